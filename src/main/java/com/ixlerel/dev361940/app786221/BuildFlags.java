/*
 * A single compile-time constant, read through a static getter so callers never reach the field.
 */
package com.ixlerel.dev361940.app786221;

/** Switches fixed when the app is built. */
public final class BuildFlags {

    /** This build keeps the set-as-wallpaper menus. */
    private static final boolean WALLPAPER_DISABLED = false;

    private BuildFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
