/*
 * A single static pass-through to Activity.startActivity that adds no flags, chooser or error
 * handling.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.content.Intent;

/** Starts screens on behalf of an activity. */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
