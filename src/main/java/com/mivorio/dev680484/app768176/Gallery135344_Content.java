package com.mivorio.dev680484.app768176;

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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * Pager of gallery photos read from assets, with caption toggling, sharing and set-as-wallpaper.
 * Each page is a PhotoViewerFragment built from three parallel string arrays.
 */
public class Gallery135344_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{

	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int startIndex = -1;
	private boolean scrollToExtraIndex = true;

	/**
	 * Fixed when the activity is constructed. When false, the wallpaper menu entries are removed
	 * and both wallpaper paths do nothing.
	 */
	private boolean wallpaperEnabled = !(DeviceCapabilities.isWallpaperDisabled());
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before this activity writes a wallpaper, so the change broadcast shows a success
	 * toast only for changes it made. Cleared on failure or after the toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Caption visibility shared by every page. It is saved under "CaptionState" and passed to each
	 * new fragment.
	 */
	private boolean captionState = captionsEnabled;

	private CaptionManager imageCache = null;

	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
	private int permissionRequestCode;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initNavigation();

		if (savedInstanceState != null) {
			// A bundle without the key restores captions as visible.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionState = captionsEnabled;
		}

		// Must be set before the adapter can build pages, since getItem passes it to every new
		// fragment.
		imageCache = CaptionManager.getInstance(this);

		// Setup event receiver for setting wallpaper
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy. Moving either call alone makes
		// unregisterReceiver throw for a receiver that is not registered.
		this.registerReceiver(wallpaperReceiver, intentFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);

		// 16dp margin between pages
		pager.setPageMargin(
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 16,
						getResources().getDisplayMetrics()));

		// Set adapter
		pager.setAdapter(adapter);

		// Attach event listener
		pager.setOnPageChangeListener(this);

		// The pager needs its adapter before setCurrentItem. A value of -1, or no extras at all,
		// keeps the first page.
		if (scrollToExtraIndex) {
			Bundle extras = getIntent().getExtras();
			int position = extras != null ? extras.getInt("index_position", -1) : -1;

			if (position != -1) {
				// Jump straight to the requested page without smooth scrolling
				pager.setCurrentItem(position, false);
			}
		}

		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onStart() {
		super.onStart();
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
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		this.unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Using the index of the asset copy it to a location on the device where a file manager can see it
	 * @param itemId The index of the photo
	 * @param forWallpaper If the file should be considered a wallpaper file
	 * @return The location of the copy
	 */
	private Uri copyAssetToPictures(int itemId, boolean forWallpaper)
	{
		String assetName = getPhotoPath(itemId);

		Uri assetUri = "" != assetName ? Uri.parse(assetName) : null;
		File saveFile = null;
		Uri saveUri = null;
		if (assetUri != null)
		{
			// Start by setting the save names to the asset file names
			String assetFileName = assetUri.getLastPathSegment();
			String saveFileName = assetFileName;
			// The asset name must contain a dot, or substring throws. For "beach.png" this gives
			// ".png", and a wallpaper copy is then saved as "wallpaper.png".
			String saveFileExtension = saveFileName.substring(saveFileName.lastIndexOf("."));

			if (forWallpaper)
			{
				// Change the save names for a wallpaper
				if (saveFileName == null || "".equals(saveFileName))
				{
					saveFileName = "wallpaper";
					saveFileExtension = ".jpg";
				}
				else
				{
					// Get the extension from the save file name
					saveFileExtension = saveFileName.substring(saveFileName.lastIndexOf("."));

					// Replace the save file name
					saveFileName = "wallpaper";
				}
			}
			else
			{
				// Change the save names for a regular file
				if (saveFileName == null || "".equals(saveFileName))
				{
					saveFileName = "image";
					saveFileExtension = ".jpg";
				}
			}

			File saveFolder;

			File publicPicturesFolder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			{
				// Newer method of public picture directory
				publicPicturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
			else
			{
				// Old way of constructing public picture directory
				publicPicturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures");
			}

			// Every copy goes into one folder under the public Pictures directory. If mkdirs
			// fails, the copy below throws an IOException, which is caught.
			saveFolder = new File(publicPicturesFolder, File.separator + "Grim Reaper Wallpaper");
			if (!saveFolder.exists())
			{
				//noinspection ResultOfMethodCallIgnored
				saveFolder.mkdirs();
			}

			String parentDirectory = saveFolder.getAbsolutePath();
			String uniqueFile;
			if (parentDirectory != null)
			{
				// Never overwrites: a second wallpaper copy becomes "wallpaper1.png" and a third
				// "wallpaper2.png".
				uniqueFile = uniqueFileUrl(parentDirectory, saveFileName, saveFileExtension);
			}
			else
			{
				uniqueFile = null;
			}

			if (uniqueFile != null)
			{
				saveUri = Uri.parse(uniqueFile);
				if (saveUri != null)
				{
					saveFile = new File(saveUri.getPath());
				}
			}

			if (saveFile != null)
			{
				try
				{
					AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(assetName);
					copyDescriptorToFile(assetDescriptor, saveFile);
					// Asks the media scanner to index the copy, so gallery apps and the query in
					// findMediaUri can see it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
				} catch (IOException e)
				{
					e.printStackTrace();
					// A partial copy is not offered, and the user is told the wallpaper was not set.
					saveFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}

		// Null when no destination file could be built. A failed copy is deleted again.
		return saveUri;
	}

	/**
	 * Get the media store uri for an image file, adding the file to the media store if needed
	 * @param imageFile The file to look for
	 * @return The uri of the image file
	 */
	private static Uri findMediaUri(Context context, File imageFile) {
		// Looks the file up by its absolute path in the DATA column. If no row exists but the file
		// does, a row holding only that path is inserted. If neither exists, the result is null.
		String filePath = imageFile.getAbsolutePath();
		Cursor imageCursor =
				context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media._ID },
						MediaStore.Images.Media.DATA + "=? ",
						new String[] {filePath},
						null);
		Uri imageUri;
		int imageId;

		if (imageCursor != null && imageCursor.moveToFirst())
		{
			imageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
			imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		}
		else if (imageFile.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else
		{
			imageUri = null;
		}

		if (imageCursor != null)
		{
			imageCursor.close();
		}
		return imageUri;
	}

	private static String uniqueFileUrl(String parentDirectory, String baseName, String extension)
	{
		String uniqueName = baseName + extension;
		File uniqueFile = new File(parentDirectory, uniqueName);
		int i = 0;

		while (uniqueFile.exists())
		{
			i = i + 1;
			uniqueName = baseName + i + extension;
			uniqueFile = new File(parentDirectory, uniqueName);
		}

		return "file://" + parentDirectory + File.separator + uniqueName;
	}

	/**
	 * Positions outside 0..count-1 are ignored, so callers may pass position + 1 on the last page.
	 * instantiateItem returns the adapter's existing fragment when it has one and refreshes its
	 * entry in photoFragments.
	 */
	private void updateFragment(int position, boolean state, boolean animate)
	{
		if (position >= 0 && position < adapter.getCount()) {
			PhotoViewerFragment pFragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);

			// Send the signal to the fragment
			if (pFragment != null) {
				pFragment.setCaptionState(state, animate);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * Both position and position + 1 get the current caption state without animation.
	 * updateFragment drops position + 1 when it is past the last page.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Update the caption state for the visible pages
		updateFragment(position, captionState,false);
		updateFragment(position + 1, captionState,false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Clear the pager's cached info
		pager.cachedInfo = null;

		updateFragment(position, captionState,false);
	}

	/**
	 * Copies in 8 KB chunks. Errors are logged and rethrown so the caller's catch handles them.
	 */
	private static void copyDescriptorToFile(AssetFileDescriptor in, File dst) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(in.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(dst));
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void showConfirmDialog(String message, DialogInterface.OnClickListener listener)
	{
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	/**
	 * Gets a share intent for the current photo
	 * @param index The current photo
	 * @return The share intent
	 */
	private Intent createShareIntent(int index)
	{
		// Returns null when sharing is off, the index has no photo, or any step of the copy fails.
		if (shareEnabled)
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String imageFileName = getPhotoPath(index);

			if (imageFileName != "") {
				File filesDir = getFilesDir();

				// Files get displayed in the intent by MIME type
				// MIME types are based on the extension of a thing
				// Therefore our image files need to keep the extension.
				// We create a unique file and add the extension to it
				String imageFileExtension = imageFileName.substring(imageFileName.lastIndexOf("."));
				// The name is the current time in milliseconds plus the asset's extension, e.g.
				// "1234567890123.png". Keeping the extension lets recipients infer the MIME type.
				String externalFileName = System.currentTimeMillis() + imageFileExtension;

				InputStream is = null;
				FileOutputStream os = null;
				// The copy lands in private storage, so the receiving app can open it only through
				// the FileProvider Uri and its read grant.
				File externalFile = new File(filesDir, externalFileName);

				try {
					is = getAssets().open(imageFileName);
					byte[] buffer = new byte[1024];
					int length;
					os = new FileOutputStream(externalFile);
					while ((length = is.read(buffer, 0, 1024)) > 0) {
						os.write(buffer, 0, length);
					}
					os.close();
					is.close();

					// Get a Uri from the FileProvider and add this uri to the intent to share
					Uri photoURI = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", externalFile);
					// The authority, package name plus ".provider", must match the provider
					// authority declared for the app.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				} catch (Exception ex) {
					return null;
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						if (os != null) {
							os.close();
						}
					} catch (IOException e) {
						// Ignored
					}
				}
			} else {
				shareIntent = null;
			}

			return shareIntent;
		}

		return null;
	}

	private Intent createShareChooser(int index)
	{
		if (shareEnabled)
		{
			Intent sIntent = createShareIntent(index);

			if (sIntent != null)
			{
				return Intent.createChooser(sIntent, getString(R.string.share_using));
			}
		}

		return null;
	}

	/**
	 * Returns the asset path under the gallery folder, or an empty string for an index outside the
	 * array. PhotoPagerAdapter.getItem builds the same folder prefix, so change both together.
	 */
	private String getPhotoPath(int index)
	{
		Resources resources = getResources();
		String[] paths = resources.getStringArray(R.array.Gallery135344_photo_files);
		String path = "";
		if (index >= 0 && index < paths.length && paths[index] != "")
		{
			path = "Gallery135344/gallery_768176_680484_135344/" + paths[index];
		}

		return path;
	}

	/**
	 * Sets the wallpaper
	 * @param index The index of the wallpaper to set
	 */
	private void setWallpaperFromAsset(int index)
	{
		// Writes the wallpaper directly only below Gingerbread and only when WallpaperHelper does
		// not support a chooser. Every other case goes through setWallpaperViaIntent.
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported())
			{
				String wallpaperAsset = getPhotoPath(index);

				if (wallpaperAsset != "")
				{
					InputStream in = null;
					try
					{
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it causes
						// triggers the success toast.
						wallpaperPending = true;
						in = getResources().getAssets().open(wallpaperAsset);
						WallpaperManager.getInstance(this).setStream(in);
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					finally
					{
						try
						{
							if (in != null)
							{
								in.close();
							}
						}
						catch (IOException e)
						{
							// Ignored
						}
					}
				}
			}
			else
			{
				setWallpaperViaIntent(index);
			}
		}
	}

	/**
	 * Opens an intent chooser dialog for setting the wallpaper
	 * @param index The index of the wallpaper to set
	 */
	private void setWallpaperViaIntent(int index)
	{
		if (wallpaperEnabled)
		{
			String wallpaperAsset = getPhotoPath(index);

			if (wallpaperAsset != "")
			{
				// wallpaperEnabled is always true here, so the copy is saved under the "wallpaper"
				// name. Writing to public Pictures is what needs WRITE_EXTERNAL_STORAGE.
				Uri wallpaperImageUri = copyAssetToPictures(index, wallpaperEnabled);
				// The ATTACH_DATA target receives a MediaStore content Uri rather than the file
				// path.
				Uri mediaUri = findMediaUri(this, new File(wallpaperImageUri.getPath()));

				if (mediaUri != null)
				{
					// Try to set the wallpaper using an intent
					Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					String sepMimeType = "image/*";

					setWallpaperIntent.setDataAndType(mediaUri, sepMimeType);
					setWallpaperIntent.putExtra("mimeType", sepMimeType);
					// Lets the chosen app read and write the MediaStore entry.
					setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						// If no activity accepts the chooser, the fallbacks are WallpaperHelper's
						// picker first, then writing the asset straight into WallpaperManager.
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException ex)
					{
						// No activity handles the chooser, fall back to another way of setting the wallpaper
						if (WallpaperHelper.hasWallpaperPicker())
						{
							WallpaperHelper.openWallpaperPicker(this);
						}
						else
						{
							try
							{
								try
								{
									wallpaperPending = true;
									InputStream in = getResources().getAssets().open(wallpaperAsset);
									WallpaperManager.getInstance(this).setStream(in);
									in.close();
								}
								catch (IOException e)
								{
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
							catch (NullPointerException nex)
							{
								// Ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks for storage permission and proceeds with setting the wallpaper if granted
	 */
	private void checkStoragePermission()
	{
		// The request code 2 is stored here, used as a literal in the request branch and matched
		// by case 2 in onRequestPermissionsResult, so all three must agree. If the permission is
		// already granted, the wallpaper is set at once.
		permissionRequestCode = 2;
		int permissionFlag = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionFlag != PackageManager.PERMISSION_GRANTED)
		{
			// This returns true after an earlier denial that did not choose "don't ask again", so
			// the explanation dialog comes before the repeat request.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int i)
					{
						switch (i)
						{
							case DialogInterface.BUTTON_POSITIVE:
								// Positive button pressed
								ActivityCompat.requestPermissions(Gallery135344_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								// Negative button pressed
								break;
						}
					}
				});
			}
			else
			{
				// Request permission
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		}
		else
		{
			setWallpaperFromAsset(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
				// An empty grantResults means the request was interrupted. Only a grant proceeds;
				// a denial does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaperFromAsset(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected final boolean isContentActivity() {
		return true;
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery135344_activity_title);
	}

	@Override
	protected final boolean isHelperEnabled()
	{
		return helper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();
		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	//region Menu Methods
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// The share item is added in code rather than from the menu resource, and it is pinned to
		// the action bar.
		if (shareEnabled)
		{
			// Make the share button appear in the action bar
			MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			if (shareMenuItem != null)
			{
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null)
				{
					startActivity(shareChooser);
				}
				return true;
			case R.id.captions:
				// The current page animates the change, and every other live page switches without
				// animation. Pages built later take captionState from getItem.
				captionState = !captionState;
				int currentIndex = pager.getCurrentItem();

				updateFragment(currentIndex, captionState, true);

				for (int i = 0; i < adapter.getCount(); i++)
				{
					Fragment fragment = null;
					WeakReference<Fragment> reference = adapter.photoFragments.get(i);
					// Entries whose fragment was destroyed hold a cleared reference and are
					// skipped.
					if (reference != null)
					{
						fragment = reference.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;

					if (i != currentIndex && photoFragment != null)
					{
						photoFragment.setCaptionState(captionState,false);
					}
				}

				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo )
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled)
		{
			// Items are told apart by group id (1 wallpaper, 3 share), because every item id is 0.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int currentIndex = pager.getCurrentItem();

		if (currentIndex != -1)
		{
			switch (item.getGroupId())
			{
				case 1: // Set wallpaper
					if (wallpaperEnabled)
					{
						checkStoragePermission();
					}
					return true;
				// Group 2 is consumed without any action.
				case 2:
					return true;
				case 3: // Show share dialog
					if (shareEnabled)
					{
						Intent chooserIntent = createShareChooser(currentIndex);

						if (chooserIntent != null)
						{
							startActivity(chooserIntent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}

		return super.onContextItemSelected(item);
	}
	//endregion Menu Methods

	@Override
	public final int getThemeResId() {
		// Unpinned theme variants are swapped for their pinned ones; any other theme is returned
		// unchanged.
		int currentTheme = super.getThemeResId();

		if (currentTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			currentTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (currentTheme == R.style.DetailOverrides_UnpinnedNoImage) {
			currentTheme = R.style.DetailOverrides_PinnedNoImage;
		}

		return currentTheme;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);

		if (state != null) {
			// Read back in onCreate and onRestoreInstanceState, both defaulting to true.
			state.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// This runs after onCreate has already read the same key, so it reapplies the same value.
		if (savedInstanceState != null)
		{
			// Replace the initial caption state with the saved caption state
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * photoFragments holds weak references so pages the adapter has destroyed can be collected.
	 * Their entries are cleared, not removed.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		// Map for keeping track of instantiated fragments
		// Target = WeakReference<PhotoViewerFragment>
		Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position)
		{
			Fragment fragment;
			Resources resources = getResources();

			if (resources != null)
			{
				// Assumes each array contains the same number of items
				String[] photoFiles = resources.getStringArray(R.array.Gallery135344_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery135344_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery135344_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null)
				{
					// Each new page starts with the current captionState, so pages created after a
					// toggle match the rest. The position indexes all three arrays.
					fragment = PhotoViewerFragment.newInstance("Gallery135344/gallery_768176_680484_135344/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionState, imageCache);
				}
				else
				{
					fragment = null;
				}
			}
			else
			{
				fragment = null;
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			Object item = super.instantiateItem(container, position);

			if (item != null)
			{
				// Every page must be a PhotoViewerFragment, or this cast fails.
				PhotoViewerFragment tagFrag = (PhotoViewerFragment) item;

				WeakReference<Fragment> toClear = photoFragments.get(position);
				if (toClear != null)
				{
					toClear.clear();
				}
				photoFragments.put( position, new WeakReference<Fragment>(tagFrag) );
			}

			return item;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			WeakReference<Fragment> toClear = photoFragments.get(position);
			if (toClear != null)
			{
				toClear.clear();
				// The element is still in the map, but it should eventually be overwritten by another weak reference that points to a new fragment.
			}
		}

		@Override
		public final int getCount()
		{
			// The page count is the number of photo files. The title and caption arrays are
			// indexed by the same positions.
			return getResources().getStringArray(R.array.Gallery135344_photo_files).length;
		}
	}

	/**
	 * An inner class, so it reads and clears the activity's wallpaperPending flag.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending) // Only when this activity set the wallpaper
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
