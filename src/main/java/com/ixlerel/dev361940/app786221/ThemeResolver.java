/*
 * Asks the package manager for the calling activity's manifest entry and returns its theme. Any
 * other context, or an activity the manager cannot find, gets the application theme.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Finds the theme resource that the manifest gives an activity, or else the application. */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                // getThemeResource already returns the application theme when the activity entry
                // declares none.
                return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // falls back to the application theme
            }
        }
        return context.getApplicationInfo().theme;
    }
}
