/*
 * Covers set-as-wallpaper from both screens under three permission outcomes. When the storage
 * permission is granted, each screen writes the photo into a folder under public Pictures,
 * registers it in MediaStore and starts a chooser around ACTION_ATTACH_DATA. When it is denied,
 * nothing is written or started. When a rationale is due, a dialog comes first and the permission
 * is requested only after OK.
 */
package com.ixlerel.dev361940.app786221;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The folder sits under the public Pictures directory; the granted test reads the copies from
     * it, and the refused test checks that it holds nothing.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Virgen De Guadalupe Imagenes");

    private static RecyclerView indexGrid() {
        return Robolectric.setupActivity(Photogallery_1592064470_25954df229.class).findViewById(R.id.recycler);
    }

    @Test
    public void withPermissionEachScreenSavesACopyAndStartsTheSetAsChooser() throws Exception {
        // Granting up front skips both the rationale and the prompt, so the copy is made on the
        // tap itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = indexGrid();
        Screens.longPressAndPick(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        // The test expects the first copy to be named wallpaper.jpg and the second wallpaper1.jpg,
        // so it relies on the folder starting empty.
        assertSetAs((Activity) grid.getContext(), new File(folder, "wallpaper.jpg"), Screens.photoAsset(0));

        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(2);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAs(viewer, new File(folder, "wallpaper1.jpg"), Screens.photoAsset(2));
    }

    private static void assertSetAs(Activity activity, File copy, byte[] photo) throws Exception {
        assertArrayEquals(photo, Screens.read(new FileInputStream(copy)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Only the first recorded insert is read, which is why the list is cleared afterwards:
        // otherwise the viewer's check would read the index's row.
        String inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA);
        assertEquals(copy.getAbsolutePath(), inserted);
        shadowOf(activity.getContentResolver()).getInsertStatements().clear();
    }

    @Test
    public void refusedPermissionSavesAndStartsNothing() {
        RecyclerView grid = indexGrid();
        Screens.longPressAndPick(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        assertRefused((Activity) grid.getContext());

        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertRefused(viewer);
        // The folder may exist, but it must hold no files.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    private static void assertRefused(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission prompt as a started activity with this action.
        // Draining it here means the next getNextStartedActivity sees only what the denial itself
        // causes.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Feeding a denial back through onRequestPermissionsResult must start nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRationaleDialogAsksForThePermissionOnOk() {
        RecyclerView grid = indexGrid();
        Activity index = (Activity) grid.getContext();
        // Forcing the rationale flag routes the tap to the explanation dialog instead of a direct
        // request.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Screens.longPressAndPick(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        assertOkRequests(index);

        Photogallery_1592064470_25954df229_Content viewer = Screens.openViewer(0);
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertOkRequests(viewer);
    }

    private static void assertOkRequests(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No request exists yet, because the dialog stands between the tap and the permission
        // prompt.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK, then idling the looper so the click is handled, must lead to a request with
        // code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
