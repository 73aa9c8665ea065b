/*
 * main runs this class through JUnitCore so that Robolectric's runner sets up the Android
 * environment, prints any failure traces and exits with 0 or 1. The single test resolves the
 * launcher class by name from the launch intent and builds it fully. It then polls the looper
 * until every grid cell shows a thumbnail or 10 seconds pass, and prints a three-line summary.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: the manifest's launcher activity, then prints what
 * its screen shows. Run by the README's start command; not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGallery {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartGallery.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code follows the test result, so a calling script can check success.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        int shown = 0;
        // Unlike Screens.idleUntil, a timeout is not a failure here: the loop just stops, and the
        // count from the last pass is printed.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reset every round, so the count reflects only the latest pass over the cells.
            shown = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    shown++;
                }
            }
            // An empty grid also ends the loop at once, because 0 equals 0.
            if (shown == grid.getChildCount()) {
                break;
            }
        }
        System.out.println("Started " + launcher.getSimpleName());
        // Relies on the launcher being an AppCompatActivity with an action bar; otherwise this
        // line throws.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Thumbnails: " + grid.getChildCount() + " in the grid, " + shown + " showing a picture");
    }
}
