/*
 * Shows bundled asset photos as a thumbnail grid, opens a detail screen when one is tapped, and on
 * long press offers a context menu to set the photo as wallpaper or share it. Each menu item
 * carries the adapter position as its item id and the action as its group id (1 wallpaper, 3
 * share), which onContextItemSelected dispatches on. Setting a wallpaper needs storage write
 * permission, so the position waits in pendingItemPosition until onRequestPermissionsResult
 * returns with code 2. On Gingerbread and later, or where DeviceUtils prefers it, the asset is
 * copied to the pictures folder, looked up or added in the media store and handed to a "set as"
 * chooser; otherwise it is streamed to WallpaperManager, and wallpaperPending lets the registered
 * receiver toast success.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1592064470_25954df229 extends AndromoActivity implements ItemClickListener {
	
	/**
	 * Static so the static nested view holder can read them when deciding whether to attach a
	 * context menu; wallpaperEnabled is fixed once per class load from BuildFlags, and
	 * shareEnabled is always true.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static ActivityHelper helper = new ActivityHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	ThumbnailAdapter adapter;
	/**
	 * Set to 2 before any permission request, which is the case onRequestPermissionsResult matches
	 * to resume the wallpaper action.
	 */
	int permissionRequestCode;

	int themeId = -1;
	private int selectedIndex = -1;
	/**
	 * Raised just before a direct WallpaperManager write and cleared on failure or in the
	 * receiver, so the success toast follows a wallpaper change made through this screen.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Keeps the chosen adapter position across the asynchronous permission request so setWallpaper
	 * can use it once permission is granted.
	 */
	private int pendingItemPosition;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Both are computed in onCreate from the display width; layoutType stays 1, so a grid is
	 * always used.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	private int layoutType = 1; // 0 = list view, 1 = grid view

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position given to menu.add in onCreateContextMenu; -1 arrives
		// when the holder had no position, and such items fall through to the superclass.
		int index = item.getItemId();
		if(index != -1) {
			switch(item.getGroupId()) {
				case 1: { // set wallpaper
					if(wallpaperEnabled) {
						permissionRequestCode = 2;
						pendingItemPosition = index;
						// With permission already granted the wallpaper is set at once; otherwise
						// the system request runs, possibly after an explanation dialog, and the
						// result returns via onRequestPermissionsResult.
						if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// show explanation as to why needed
								final String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only the positive button triggers the request; cancel
										// just closes the dialog and the wallpaper is not set.
										if(which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Photogallery_1592064470_25954df229.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
										}
									}
								};
								(new android.support.v7.app.AlertDialog.Builder(Photogallery_1592064470_25954df229.this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							}
							else {
								ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
							}
						}
						else {
							setWallpaper(pendingItemPosition);
						}
					}
					// The item counts as handled even when wallpaper is disabled, so it never
					// reaches the superclass.
					return true;
				}
				// Handled with no action; the menu built by the view holder adds only groups 1 and
				// 3.
				case 2: {
					return true;
				}
				case 3: { // share
					if(shareEnabled) {
						Intent i = null;
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");
						String assetPath = getPhotoAssetPath(index);
						if(assetPath != "") {
							// The stream URI is the provider authority followed by the asset path,
							// for example
							// ".../provider.FileAssetProvider/Photogallery_1592064470_25954df229/gallery_0/a.jpg".
							sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev361940.app786221.provider.FileAssetProvider/" + assetPath));
							i = Intent.createChooser(sendIntent, getString(R.string.share_using));
						}
						// The chooser is started only when the photo has an asset path; an empty
						// file-name entry leaves i null and nothing happens.
						if(i != null) {
							startActivity(i);
						}
					}
					return true;
				}
			}
			return super.onContextItemSelected(item);
		}
		else {
			return super.onContextItemSelected(item);
		}
	}

	// Copies the asset at the given index into the public pictures folder and returns its file URI.
	private Uri saveImageToGallery(int index, boolean savingForWallpaper) {
		String assetPath = getPhotoAssetPath(index);
		File outFile = null;
		if(assetPath != "") {
			Uri u = Uri.parse(assetPath);
			if(u != null) {
				String fileName = u.getLastPathSegment();
				// The extension keeps its dot, so "rose.png" gives ".png".
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if(!savingForWallpaper) { // saving an image so use provided name or default name
					if(fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}
				else { // saving an image for wallpaper
					// For wallpaper the base name is always replaced, so "rose.png" is saved as
					// "wallpaper.png", or "wallpaper1.png" and so on if that name is taken.
					if(fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}

				File customDirectory;
				// API 8 and later use the platform pictures directory; older builds assemble the
				// same Pictures path under the storage root by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					customDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Virgen De Guadalupe Imagenes");
				}
				else {
					customDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Virgen De Guadalupe Imagenes");
				}

				// mkdirs also creates any missing parent folders.
				if(customDirectory != null && !customDirectory.exists()) {
					customDirectory.mkdirs();
				}

				String cd = customDirectory.getAbsolutePath();
				if(cd != null) {
					cd = uniqueFileUrl(cd, fileName, extension);
				}

				Uri imageUri = null;
				if(cd != null) {
					imageUri = Uri.parse(cd);
					if(imageUri != null) {
						outFile = new File(imageUri.getPath());
					}
				}

				if(outFile != null) {
					try {
						// AssetManager.openFd throws an IOException for assets stored compressed
						// in the package, which lands in the catch below.
						copyStream(getResources().getAssets().openFd(assetPath), outFile);
						// The media scanner broadcast asks the system to index the new file so
						// gallery apps can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					}
					catch(IOException e) {
						e.printStackTrace();
						// The partly written file is removed so no broken image stays in the
						// pictures folder.
						outFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// After a failed copy the partial file is deleted, so the returned URI finds no file.
				return imageUri;
			}
		}
		// Reached when the photo has no asset path, so callers get null.
		return null;
	}

	// Returns the media store URI of the file, inserting a new entry if it is not indexed yet.
	private static Uri findOrInsertMediaUri(Context context, File mediaFile) {
		String filePath = mediaFile.getAbsolutePath();
		// Looks up an existing row whose DATA column equals the absolute path, so repeated saves
		// of the same file reuse one media entry.
		Cursor c = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID }, Media.DATA + "=? ", new String[] { filePath }, null);

		if(c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(Media._ID));
			c.close();
			// The row id is appended to the images URI, so id 42 gives ".../images/media/42".
			return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else {
			// The cursor is closed on this path too, before any insert.
			if(c != null) {
				c.close();
			}
			// A row is inserted only for a file that exists; otherwise null is returned and
			// launchSetAsIntent opens no chooser.
			if(mediaFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(Media.DATA, filePath);
				return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			else {
				return null;
			}
		}
	}

	// Builds a file URL in the directory, appending a counter to the name until it does not exist.
	private static String uniqueFileUrl(String directory, String baseFileName, String extension) {
		int i = 0;
		String fileName = baseFileName + extension;
		File test = new File(directory, fileName);
		while(test.exists()) {
			fileName = baseFileName + (++i) + extension;
			test = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Copies in 8 KB chunks; closing the buffered output stream in the finally block flushes its
	 * last bytes, and errors are logged and rethrown so the caller can delete the file.
	 */
	private static void copyStream(AssetFileDescriptor afd, File outFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] data = new byte[8192];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outFile));
			int read;
			while((read = is.read(data)) != -1) {
				os.write(data, 0, read);
			}
		}
		catch(IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if(is != null) {
					is.close();
				}
				if(os != null) {
					os.close();
				}
			}
			catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	//-- Helpers

	private String getPhotoAssetPath(int selectedItemPosition) {
		// Empty when the array entry for the position is empty, which every caller checks before
		// using the path.
		String assetPath = "";

		// The position comes from the thumbnail adapter, which reads a different array, so both
		// arrays must list the same photos in the same order.
		String fileNames[] = getResources().getStringArray(R.array.Photogallery_1592064470_25954df229_photo_files);
		if(!"".equals(fileNames[selectedItemPosition])) {
			assetPath = "Photogallery_1592064470_25954df229/gallery_0/" + fileNames[selectedItemPosition];
		}

		return assetPath;
	}

	private void setWallpaper(int index) {
		if(wallpaperEnabled) {
			// Most devices take the "set as" chooser path; the direct stream path runs only below
			// Gingerbread when DeviceUtils does not prefer the chooser.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceUtils.prefersSetAsIntent()) {
				launchSetAsIntent(index);
			}
			else {
				String assetPath = getPhotoAssetPath(index);
				if(assetPath != "") {
					try {
						// Raised before setStream so the wallpaper-changed broadcast it triggers
						// is reported by the receiver; the catch lowers it again.
						wallpaperPending = true;
						WallpaperManager wm = WallpaperManager.getInstance(this);
						InputStream wallpaperStream = getResources().getAssets().open(assetPath);
						wm.setStream(wallpaperStream);
						wallpaperStream.close();
						getActivityTitleForAnalytics();
					}
					catch(IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	// Saves the image and offers it to other apps via a "set as" chooser.
	private void launchSetAsIntent(int index) {
		if(wallpaperEnabled) {
			String assetPath = getPhotoAssetPath(index);
			if(assetPath != "") {
				// wallpaperEnabled is true here, so the copy is saved under the "wallpaper" name.
				Uri imageUri = saveImageToGallery(index,wallpaperEnabled);
				// Other apps receive a media store URI rather than the file URI.
				Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
				if(mediaUri != null) {
					Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
					i.setDataAndType(mediaUri, "image/*");
					i.putExtra("mimeType", "image/*");
					// The grant flags let whichever app is picked from the chooser open the media
					// URI.
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent cI = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
					cI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(cI);
					}
					catch(ActivityNotFoundException e) {
						if(DeviceUtils.hasAlternativeHandler()) {
							DeviceUtils.launchAlternativeHandler(this);
						}
						else {
							try {
								if(assetPath != "") {
									try {
										wallpaperPending = true;
										WallpaperManager wm = WallpaperManager.getInstance(this);
										InputStream wallpaperStream = getResources().getAssets().open(assetPath);
										wm.setStream(wallpaperStream);
										wallpaperStream.close();
										getActivityTitleForAnalytics();
									}
									catch(IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch(NullPointerException ex) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// listen for wallpaper changes
		IntentFilter iF = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's whole lifetime and paired with unregisterReceiver in
		// onDestroy.
		registerReceiver(wallpaperReceiver, iF);

		if(themeId == -1) {
			themeId = ThemeResolver.getThemeId(Photogallery_1592064470_25954df229.this);
		}

		setToolbarTitle(R.string.Photogallery_1592064470_25954df229_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null) {
			WindowManager wM = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wM.getDefaultDisplay();

			// Picks a third of the shorter side, then rounds the column count up and fits
			// thumbnails to the width: at 1000x1800, size is min(333, 600) = 333, 1000 / 333 = 3,
			// and 3 < 3.003 so 4 columns, giving 1000 / 4 = 250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			if(spanCount < ((double)display.getWidth()) / ((double)thumbnailSize)) {
				spanCount++;
			}
			thumbnailSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch(layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(Photogallery_1592064470_25954df229.this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(Photogallery_1592064470_25954df229.this, spanCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(Photogallery_1592064470_25954df229.this);
				}
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as click listener, so a tap reaches onItemClick with the
			// adapter position.
			adapter = new ThumbnailAdapter(Photogallery_1592064470_25954df229.this, thumbnailSize, this);
			
			if(layoutType == 1) {
				// Spacing between cells is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingItemDecoration(Photogallery_1592064470_25954df229.this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// The content ad is loaded again in onDelayedAdLoad.
		AdLoader.loadAd(this, adLayout, AdSettings.Placement.CONTENT);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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
	public void onDestroy() {
		super.onDestroy();

		// Matches the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission granted
					setWallpaper(pendingItemPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onItemClick(int index) {
		try {
			// The detail screen is found by class name at run time; if it is missing the tap does
			// nothing.
			Class<?> cls = Class.forName("com.ixlerel.dev361940.app786221.Photogallery_1592064470_25954df229_Content");
			Intent i = new Intent(this, cls);
			// CLEAR_TOP reuses a detail screen already in the task instead of stacking another.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", index);
			IntentLauncher.launch(this, i);
		}
		catch(ClassNotFoundException e) {
			// do nothing
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1592064470_25954df229_activity_title);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(Photogallery_1592064470_25954df229.this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdSettings.Placement.CONTENT);
	}

	/**
	 * Supplies one square thumbnail per entry of the photo index array, keyed by its asset path in
	 * a shared ImageCache.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		Resources resources;

		String[] photoFiles;
		int photoFilesArrayId = R.array.Photogallery_1592064470_25954df229_photo_index_files;

		private int thumbnailSize;
		private ItemClickListener clickListener;

		public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
			if((holder != null) && (holder.thumbnail != null)) {
				// The view is tagged with the key before the cache lookup; a cached bitmap is
				// shown at once and the tag cleared, otherwise the tag keeps the key and the task
				// goes to the cache.
				String ikey = "Photogallery_1592064470_25954df229/gallery_0/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, ikey);
				holder.thumbnail.setTag(ikey);
				BitmapDrawable value = imageCache.getBitmap(ikey, task);
				if(value != null) {
					holder.thumbnail.setImageDrawable(value);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
		}

		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private ItemClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailViewHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The context menu is attached only when at least one of its actions is enabled.
				if(wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if(this.thumbnail != null) {
					// Forces each thumbnail to a square of the size computed in onCreate.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View itemView) {
				if(clickListener != null) {
					// getAdapterPosition can be -1 while the list is changing, and that value is
					// passed on unchanged.
					final int viewPosition = this.getAdapterPosition();
					clickListener.onItemClick(viewPosition);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int viewPosition = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled) {
					// Group id encodes the action and item id the position, matching the dispatch
					// in onContextItemSelected.
					menu.add(1, viewPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, viewPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * An inner class so it can read and clear the activity's wallpaperPending flag; any wallpaper
	 * change while the flag is up shows a single success toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

}
