/*
 * Cached regions for one container size; updateEntries fills the area and highlight fields but not
 * selectionBounds or hintBounds.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

public class IconLayoutEntry {

    public ScaledBounds iconArea;

    public ScaledBounds iconHighlight;

    public ScaledBounds textArea;

    public ScaledBounds textHighlight;

    public ScaledBounds badgeArea;

    public ScaledBounds badgeHighlight;

    public ScaledBounds selectionBounds;

    public ScaledBounds hintBounds;
}
