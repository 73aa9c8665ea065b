/*
 * Offers a single placement constant, CONTENT, for AdLoader.
 */
package com.ixlerel.dev361940.app786221;

/** Stand-in for the ad service's settings: only the placement that the screens name. */
public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
