/*
 * Skips a null container and ignores the activity and placement arguments.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the container
 * that would hold one.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
