/*
 * Shows the bundled gallery photos as swipeable pages with captions, sharing and a
 * set-as-wallpaper action. onCreate builds PhotoPagerAdapter, which reads the file, title and
 * caption string arrays and creates one PhotoViewerFragment per index. The captions menu and the
 * page-change callbacks push the shared captionVisible flag into live fragments, either through
 * instantiateItem or through the adapter's weak reference map. Sharing copies the asset into
 * internal storage and hands a FileProvider URI to a chooser. Wallpaper requests pass a storage
 * permission check, export the asset to the public pictures folder, resolve a media store URI and
 * offer a set-as chooser, falling back to WallpaperManager, whose result the receiver registered
 * in onCreate reports through awaitingWallpaperResult.
 */
package com.ixlerel.dev361940.app786221;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1592064470_25954df229_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Assigned in onCreate; the menu, context menu and permission handlers all read its current
     * item, so they rely on onCreate having run.
     */
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;


    /**
     * Request code set to 2 by checkStoragePermission; onRequestPermissionsResult compares against
     * the literal 2, so the two values must change together.
     */
    private int storagePermissionRequest;
    /**
     * Shared by every instance of this screen and used here only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    int selectedIndex = -1;

    /* Essential settings - begin */
    private boolean restorePositionEnabled = true;
    /**
     * Read once per instance; gates the wallpaper menu item, the context menu entry, and the work
     * done in applyWallpaper and attachAsWallpaper.
     */
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed and a fresh launch starts with captions
     * hidden.
     */
    private boolean captionsEnabled = true;
    /* Essential settings - end */

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592064470_25954df229_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The current page is updated with animation; every other page still held by the
            // adapter is updated without it.
            case R.id.captions:
                captionVisible = !captionVisible;
                int currentIndex = viewPager.getCurrentItem();
                updateFragmentAt(currentIndex, captionVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Weak references yield null for pages the adapter has destroyed or that were
                    // collected, and those are skipped; pages created later take captionVisible in
                    // getItem.
                    WeakReference<Fragment> fref = pagerAdapter.fragmentRefs.get(i);
                    if (fref != null) {
                        fragment = fref.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && f != null) {
                        f.setCaptionVisible(captionVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                // Leads to applyWallpaper, either at once when the permission is already held or
                // after the user grants it.
                checkStoragePermission();
                return true;
            case R.id.share:
                // A null chooser means the asset could not be copied, so nothing is launched.
                Intent intent = createShareChooser(viewPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every context item is added with item id 0, so the group id is what tells the actions apart.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = viewPager.getCurrentItem();
        // Any group not listed falls through to the base class; the listed groups are consumed
        // even when their setting is off.
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case CONTEXT_MENU_GROUP_SET_AS_WALLPAPER:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;
                case CONTEXT_MENU_GROUP_PRINT:
                    break;
                case CONTEXT_MENU_GROUP_SHARE:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(CONTEXT_MENU_GROUP_SET_AS_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(CONTEXT_MENU_GROUP_SHARE, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Group ids for the context menu entries, matched in onContextItemSelected.
     */
    private static final int CONTEXT_MENU_GROUP_SET_AS_WALLPAPER = 1;
    private static final int CONTEXT_MENU_GROUP_PRINT = 2;
    private static final int CONTEXT_MENU_GROUP_SHARE = 3;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The menu XML declares captions and wallpaper items; they are removed here when their
            // setting is off.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Share is added in code rather than inflated, always shown as an action with an icon;
            // its id is the same R.id.share that onOptionsItemSelected handles.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * instantiateItem returns the fragment already held for that index or creates one through
     * getItem, and also refreshes the weak reference map. Indexes outside 0 to count-1 are
     * ignored.
     */
    private void updateFragmentAt(int index, boolean captionVisible, boolean animateImage) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (f != null) {
                f.setCaptionVisible(captionVisible, animateImage);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int offsetPixels) {
        // While swiping, page i and the page to its right are both on screen, so both are synced
        // without animation. On the last page i+1 equals getCount and the range check skips it.
        updateFragmentAt(i, captionVisible, false);
        updateFragmentAt(i + 1, captionVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        viewPager.pendingView = null;
        // The newly selected page is synced without animation in case it was created before the
        // flag last changed.
        updateFragmentAt(i, captionVisible, false);
    }

    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState then replace it with the
     * saved value, which defaults to true when the key is missing.
     */
    private boolean captionVisible = captionsEnabled;
    private static final String STATE_CAPTION_VISIBLE = "CaptionState";

    // Confirms a wallpaper that was set directly from this screen.
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast appears only after the direct WallpaperManager paths set the flag, so
            // wallpaper changes made through the chooser or by other apps show nothing. The flag
            // is cleared so one change gives one toast.
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                awaitingWallpaperResult = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before the base class restores state, so anything restored in super already sees
            // the saved caption flag.
            captionVisible = savedInstanceState.getBoolean(STATE_CAPTION_VISIBLE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
        }
    }

    /**
     * With the permission held, applyWallpaper runs now. If the user denied it before, a rationale
     * dialog asks first and its OK button sends the request; otherwise the request is sent
     * directly. The answer arrives in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        storagePermissionRequest = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationaleDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both buttons, so only the positive button
                        // requests the permission and cancel does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1592064470_25954df229_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked because one permission is requested. An empty array, as
        // when the request is interrupted, applies nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both buttons call the same listener, which uses the which argument to tell them apart.
     */
    private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    /**
     * Maps an index to its asset path, for example entry "a.jpg" at index 0 becomes the gallery_0
     * folder path ending in "a.jpg". An index outside the array gives an empty string, which
     * callers treat as no photo.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_files);
        if (photoIndex >= 0 && photoIndex < photoFiles.length && photoFiles[photoIndex] != "") {
            return "Photogallery_1592064470_25954df229/gallery_0/" + photoFiles[photoIndex];
        }
        return "";
    }

    /**
     * Copies the asset into getFilesDir() under the current time in milliseconds plus the asset's
     * extension, so "pic.png" becomes something like "1700000000000.png". The copy is exposed
     * through FileProvider with a read grant. Any exception closes the streams and returns null.
     * The copied files are not removed here.
     */
    private Intent createShareIntent(int photoIndex) {
        if (shareEnabled) {
            Intent shareIntentInner = new Intent(Intent.ACTION_SEND);
            shareIntentInner.setType("image/*");
            String mPhotoAssetUrl = getPhotoAssetPath(photoIndex);
            if (mPhotoAssetUrl != "") {
                // The extension is everything from the last dot, dot included.
                String fileExt = mPhotoAssetUrl.substring(mPhotoAssetUrl.lastIndexOf("."));
                String filename = System.currentTimeMillis() + fileExt;
                File file = new File(getFilesDir(), filename);
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    inputStream = getAssets().open(mPhotoAssetUrl);
                    byte[] buffer = new byte[1024];
                    int len1;
                    fos = new FileOutputStream(file);
                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    while ((len1 = inputStream.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, len1);
                    }
                    fos.close();
                    inputStream.close();
                    // getUriForFile needs a provider declared with the authority packageName plus
                    // ".provider" whose paths cover the files directory, or it throws and the
                    // catch returns null.
                    Uri uriForFile = FileProvider.getUriForFile(this.getApplicationContext(),
                            this.getPackageName() + ".provider", file);
                    shareIntentInner.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntentInner.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    return shareIntentInner;
                } catch (final Exception ex) {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (final IOException e) {
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int photoIndex) {
        if (shareEnabled) {
            Intent shareIntentInner = createShareIntent(photoIndex);
            if (shareIntentInner != null) {
                // Wraps the share intent in a chooser titled from share_using; a null share intent
                // gives null.
                return Intent.createChooser(shareIntentInner, getString(R.string.share_using));
            }
        }
        return null;
    }

    private Uri exportPhotoToStorage(int photoIndex, boolean forWallpaper) {
        String assetPath = getPhotoAssetPath(photoIndex);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                String fileExt = assetName.substring(assetName.lastIndexOf("."));
                String exportPrefix = assetName;
                // For wallpaper the prefix is always "wallpaper", keeping the asset's extension
                // when a name exists and ".jpg" otherwise.
                if (forWallpaper) {
                    if (assetName != null && !"".equals(assetName)) {
                        fileExt = assetName.substring(assetName.lastIndexOf("."));
                        exportPrefix = "wallpaper";
                    } else {
                        fileExt = ".jpg";
                        exportPrefix = "wallpaper";
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        fileExt = ".jpg";
                        exportPrefix = "image";
                    }
                }
                String destinationFolder = "";
                File destinationFile = null;
                // From FROYO on the system pictures directory is used; earlier versions build the
                // same "Pictures" path under external storage by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Virgen De Guadalupe Imagenes")
                            .getAbsolutePath();
                } else {
                    destinationFolder = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Virgen De Guadalupe Imagenes")
                            .getAbsolutePath();
                }
                File destinationDir = new File(destinationFolder);
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output file throws an IOException and the catch below handles it.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }

                String exportedPhotoUrl = destinationFolder != null
                        ? buildUniqueFileUrl(destinationFolder, exportPrefix, fileExt)
                        : null;
                Uri exportedPhotoUri = exportedPhotoUrl != null
                        ? Uri.parse(exportedPhotoUrl)
                        : null;
                destinationFile = exportedPhotoUri != null
                        ? new File(exportedPhotoUri.getPath())
                        : null;

                if (destinationFile != null) {
                    try {
                        // The scan broadcast makes the new file visible to gallery apps. After an
                        // IOException the partial copy is deleted, so the URI finds no file.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destinationFile);

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedPhotoUri);
                        this.sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // Returned even after a failed copy; callers reach a missing file, and
                // getMediaStoreUri then returns null because the file does not exist.
                return exportedPhotoUri;
            }
        }

        return null;
    }

    /**
     * Streams the asset into the target in 8 KB buffered chunks. A read or write failure is logged
     * and rethrown after both streams are closed in finally; a failure while closing is also
     * rethrown and replaces any earlier exception.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(target));
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String buildUniqueFileUrl(String folderUrl, String baseName, String fileExtension) {
        int count = 0;
        String fileName = baseName + fileExtension;
        File dest = new File(folderUrl, fileName);
        while (dest.exists()) {
            count++;
            fileName = baseName + count + fileExtension;
            dest = new File(folderUrl, fileName);
        }
        return "file://" + folderUrl + File.separator + fileName;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI. With no row and an existing file it inserts a row holding only the path; with
     * no file it returns null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The projection holds only _ID, so this reads the id of the first matching row.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Exports the photo, turns the file into a media store content URI and offers an ATTACH_DATA
     * chooser with read and write grants. If no activity can handle it, a device-specific handler
     * from DeviceUtils is tried, else the asset is streamed straight into WallpaperManager.
     */
    private void attachAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(photoIndex);
            if (!"".equals(assetPath)) {
                Uri uri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
                File file = new File(uri.getPath());
                uri = getMediaStoreUri(this, file);
                if (uri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(uri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(attachIntent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task, outside this activity's
                    // back stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (DeviceUtils.hasAlternativeHandler()) {
                            DeviceUtils.launchAlternativeHandler(this);
                        } else {
                            //Fall-back case
                            try {
                                if (!"".equals(assetPath)) {
                                    // Set before setStream so the wallpaper-changed broadcast that
                                    // follows is reported as this screen's success.
                                    awaitingWallpaperResult = true;
                                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                                    InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                    myWallpaperManager.setStream(wallpaperStream);
                                    wallpaperStream.close();
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e1) {
                                // Cleared on failure so a later, unrelated wallpaper change does
                                // not show the success toast.
                                awaitingWallpaperResult = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set true only by the two direct WallpaperManager paths; cleared by the receiver or when
     * setStream fails.
     */
    boolean awaitingWallpaperResult = false;

    /**
     * From GINGERBREAD on, or when DeviceUtils prefers the set-as intent, the chooser path in
     * attachAsWallpaper is used. Otherwise the asset is written directly with WallpaperManager.
     */
    private void applyWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceUtils.prefersSetAsIntent()) {
                attachAsWallpaper(photoIndex);
            } else {
                String assetPath = getPhotoAssetPath(photoIndex);
                if (assetPath != "") {
                    try {
                        awaitingWallpaperResult = true;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        wallpaperManager.setStream(wallpaperStream);
                        wallpaperStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e1) {
                        awaitingWallpaperResult = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Obtained in onCreate and passed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1592064470_25954df229_activity_title);

        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes; a missing key shows captions.
            captionVisible = savedInstanceState.getBoolean(STATE_CAPTION_VISIBLE, true);
        } else {
            captionVisible = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver only reacts while
        // awaitingWallpaperResult is set.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // The 16 dp gap between pages is converted to pixels, for example 32 px at a density of
        // 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // The index_position extra opens the gallery on that page without animation; an absent
        // extra or -1 keeps page 0.
        if (restorePositionEnabled) {
            int position = -1;
            Bundle b = getIntent().getExtras();
            if (b != null) {
                position = b.getInt("index_position", -1);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        // Loads the content ad into the layout's ad container; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, adContainer, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent screen class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" argument.
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned counterparts; any other style id is
        // returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    /**
     * The page count is the length of the photo files array; the titles and captions arrays are
     * read at the same index, so they need at least as many entries.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Position to fragment map kept in step with the adapter: refreshed in instantiateItem and
         * cleared in destroyItem. Entries are cleared, not removed, so a lookup can return a
         * reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            final Resources res = getResources();
            if (res != null) {
                final String[] photoFiles = res.getStringArray(R.array.Photogallery_1592064470_25954df229_photo_files);
                final String[] photoTitles = res.getStringArray(R.array.Photogallery_1592064470_25954df229_photo_titles);
                final String[] photoCaptions = res.getStringArray(R.array.Photogallery_1592064470_25954df229_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String url_image = "Photogallery_1592064470_25954df229/gallery_0/" + photoFiles[i];
                    String title = photoTitles[i];
                    String caption = photoCaptions[i];
                    // Each fragment starts with the caption flag as it is when the page is
                    // created, and shares the activity's image cache.
                    return PhotoViewerFragment.newInstance(url_image, title, caption, captionVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            final Resources res = getResources();
            final String[] photoFiles = res.getStringArray(R.array.Photogallery_1592064470_25954df229_photo_files);
            // Called by the pager repeatedly; each call reads the array from resources again.
            return photoFiles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fref = fragmentRefs.get(position);
                // The old reference for this position is cleared before a new one replaces it.
                if (fref != null) fref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fref = fragmentRefs.get(position);
            // The entry stays in the map with a cleared reference, so later lookups see null.
            if (fref != null) fref.clear();
        }

    }

}
