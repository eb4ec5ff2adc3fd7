package com.nd.hilauncherdev.launcher.model;

/**
 * Marks the classes that describe the launcher's favorites content (authority, paths, URIs).
 */
public interface BaseContract {
}
