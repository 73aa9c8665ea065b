/*
 * Checks the viewer screen in three ways. index_position must choose the first page, and that
 * page's texts must match the title and caption arrays at the same position. The captions menu
 * item must hide captions on every created page, and the hiding must survive recreation. Up must
 * lead back to the index, while the index itself shows no Up.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void opensAtThePositionAndHiddenCaptionsStayHiddenAfterRecreation() {
        Intent intent = new Intent().putExtra("index_position", 2);
        ActivityController<Photogallery_1592064470_25954df229_Content> controller =
                Robolectric.buildActivity(Photogallery_1592064470_25954df229_Content.class, intent).setup();
        Photogallery_1592064470_25954df229_Content viewer = controller.get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The adapter's reference for position 2 is read back, which works because the current
        // page has already been created.
        View page = viewer.pagerAdapter.fragmentRefs.get(2).get().getView();
        String[] titles = viewer.getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_captions);
        assertEquals(titles[2], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(captions[2], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_area).getVisibility());

        // Every attached page is checked, not only the current one, because the off-screen
        // neighbours the pager keeps must hide their captions too.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertCaptionsHidden(viewer.getSupportFragmentManager().getFragments());

        // recreate() destroys the activity and builds it again from saved state, so the pages
        // return through onSaveInstanceState and PhotoViewerFragment.onCreate.
        controller.recreate();
        assertCaptionsHidden(controller.get().getSupportFragmentManager().getFragments());
    }

    private static void assertCaptionsHidden(List<Fragment> pages) {
        // Stops the loop below from passing vacuously when no fragments are found.
        assertFalse(pages.isEmpty());
        for (Fragment page : pages) {
            assertEquals(View.GONE, page.getView().findViewById(R.id.caption_area).getVisibility());
        }
    }

    @Test
    public void upGoesFromTheViewerToTheIndexAndTheIndexHasNoUp() {
        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(0);
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1592064470_25954df229.class.getName(), up.getComponent().getClassName());
        // isFinishing shows that the viewer called finish() after starting its parent.
        assertTrue(viewer.isFinishing());

        Photogallery_1592064470_25954df229 index = Robolectric.setupActivity(Photogallery_1592064470_25954df229.class);
        // DISPLAY_HOME_AS_UP must be clear here, meaning the index reported no reachable parent.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
