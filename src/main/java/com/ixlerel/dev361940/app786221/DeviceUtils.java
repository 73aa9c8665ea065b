/*
 * Three static checks against Build.VERSION.SDK_INT decide how a wallpaper is set; nothing is
 * cached and no device state beyond the API level is read.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Wallpaper choices made from the Android version alone. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The set-as chooser is preferred where WallpaperManager (API 5) is missing. */
    public static boolean prefersSetAsIntent() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * From API 24 a direct wallpaper write may be refused (WallpaperManager.isSetWallpaperAllowed),
     * so the system wallpaper picker is the fallback there.
     */
    public static boolean hasAlternativeHandler() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Opens the system wallpaper picker. */
    public static void launchAlternativeHandler(Activity activity) {
        // The intent is started with no chooser and no resolve check, so a device with no handler
        // makes startActivity throw ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
