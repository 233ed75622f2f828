/*
 * Shows the bundled photos listed in a string array resource as a grid (or a list) of square
 * thumbnails that fill the screen width. Tapping a thumbnail opens a content activity at that
 * position. Long-pressing offers set-as-wallpaper and share. For wallpaper, the context menu
 * stores the position in pendingItemId and asks for storage permission if needed; applyWallpaperAt
 * then either streams the asset into WallpaperManager or copies it to the public Pictures folder,
 * resolves a MediaStore URI and hands it to an attach-data chooser. The wallpaperSet flag links
 * the stream route to a receiver registered in onCreate and unregistered in onDestroy, which shows
 * a success toast.
 */
package com.mivorio.dev699010.app733951;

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
import android.provider.MediaStore;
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

public class Gallery124651 extends MivorioActivity {
  
  @Override
  protected final boolean hasCustomTitle() {
    return false;
  }

  /**
   * -1 marks the theme index as not yet resolved, so onCreate looks it up only when nothing has
   * set it already.
   */
  int themeIndex = -1;
  
  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
    
  @Override
  protected final String getAnalyticsName() {
    return "Photo Index";
  }
  
  @Override
  protected final String getTitleText() {
    return getString(R.string.Gallery124651_activity_title);
  }
  
  /**
   * Static, so one helper is shared by every instance of this activity; the ad decision is
   * delegated to it with the key "none".
   */
  private static MivorioActivity.AdVisibilityHelper adDialogHelper = new MivorioActivity.AdVisibilityHelper();
  @Override
  protected final boolean shouldShowAds() { return adDialogHelper.isVisible(this, "none"); }
  
  @Override
  protected final void applyContentLayout() {
    setContentView(R.layout.photo_index_main);
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );

    // The receiver is paired with the unregisterReceiver call in onDestroy. It reacts to any
    // wallpaper change but toasts only when this activity raised wallpaperSet.
    final IntentFilter wallpaperSetFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, wallpaperSetFilter);

    if(themeIndex == -1) {
      themeIndex = ActivityNav.resolveThemeIndex(this);
    }

    setUpContentView();

    recyclerView = (RecyclerView) findViewById( R.id.recycler );
    
    if(recyclerView != null) {
      Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Thumbnails start at a third of the shorter side, and the column count is rounded up.
      // Example: 1000x1800 gives min(333, 600) = 333, then 1000/333 = 3; since 3 < 3.003 the count
      // becomes 4, and the size becomes 1000/4 = 250.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
  
      // The integer division truncates, so a leftover fraction of a thumbnail becomes one more
      // column. With 1080 wide and 360 thumbnails, 3 equals 3.0 and no column is added.
      if(columnCount < (double)display.getWidth() / thumbnailSize) {
        columnCount += 1;
      }
  
      // Recomputed so the chosen columns exactly span the width. PhotoHolder reads this value, so
      // it must be set before the adapter creates holders.
      thumbnailSize = display.getWidth() / columnCount;
      
      recyclerView.setHasFixedSize( true );

      // layoutMode 1 builds a grid with columnCount spans; any other value falls back to a
      // single-column list.
      switch (layoutMode) {
        case 1:
          layoutManager = new GridLayoutManager( this, columnCount );
          break;
  
        default:
          layoutManager = new LinearLayoutManager( this );
      }
  
      recyclerView.setLayoutManager( layoutManager );
      adapter = new PhotoAdapter( this );
  
      // Padding decoration is added only in grid mode, matching the layout manager chosen above.
      if( layoutMode == 1 ) {
        recyclerView.addItemDecoration( new PaddingItemDecoration( this ) );
      }
  
      recyclerView.setAdapter( adapter );
    }

    LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.load(this, contentAdLayout);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu ) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item ) {
    return super.onOptionsItemSelected( item );
  }

  /**
   * Set to 2 before the rationale dialog, so the dialog's OK button requests with the same code
   * that onRequestPermissionsResult handles.
   */
  int permissionRequestCode;
  /**
   * Keeps the chosen photo position across the asynchronous permission round trip, so
   * onRequestPermissionsResult can apply the right wallpaper.
   */
  private int pendingItemId;
  /**
   * Evaluated once when the activity object is constructed. It gates both the wallpaper menu entry
   * and applyWallpaperAt.
   */
  private boolean canSetWallpaper = !DeviceCheck.isWallpaperRestricted();
  private boolean canShare = true;

  /**
   * Raised only around the WallpaperManager.setStream calls and cleared when they fail, so the
   * toast reflects a wallpaper this activity set directly.
   */
  private boolean wallpaperSet = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  private final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
      if(wallpaperSet) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        // Cleared after one toast, so later wallpaper changes made elsewhere stay silent.
        wallpaperSet = false;
      }
    }
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item)
  {
    // The item id is the adapter position that onCreateContextMenu gave the menu entry. -1 (no
    // position) is handed to the superclass untouched.
    int id = item.getItemId();
    if(id == -1) {
      return super.onContextItemSelected(item);
    }
    int curPhoto = id;
    
    // Group ids match those added in onCreateContextMenu: 1 sets the wallpaper, 3 shares, and 2 is
    // consumed without action.
    int groupId = item.getGroupId();
    switch(groupId) {
    case 1: //Set wallpaper
      {
        if(canSetWallpaper) {
          permissionRequestCode = 2;
          pendingItemId = curPhoto;
          
          // Permission flow: if already granted, the wallpaper is applied immediately. If a
          // rationale is due, a dialog explains first. Otherwise permission is requested directly
          // with code 2. The answer returns through onRequestPermissionsResult.
          int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
              android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
          
          if(hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              DialogInterface.OnClickListener dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialogInterface, final int buttonId)
                {
                  // Only the positive button requests permission; cancel just dismisses, leaving
                  // pendingItemId set but unused.
                  switch(buttonId) {
                  case DialogInterface.BUTTON_POSITIVE:
                    ActivityCompat.requestPermissions(Gallery124651.this,
                        new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    break;
                  }
                }
              };
              
              android.support.v7.app.AlertDialog.Builder storagePermAlert = new android.support.v7.app.AlertDialog.Builder(this)
                  .setMessage(getString(R.string.file_save_permission_request))
                  .setPositiveButton(android.R.string.ok, dialogInterfaceOnClickListener)
                  .setNegativeButton(android.R.string.cancel, dialogInterfaceOnClickListener)
                  ;

              storagePermAlert.create().show();
            }
            else {
              ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
          }
          else {
            applyWallpaperAt(pendingItemId);
          }
        }
        break;
      }
    
    case 2:
      {
        break;
      }

    case 3: //Share
      {
        // Stays null when sharing is disabled, so nothing starts. With an empty asset path, the
        // plain send intent without a stream or chooser is still started.
        Intent shareIntent = null;
        if(canShare)
        {
          shareIntent = new Intent(android.content.Intent.ACTION_SEND);
          shareIntent.setType("image/jpeg");
          String url = getAssetPath(curPhoto);
          if(!"".equals(url))
          {
            // The stream URI is the FileAssetProvider authority followed by the asset path from
            // getAssetPath. For an entry "a.jpg" it ends in
            // "/Gallery124651/gallery_733951_699010_124651/a.jpg".
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699010.app733951.provider.FileAssetProvider/" + url));
            String shareUsingTitle = getString(R.string.share_using);
            shareIntent = Intent.createChooser(shareIntent, shareUsingTitle);
          }
        }
      
        if(shareIntent != null)
        {
          startActivity(shareIntent);
        }

        break;
      }
    
    default:
      {
        return super.onContextItemSelected(item);
      }
    }
    
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch(requestCode) {
    case 2: {
      // Only the first result is checked, since exactly one permission was requested. A denial or
      // an empty result does nothing.
      if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        applyWallpaperAt(pendingItemId);
      }
    } break;

    default: {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      break;
    }
    }
  }

  protected RecyclerView recyclerView;
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;

  private int thumbnailSize = 0;
  private int columnCount = 0;

  //layoutMode is either 0, which is linear or 1, which is grid layout
  private int layoutMode = 1;

  private int lastIndex = -1;

  /**
   * Adapter for the RecyclerView used in the menu of photos
   */
  public final class PhotoAdapter extends  RecyclerView.Adapter {
    private AssetImageLoader thumbnailLoader = null;

    /**
     * Thumbnails come from this array, while share and wallpaper use
     * R.array.Gallery124651_photo_files at the same position. The two arrays must therefore line
     * up by index, and the second must be at least as long.
     */
    int photoIndexResId = R.array.Gallery124651_photo_index_files;
    Resources resources = getResources();
    String[] photoNames = resources.getStringArray(photoIndexResId);

    private Context context;
    private final LayoutInflater inflater ;

    public PhotoAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.thumbnailLoader = AssetImageLoader.getInstance(context);
    }
    
    @Override
    public final int getItemCount() {
      return photoNames.length;
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i ) {
      final PhotoHolder aHolder = (PhotoHolder) viewHolder;

      // A holder whose layout has no thumbnail view is left unbound.
      if(aHolder == null || aHolder.thumbnail == null) {
        return;
      }

      String url = "Gallery124651/gallery_733951_699010_124651/" + photoNames[i];
      ViewTagBitmapCallback callback = new ViewTagBitmapCallback(aHolder.thumbnail, url);
      // The view is tagged with its URL before the load begins, and the callback receives the same
      // view and URL, so a late result can be matched to the view that asked for it.
      aHolder.thumbnail.setTag(url);
      BitmapDrawable bitmap = thumbnailLoader.loadDrawable(url, callback);
      // A non-null return is applied at once and the tag cleared. Otherwise the image is left for
      // the callback to deliver.
      if(bitmap != null)
      {
        aHolder.thumbnail.setImageDrawable(bitmap);
        aHolder.thumbnail.setTag(null);
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
      final View view = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.index_grid_entry, viewGroup, false );

      return new PhotoHolder( view );
    }

    public final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;

      public PhotoHolder( View v ) {
        super( v );
        v.setOnClickListener( this );
        // The long-press menu is attached only when at least one of its two actions is available.
        if(canSetWallpaper || canShare) {
          v.setOnCreateContextMenuListener(this);
        }

        thumbnail = (ImageView)v.findViewById(R.id.thumbnail);

        if(thumbnail != null) {
          // Square parameters use the thumbnailSize computed in onCreate, so each cell is exactly
          // one column wide.
          LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize );
          thumbnail.setLayoutParams( imageLayoutParams );
        }
      }

      @Override
      public final void onClick( View v ) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is changing;
        // the value is forwarded as it is.
        int idx = this.getAdapterPosition();

        Intent i = null;
        try {
          // The target activity is looked up by name at run time. If the class is absent, the
          // exception is swallowed and the tap does nothing.
          Class<?> exportedClass = Class.forName( "com.mivorio.dev699010.app733951.Gallery124651_Content" );

          i = new Intent( Gallery124651.this, exportedClass );
          // CLEAR_TOP reuses an existing instance of the content activity in the task instead of
          // stacking another, and it receives the tapped position as "index_position".
          i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
          i.putExtra( "index_position", idx );

          Navigator.start(Gallery124651.this, i);
        }
        catch( java.lang.ClassNotFoundException ex ) {
        }
      }

      @Override
      public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo)
      {
        // The position becomes the menu item id, which is how onContextItemSelected knows the
        // photo. -1 here makes that method defer to the superclass.
        int curPhoto = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(canSetWallpaper)
        {
          // Group 1 means wallpaper and group 3 means share; onContextItemSelected switches on
          // these same numbers.
          menu.add(1, curPhoto, 0, R.string.photo_context_menu_wallpaper);
        }
        if(canShare)
        {
          menu.add(3, curPhoto, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }

  /**
   * Returns "" when the array entry is empty, and every caller treats "" as no asset. An index
   * outside the array throws ArrayIndexOutOfBoundsException.
   */
  private String getAssetPath(final int position) {
    String[] fileNames = getResources().getStringArray(R.array.Gallery124651_photo_files);
    if(!"".equals(fileNames[position]))
    {
      return "Gallery124651/gallery_733951_699010_124651/" + fileNames[position];
    }

    return "";
  }

  /**
   * Copies the asset to a uniquely named file under Pictures and returns its file URI, or null
   * when the asset path is empty. On an IOException the partial file is deleted and a toast is
   * shown, but the URI is still returned.
   */
  private Uri copyAssetToPictures(final int position, final boolean useWallpaper) {
    File outFile = null;
    Uri fileUri = null;
    String assetUrl = getAssetPath(position);
    File picDirFile = null;
    
    if(!"".equals(assetUrl)  &&  null != (fileUri = Uri.parse(assetUrl)))
    {
      String filename = fileUri.getLastPathSegment();
      // Asset names must contain a '.'; without one, lastIndexOf gives -1 and substring throws.
      // For "a.jpg" the suffix is ".jpg".
      String suffix = filename.substring(filename.lastIndexOf("."));
      
      String filenameBase = "image";
      // The wallpaper route names the copy "wallpaper.jpg". Otherwise the full name is kept and
      // the suffix is added again, for example "a.jpg.jpg".
      if(useWallpaper && null != filename  &&  !"".equals(filename)) {
        filenameBase = "wallpaper";
      }
      else if (null != filename  &&  !"".equals(filename)) {
        filenameBase = filename;
      }
      
      // Both branches end in the same subfolder. From Froyo onward it sits under the public
      // Pictures directory; before that the path is built by hand from external storage.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        picDirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            File.separator+"Wallpaper Froze-n art");
      else
        picDirFile = new File(Environment.getExternalStorageDirectory().toString()+File.separator+Environment.DIRECTORY_PICTURES+File.separator+"Wallpaper Froze-n art");
        
      // Make sure the Pictures directory exists.
      if(!picDirFile.exists()) {
        picDirFile.mkdirs();
      }
      
      String outFilePath = picDirFile.getAbsolutePath();
      if(null != outFilePath)
      {
        outFilePath = makeUniqueFileUrl(outFilePath, filenameBase, suffix );
        // We'll use the filesystem path from the URL generated above and copy to it ourselves.
        if(null != outFilePath  &&  null != (fileUri = Uri.parse(outFilePath))) {
          outFile = new File(fileUri.getPath());
        }
        if(null != outFile) {
          try {
            // AssetManager.openFd works only for assets stored uncompressed in the package;
            // otherwise it throws, which lands in the catch below.
            AssetFileDescriptor afd = getResources().getAssets().openFd(assetUrl);
          
            copyDescriptorToFile(afd, outFile);
            
            // Signal the media scanner so it can catch and register our new file...
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
            // The scan request is what lets the copy appear as a MediaStore row, which
            // applyWallpaperAt then looks up by path.
            sendBroadcast(mediaScanIntent);
          } catch (IOException ex) {
            ex.printStackTrace();
            outFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    
    return fileUri;
  }
  
  /**
   * Streams the descriptor into the file through an 8192-byte buffer until read returns -1. Errors
   * are logged and rethrown so the caller can delete the file, and the streams are closed in
   * finally.
   */
  private static void copyDescriptorToFile(final AssetFileDescriptor afd, final File file) throws IOException {
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    
    try {
      byte[] buffer = new byte[8192];
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(file));
      int read = 0;
        
      while((read = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, read);
      }
    } catch (IOException exception) {
      exception.printStackTrace();
      throw exception;
    } finally {
        try {
            if(in != null)
              in.close();
            if(out != null)
              out.close();
        } catch (IOException exception) {
          exception.printStackTrace();
          throw exception;
        }
    }
  }
  
  /**
   * Two routes. Before Gingerbread, and when the fallback reports attach unsupported, the asset is
   * streamed straight into WallpaperManager. Otherwise the asset is copied to Pictures, turned
   * into a MediaStore content URI and offered to an ACTION_ATTACH_DATA chooser.
   */
  private void applyWallpaperAt(final int position) {
    if(canSetWallpaper)
    {
      Uri outUri = null;
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD  &&  !WallpaperFallback.isAttachSupported())
      {
        String url = getAssetPath(position);
        if(!"".equals(url))
        {
          InputStream is;
          try {
            // Raised before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that follows
            // finds it set and toasts; it is lowered again if the stream fails.
            wallpaperSet = true;
            is = getResources().getAssets().open(url);
            WallpaperManager.getInstance(this).setStream(is);
            is.close();
          } catch (IOException e) {
            //Failed to set wallpaper
            wallpaperSet = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if(canSetWallpaper)
      {
        String url = getAssetPath(position);
        if(!"".equals(url))
        {
          // canSetWallpaper is always true inside this branch, so the copy is always named from
          // the "wallpaper" base.
          Uri fileUri = copyAssetToPictures(position, canSetWallpaper);
          File copyFile = new File(fileUri.getPath());
          String filePath = copyFile.getAbsolutePath();
          // The media scan runs asynchronously, so the row for the new file may not exist yet.
          // That case falls through to inserting a row with the DATA path, provided the file
          // exists.
          Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data=? ", new String[] {filePath}, null);
          if(c != null  &&  c.getCount() > 0)
          {
            int columnIndex = c.getColumnIndex("_id");
            c.moveToFirst();
            int imageId = c.getInt(columnIndex);
            outUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
          }
          else if(copyFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            outUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          if(c != null)
            c.close();

          if(outUri != null) //Signal the external content provider
          {
            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            wallpaperIntent.setDataAndType(outUri, "image/*");
            wallpaperIntent.putExtra("mimeType", "image/*");
            String title = getString(R.string.set_as_chooser_title);
            wallpaperIntent = Intent.createChooser(wallpaperIntent, title);
            // NEW_TASK is added to the chooser so the chosen handler starts in its own task.
            wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean success = true;
            try {
              startActivity(wallpaperIntent);
            }
            catch(ActivityNotFoundException exception) {
              // When no activity can take the attach intent, an enabled fallback dialog replaces
              // any further action. Otherwise success stays true and the code falls back to
              // streaming the asset into WallpaperManager.
              if(WallpaperFallback.isFallbackDialogEnabled()) {
                success = false;
                WallpaperFallback.showFallbackDialog(this);
              }
              else {
                success = true;
              }

              if(success) {
                try {
                    //Some devices can't properly handle attaching the wallpaper
                    // so we fall back to using the Wallpaper Manager
                    url = getAssetPath(position);
                    if(!"".equals(url))
                    {
                      InputStream is;
                      try {
                        // Same flag handling as the pre-Gingerbread route, so the receiver toasts
                        // only when this stream succeeds.
                        wallpaperSet = true;
                        is = getResources().getAssets().open(url);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                      } catch (IOException e) {
                        //Failed to set wallpaper
                        wallpaperSet = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                }//try
                catch(NullPointerException e2) {
                }
              }//if(success)
            }
          }//if(outUri != null) //Signal the external content provider
        }
      }
    }
  }
  
  /**
   * Tries name+suffix, then name1+suffix, name2+suffix and so on, until no file exists. For
   * example, "wallpaper.jpg" taken leads to "wallpaper1.jpg". It only checks existence and creates
   * nothing.
   */
  private static String makeUniqueFileUrl(final String path, final String filename, final String suffix) {
    int retry = 0;
    
    String localFilename = filename+suffix;
    File outFile = new File(path, localFilename);
    while(outFile.exists())
    {
      ++retry;
      localFilename = filename+String.valueOf(retry)+suffix;
      outFile = new File(path, localFilename);
    }
    
    return "file://"+path+File.separator+localFilename;
  }
}
