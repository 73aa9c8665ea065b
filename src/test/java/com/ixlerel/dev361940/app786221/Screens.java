/*
 * Static helpers shared by the tests. They open the viewer at a position, pump the main looper
 * until a condition holds, long-press a view and pick a context menu entry by title, and read
 * photo bytes straight from the assets. Those bytes are then compared with what the app exposes,
 * and everything runs against the Robolectric application.
 */
package com.ixlerel.dev361940.app786221;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the gallery's screens, as a user would. */
final class Screens {

    private Screens() {
    }

    static Photogallery_1592064470_25954df229_Content openViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1592064470_25954df229_Content.class);
        // setup() drives create, start, resume and visible, so the viewer that is returned is
        // already laid out.
        return Robolectric.buildActivity(Photogallery_1592064470_25954df229_Content.class, intent.putExtra("index_position", position)).setup().get();
    }

    /** Runs the main looper until the condition holds, letting background loads finish. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, then the deadline, then idles the looper and sleeps 20
        // ms. That allows at most about 500 rounds within the 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks the context menu item with the given title. */
    static void longPressAndPick(View view, int titleResId) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric shows a view's context menu as an AlertDialog, and the latest dialog is
        // taken to be that menu.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        String title = view.getContext().getString(titleResId);
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their displayed text, so when two items share a title the first
            // one wins.
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    static byte[] photoAsset(int index) throws IOException {
        String file = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_files)[index];
        // The file name comes from photo_files at the given index under the gallery_0 folder, so
        // index 2 reads the third listed file.
        return read(RuntimeEnvironment.getApplication().getAssets().open("Photogallery_1592064470_25954df229/gallery_0/" + file));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads chunks of up to 8192 bytes until read returns -1, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
