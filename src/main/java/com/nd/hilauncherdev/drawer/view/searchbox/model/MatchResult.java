package com.nd.hilauncherdev.drawer.view.searchbox.model;

import java.util.List;

/**
 * A model class represents the result of a matching.
 */
public class MatchResult {

    /**
     * The matched positions of matching values.
     */
    private int[] positions;

    private List segments;

    /**
     * Get the matched positions of matching values.
     *
     * @return The matched positions of matching values.
     */
    public int[] getPositions() {
        return positions;
    }

    /**
     * Get the matched segments.
     *
     * @return The matched segments.
     */
    public List getSegments() {
        return segments;
    }

}
