/*
 * Share is checked from the index's context menu, the viewer's menu item and the viewer page's
 * context menu. Each path must start a chooser wrapping ACTION_SEND, and its EXTRA_STREAM, opened
 * through the content resolver, must yield exactly the asset's bytes. A third test shows that the
 * viewer starts nothing when it cannot write its copy.
 */
package com.ixlerel.dev361940.app786221;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareFromTheIndexStreamsTheAssetThroughItsProvider() throws Exception {
        Photogallery_1592064470_25954df229 index = Robolectric.setupActivity(Photogallery_1592064470_25954df229.class);
        RecyclerView grid = index.findViewById(R.id.recycler);
        Screens.longPressAndPick(grid.getChildAt(2), R.string.photo_context_menu_share);
        Uri stream = assertChooserStreams(index, Screens.photoAsset(2));
        // The resolver asks the stream's provider for the type, and it must report image/jpeg.
        assertEquals("image/jpeg", index.getContentResolver().getType(stream));
    }

    @Test
    public void shareFromTheViewerStreamsACopyOfThePhoto() throws Exception {
        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(1);
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertChooserStreams(viewer, Screens.photoAsset(1));

        // This second share happens on the same screen, so it only works because the first chooser
        // was already taken off the queue by getNextStartedActivity.
        Screens.longPressAndPick(viewer.pagerAdapter.fragmentRefs.get(1).get().getView().findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertChooserStreams(viewer, Screens.photoAsset(1));
    }

    @Test
    public void aFailedCopyInTheViewerSharesNothing() throws Exception {
        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(1);
        File filesDir = viewer.getFilesDir();
        // Replacing the files directory with a plain file makes any write beneath it fail, so the
        // viewer cannot make its copy.
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private static Uri assertChooserStreams(Activity activity, byte[] photo) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // that was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(photo, Screens.read(activity.getContentResolver().openInputStream(stream)));
        return stream;
    }
}
