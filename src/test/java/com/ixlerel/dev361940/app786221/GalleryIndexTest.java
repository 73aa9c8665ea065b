/*
 * Two Robolectric tests of the index screen. The first checks that the grid holds one cell per
 * entry in the index file array, waits for the last thumbnail, then taps a cell and inspects the
 * started intent. The second drives ImageLoadTask directly to check the tag guard.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    @Test
    public void listsEveryPhotoShowsThumbnailsAndATapOpensTheViewer() throws Exception {
        Photogallery_1592064470_25954df229 index = Robolectric.setupActivity(Photogallery_1592064470_25954df229.class);
        int photos = index.getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_index_files).length;
        final RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(photos, grid.getAdapter().getItemCount());
        // The child count matches the item count only while every cell fits on the Robolectric
        // screen; a longer gallery would lay out fewer children.
        assertEquals(photos, grid.getChildCount());
        // Thumbnails decode on the thread pool, so the looper is idled until the last cell's image
        // has arrived.
        Screens.idleUntil(() -> ((ImageView) grid.getChildAt(photos - 1).findViewById(R.id.thumbnail)).getDrawable() != null);

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1592064470_25954df229_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as the index_position extra, which the viewer reads to
        // choose its first page.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aLoadedImageShowsOnlyWhileTheViewTagHoldsItsKey() {
        String key = "Photogallery_1592064470_25954df229/gallery_0/photo_1.jpg";
        ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        rebound.setTag("Photogallery_1592064470_25954df229/gallery_0/photo_2.jpg");
        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setTag(key);
        // Runnable::run executes doInBackground on the calling thread, so both decodes finish
        // before the looper is idled to deliver onPostExecute.
        new ImageLoadTask(rebound, key).executeOnExecutor(Runnable::run);
        new ImageLoadTask(waiting, key).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rebound.getDrawable());
        assertNotNull(waiting.getDrawable());
    }
}
