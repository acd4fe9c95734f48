/*
 * Shows a gallery's photos as a grid of square thumbnails and offers per-photo actions. The
 * thumbnail file names come from one string array, while the wallpaper and share actions look up
 * the full photo by the same position in a second array under the same asset prefix. A tap opens a
 * content activity at the tapped position. A long-press builds a context menu whose item id
 * carries that position and whose group id picks the wallpaper or share action. Setting a
 * wallpaper first needs write permission to shared storage, then exports the asset to the Pictures
 * folder, registers it with the media store and hands it to a chooser. If no app can take it, the
 * code falls back to a picker or to writing the stream directly. A pending flag, together with a
 * receiver for wallpaper-change broadcasts, decides when to report success.
 */
package com.mivorio.dev680484.app768176;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

/**
 * Activity for the index of a photo gallery
 */
public class Gallery135344 extends MivorioActivity implements PhotoClickListener
{
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * The value -1 means the index has not been looked up yet; onCreate fills it once from
   * AppIndexer.
   */
  int activityIndex = -1;
  private int lastPosition = -1;

  /**
   * Set to 2 before the rationale dialog is shown, so the dialog's OK button requests permission
   * with the same code that onRequestPermissionsResult checks for.
   */
  int permissionRequestCode;
  /**
   * Holds the adapter position of the photo chosen from the context menu, so the wallpaper can
   * still be set after the asynchronous permission result arrives.
   */
  private int pendingItemId;
  /**
   * Set to true just before a stream is given to WallpaperManager, and set back to false on an
   * IOException or once the change broadcast is seen. Only while it is true does the receiver show
   * the success toast.
   */
  private boolean wallpaperPending = false;

  /**
   * Static, so it is computed once when the class loads. It gates the wallpaper menu entry, the
   * wallpaper action and the setAsWallpaper path.
   */
  private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
  private static boolean shareEnabled = true;

  private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();


  @Override
  public void onPhotoClick(int position)
  {
    try
    {
      // The content activity is resolved by name at runtime; if that class cannot be found, the
      // tap silently does nothing.
      Class<?> contentClass = Class.forName("com.mivorio.dev680484.app768176.Gallery135344_Content");
      Intent intent = new Intent(this, contentClass);
      // With CLEAR_TOP, an instance of the content activity already in the task is brought forward
      // and the activities above it are closed, rather than stacking a second copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The content activity receives the adapter position as-is, which can be -1 when the tap
      // arrives while the layout is being updated.
      intent.putExtra("index_position", position);
      ActivityStarter.start(this, intent);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Override
  protected boolean isLandingActivity()
  {
    return false;
  }

  @Override
  public String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected String getActivityType()
  {
    return "Photo Index";
  }

  @Override
  protected String getActivityTitle()
  {
    return getString(R.string.Gallery135344_activity_title);
  }

  @Override
  protected boolean isHelperEnabled()
  {
    return activityHelper.isEnabled(this, "none");
  }

  @Override
  protected void setContentLayout()
  {
    setContentView(R.layout.photo_index_main);
  }


  @Override
  public void reloadAds()
  {
    super.reloadAds();

    LinearLayout landingAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdBanner.load(this, landingAdLayout);
  }

  /**
   * Binds one thumbnail per entry of the index file array, loading each through the shared
   * CaptionManager cache and an ImageLoadTask keyed by the asset path.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter
  {
    private final LayoutInflater inflater;
    Resources resources;
    String[] photoFiles;
    private CaptionManager imageCache = null;
    int photoFilesRes = R.array.Gallery135344_photo_index_files;
    private int thumbSize;
    private PhotoClickListener clickListener;

    public PhotoAdapter(Context context, int originalThumbSize, PhotoClickListener clickListener)
    {
      this.inflater = LayoutInflater.from(context);
      this.imageCache = CaptionManager.getInstance(context);
      this.resources = context.getResources();
      // The array is read once here, so getItemCount and the bound keys follow this snapshot for
      // the adapter's lifetime.
      this.photoFiles = this.resources.getStringArray(this.photoFilesRes);
      
      this.thumbSize = originalThumbSize;
      this.clickListener = clickListener;
    }

    @Override
    public int getItemCount()
    {
      return photoFiles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
      // Entries whose layout has no thumbnail view are left unbound instead of failing on a null
      // view.
      if (photoHolder == null || photoHolder.thumbnail == null)
      {
        return;
      }

      // The key is the asset path, made of the fixed folder prefix plus the file name;
      // getPhotoPath builds full-photo paths with the same prefix but from a different array.
      String key = "Gallery135344/gallery_768176_680484_135344/" + photoFiles[position];
      ImageLoadTask imageLoadTask = new ImageLoadTask(photoHolder.thumbnail, key);

      // The view is tagged with the key before the cache lookup. When the cache already holds the
      // drawable, it is set at once and the tag is cleared; otherwise the view keeps the key as
      // its tag and no drawable is set here.
      photoHolder.thumbnail.setTag(key);
      BitmapDrawable thumbNail = this.imageCache.getDrawable(key, imageLoadTask);
      if (thumbNail != null)
      {
        photoHolder.thumbnail.setImageDrawable(thumbNail);
        photoHolder.thumbnail.setTag(null);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      View gridEntry = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.index_grid_entry, parent, false);

      // The precomputed thumbnail size is passed as the width, and the holder uses it for both
      // sides of the image.
      return new PhotoViewHolder(gridEntry, thumbSize, clickListener);
    }

    /**
     * View holder for one thumbnail of the grid
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      private PhotoClickListener clickListener;

      ImageView thumbnail = null;

      /**
       * The context-menu listener is attached only when at least one of wallpaper or share is
       * enabled, so with both off a long-press shows no menu.
       */
      public PhotoViewHolder(View itemView, int width, PhotoClickListener listener)
      {
        super(itemView);

        this.clickListener = listener;
        itemView.setOnClickListener(this);
        if (wallpaperEnabled || shareEnabled)
        {
          itemView.setOnCreateContextMenuListener(this);
        }
        this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        if (this.thumbnail != null)
        {
          // The width and height are equal, which makes every cell square at the size computed in
          // onCreate.
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        }
      }

      @Override
      public void onClick(View view)
      {
        if (this.clickListener != null)
        {
          int photoIndex = getAdapterPosition();
          this.clickListener.onPhotoClick(photoIndex);
        }
      }

      @Override
      public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuinfo)
      {
        // The menu item id carries the photo's position, and the group id (1 for wallpaper, 3 for
        // share) tells onContextItemSelected which action to run. RecyclerView.NO_POSITION arrives
        // there as item id -1.
        int photoId = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
          menu.add(1, photoId, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
          menu.add(3, photoId, 0, R.string.photo_context_menu_share);
        }
      }

    }
  }

  private int thumbSize = 0;
  private int spanCount = 0;
  private int layoutType = 1;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as this
    // activity instance.
    IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    registerReceiver(wallpaperReceiver, intentFilter);

    if (activityIndex == -1)
    {
      activityIndex = AppIndexer.getIndex(this);
    }
    initNavigation();

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null)
    {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      final int INDEX_MIN_THUMB_SIZE = 3;
      // The thumbnail is a third of the shorter screen side; for example, on a 1080x1920 portrait
      // screen min(360, 640) gives 360.
      thumbSize = Math.min(display.getWidth() / INDEX_MIN_THUMB_SIZE, display.getHeight() / INDEX_MIN_THUMB_SIZE);

      spanCount = display.getWidth() / thumbSize;
      // If the width does not divide evenly, the column count is rounded up. For a 1920x1080
      // landscape screen the thumbnail is 360, 1920/360 is 5.33, and the count becomes 6.
      if (spanCount < ((double) display.getWidth()) / ((double) thumbSize))
      {
        spanCount++;
      }

      // The size is recomputed so the columns share the full width. In the landscape example,
      // 1920/6 gives 320-pixel thumbnails.
      thumbSize = display.getWidth() / spanCount;

      recyclerView.setHasFixedSize(true);
      // layoutType is fixed at 1, so a grid is used; the default branch falls into the linear
      // case.
      switch (layoutType)
      {
      default:
      case 0:
        layoutManager = new LinearLayoutManager(this); // Linear lists
        break;
      case 1:
        layoutManager = new GridLayoutManager(this, spanCount);
        break;
      }
      recyclerView.setLayoutManager(layoutManager);

      adapter = new PhotoAdapter(this, thumbSize, this);
      
      // The 4.0f spacing decoration is added only for the grid layout.
      if(layoutType == 1)  // space between grid items
      {
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this, 4.0f);
        recyclerView.addItemDecoration(itemDecoration);
      }
      
      recyclerView.setAdapter(adapter);
    }

    LinearLayout landingAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdBanner.load(this, landingAdLayout);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  private Uri exportPhoto(int photoId, boolean asWallpaper)
  {
    String assetFilePath = getPhotoPath(photoId);
    if (assetFilePath == "")
    {
      return null;
    }
    Uri uri = Uri.parse(assetFilePath);
    if (uri == null)
    {
      return null;
    }
    String imageName = uri.getLastPathSegment();
    // The extension keeps its dot; for example, "sunset.png" yields ".png".
    String imageExtension = imageName.substring(imageName.lastIndexOf("."));

    // For wallpaper exports the base name becomes "wallpaper" but the extension is kept, so
    // "sunset.png" is saved as "wallpaper.png", or "wallpaper1.png" if that name is taken.
    if (asWallpaper)
    {
      if (imageName == null || "".equals(imageName))
      {
        imageName = "wallpaper";
        imageExtension = ".jpg";
      }
      else
      {
        // extract file extension
        imageExtension = imageName.substring(imageName.lastIndexOf("."));
        imageName = "wallpaper";
      }
    }
    else if (imageName == null || "".equals(imageName))
    {
      imageName = "image";
      imageExtension = ".jpg";
    }

    Uri externalFileUri = null;
    File externalFile = null;
    File externalDir;

    // find the Pictures folder on the shared storage
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
    {
      String folder = "Grim Reaper Wallpaper";
      externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folder);
    }
    else
    {
      String folder = "Grim Reaper Wallpaper";
      externalDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folder);
    }

    if (!externalDir.exists())
    {
      externalDir.mkdirs();
    }

    String folderPathString = externalDir.getAbsolutePath();
    if (folderPathString != null)
    {
      folderPathString = uniqueFileName(folderPathString, imageName, imageExtension);
    }

    if (folderPathString != null)
    {
      externalFileUri = Uri.parse(folderPathString);
      if (externalFileUri != null)
      {
        externalFile = new File(externalFileUri.getPath());
      }
    }

    if (externalFile != null)
    {
      try
      {
        // openFd works only for assets stored uncompressed in the package; for others it throws an
        // IOException, which ends in the catch below.
        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFilePath);
        copyAsset(assetFileDescriptor, externalFile);

        // make the image available to the gallery
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, externalFileUri);
        sendBroadcast(scanIntent);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        // A partial copy is not offered, and the user is told the wallpaper was not set.
        externalFile.delete();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    }

    return externalFileUri;
  }

  /**
   * Maps a position to its full-photo asset path and returns the empty string for an empty entry.
   * The position must lie inside the array.
   */
  private String getPhotoPath(int photoId)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Gallery135344_photo_files);
    String photoFile = photoFiles[photoId];
    if (photoFile != "")
    {
      String assetFilePath = "Gallery135344/gallery_768176_680484_135344/" + photoFile;
      return assetFilePath;
    }
    else
    {
      return "";
    }
  }

  /**
   * From Gingerbread onward, or when WallpaperHelper reports chooser support, the user picks an
   * app. Otherwise the asset stream is written straight to WallpaperManager.
   */
  private void setAsWallpaper(int photoId)
  {
    if (wallpaperEnabled)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported())
      {
        chooseWallpaperApp(photoId);
      }
      else
      {
        String assetFilePath = getPhotoPath(photoId);
        if (assetFilePath != "")
        {
          try
          {
            // The flag is raised before setStream, so the WALLPAPER_CHANGED broadcast it causes
            // produces the success toast.
            wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(assetFilePath);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery135344.this);
            wallpaperManager.setStream(inputStream);
            inputStream.close();
          }
          catch (IOException e)
          {
            wallpaperPending = false;
            String message = getString(R.string.failed_to_set_wallpaper);
            Toast.makeText(Gallery135344.this, message, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  /**
   * Exports the photo, turns the exported file into a media-store content Uri and offers it
   * through an ACTION_ATTACH_DATA chooser. If no activity can start, it falls back to the system
   * wallpaper picker, then to setting the stream directly.
   */
  private void chooseWallpaperApp(int photoId)
  {
    if (wallpaperEnabled)
    {
      String assetFilePath = getPhotoPath(photoId);
      if (assetFilePath != "")
      {
        Uri imageUri = exportPhoto(photoId, wallpaperEnabled);
        File src = new File(imageUri.getPath());
        Uri uri = findMediaUri(this, src);

        if (uri != null)
        {
          final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          attachIntent.setDataAndType(uri, "image/*");
          attachIntent.putExtra("mimeType", "image/*");
          // These flags let the chosen app read and write the content Uri without holding storage
          // permission itself.
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
          // NEW_TASK lets the chooser, and the app picked from it, start in their own task.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          try
          {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException e)
          {
            // This is reached only when nothing can handle the chooser intent.
            if (WallpaperHelper.hasWallpaperPicker())
            {
              WallpaperHelper.openWallpaperPicker(this);
            }
            else
            {
              // no app can take the image, so set it directly
              try
              {
                if (assetFilePath != "")
                {
                  try
                  {
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetFilePath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery135344.this);
                    wallpaperManager.setStream(inputStream);
                    inputStream.close();
                  }
                  catch (IOException iOException)
                  {
                    wallpaperPending = false;
                    String alertMessage = getString(R.string.failed_to_set_wallpaper);
                    Toast.makeText(Gallery135344.this, alertMessage, Toast.LENGTH_LONG).show();
                  }
                }
              }
              catch (NullPointerException ex)
              {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Shows the success toast only while a wallpaper set from this screen is pending, so changes
   * made elsewhere stay silent.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver
  {
    private WallpaperChangeReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent ignored)
    {
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Created per activity instance because the inner class reads and clears that instance's
   * wallpaperPending.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // Group 1 holds the wallpaper item, group 3 the share item
    int itemId = item.getItemId();
    if (itemId == -1)
    {
      // Item id -1 means the holder had no adapter position when the menu was built, so there is
      // no photo to act on.
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId())
    {
    case 1:
    { // wallpaper
      if (wallpaperEnabled)
      {
        permissionRequestCode = 2;
        pendingItemId = itemId;
        // Write permission is needed because the export copies the photo into shared storage.
        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED)
        {
          setAsWallpaper(pendingItemId);
        }
        else
        {
          // The same listener serves both buttons, and only OK starts the request; Cancel simply
          // closes the dialog.
          if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
          {
            String message = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
              @Override
              public final void onClick(DialogInterface dialog, int button)
              {
                if (button == DialogInterface.BUTTON_POSITIVE)
                {
                  ActivityCompat.requestPermissions(Gallery135344.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                }
              }
            };
            new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
          }
          else
          {
            // The literal 2 matches the code handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
          }
        }
      }
      // Returns true even when the wallpaper action is disabled, so the selection is treated as
      // handled.
      return true;
    }
    case 3:
    { // share
      if (shareEnabled)
      {
        Intent result = getShareIntent(itemId);
        if (result != null)
        {
          startActivity(result);
        }
      }
    }

    return true;
    // Group 2 items are consumed without any action.
    case 2:
    {
    }
    return true;
    default:
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
  {
    if (requestCode == 2)
    { // wallpaper request
      // An empty results array, as on an interrupted request, is treated like a denial and returns
      // without feedback.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      {
        setAsWallpaper(pendingItemId);
      }
      else
      {
        return;
      }
    }
    else
    {
      // Codes other than 2 belong to the base activity.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Builds a share chooser for the photo as a content Uri served by the app's asset provider. For
   * example, the provider prefix plus "Gallery135344/gallery_768176_680484_135344/" plus the file
   * name. The MIME type is always image/jpeg, and the method returns null when sharing is off or
   * the entry is empty.
   */
  @Nullable
  private Intent getShareIntent(int itemId)
  {
    if (shareEnabled)
    {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/jpeg");
      String assetFilePath = getPhotoPath(itemId);
      if (assetFilePath != "")
      {
        String uri = "content://com.mivorio.dev680484.app768176.provider.FileAssetProvider/";
        uri = uri.concat(assetFilePath);
        Uri imageUri = Uri.parse(uri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        Intent chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
        return chooser;
      }
    }
    return null;
  }

  // ------------------------------------------------------------------
  // Image saving
  private static Uri findMediaUri(Context context, File src)
  {
    // Look up the file in the media store, or add it there if it is missing
    ContentResolver resolver = context.getContentResolver();
    // The lookup matches the DATA column against the absolute path and builds a content Uri from
    // the first row's _ID. With no match, it inserts a row holding only that path if the file
    // exists; otherwise it returns null.
    String path = src.getAbsolutePath();
    String[] mediaProjection = { MediaStore.Images.Media._ID };
    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        mediaProjection, MediaStore.Images.Media.DATA + "=? ",
        new String[] { path }, null);
    if (cursor != null && cursor.moveToFirst())
    {
      int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
      final int id = cursor.getInt(idx);
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (cursor != null)
    {
      cursor.close();
    }
    if (src.exists())
    {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }

  private static String uniqueFileName(String imagePathName, String name, String extension)
  {
    String imageName = name + extension;
    File imageFile = new File(imagePathName, imageName);
    int instance = 0;
    while (imageFile.exists())
    {
      instance++;
      imageName = name + instance + extension;
      imageFile = new File(imagePathName, imageName);
    }
    return "file://" + imagePathName + File.separator + imageName;
  }

  /**
   * Streams the asset into the destination in 8 KiB chunks until read returns -1. Both streams are
   * closed in finally, and closing the buffered output also writes its remaining bytes. Failures
   * from the copy or from closing are logged and rethrown to the caller.
   */
  private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File dstFile) throws IOException
  {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try
    {
      byte[] buffer = new byte[8 * 1024];
      inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
      while (true)
      {
        int bytesRead = inputStream.read(buffer);
        if (bytesRead == -1)
        {
          break;
        }
        outputStream.write(buffer, 0, bytesRead);
      }
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
      throw ioException;
    }
    finally
    {
      try
      {
        if (inputStream != null)
        {
          inputStream.close();
        }
        if (outputStream != null)
        {
          outputStream.close();
        }
      }
      catch (IOException closeException)
      {
        closeException.printStackTrace();
        throw closeException;
      }
    }

  }

}
