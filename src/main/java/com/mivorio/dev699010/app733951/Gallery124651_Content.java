/*
 * Full-screen gallery activity that pages through photos bundled as assets and listed in a string
 * array resource. The user can toggle captions, share a photo or set it as wallpaper.
 * PhotoPagerAdapter builds one PhotoViewerFragment per page and keeps weak references to them, so
 * the menu and the page-change callbacks can push caption state to pages that are still alive. A
 * wallpaper request first passes a storage permission check; setAsWallpaper then either streams
 * the asset straight to WallpaperManager, or copies it to public Pictures storage through
 * prepareWallpaperUri and hands a MediaStore URI to a chooser. A receiver registered in onCreate
 * and unregistered in onDestroy reports success only while wallpaperPending is set.
 */
package com.mivorio.dev699010.app733951;

import android.Manifest;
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

public class Gallery124651_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance of this activity; shouldShowAds asks it whether ads are visible.
     */
    private static AdVisibilityHelper sharedHelper = new AdVisibilityHelper();
    private AssetImageLoader imageLoader;
    PhotoPagerAdapter photoAdapter;
    PhotoViewPager pager;
    int lastPosition = -1;

    /**
     * Captions can be toggled only when captionsEnabled is true; captionsVisible is the live
     * state, saved and restored under the CaptionState key.
     */
    private boolean captionsEnabled = true;
    private boolean captionsVisible = captionsEnabled;

    /**
     * Computed once per instance; false hides the wallpaper entries from both menus and makes
     * setAsWallpaper do nothing.
     */
    private boolean wallpaperSupported = !DeviceCheck.isWallpaperRestricted();
    /**
     * Set just before the wallpaper is written directly, so the WALLPAPER_CHANGED receiver shows
     * its success toast only for changes this activity started; cleared after a success or a
     * failure.
     */
    private boolean wallpaperPending;
    private boolean shareEnabled = true;
    /**
     * Request code used by the rationale dialog's permission request; it is set to 2, which is the
     * case onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * When true, onCreate opens the pager at the page given by the index_position extra.
     */
    private boolean restorePosition = true;


    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Copies the asset at position into a folder under the public Pictures directory and returns a
     * file URI to the copy. It returns null when the position has no asset, no path is produced or
     * the copy fails. With copy true the file is named wallpaper plus the asset's extension;
     * otherwise it keeps the asset's own name. Example: an asset ending in sunset.jpg with copy
     * true gives ext .jpg and name wallpaper, so the target is wallpaper.jpg, or wallpaper1.jpg if
     * that file already exists.
     */
    private Uri prepareWallpaperUri(int position, boolean copy) {
        String asset = getPhotoAssetPath(position);
        File tempFile = null;
        Uri uri = null;
        if (!"".equals(asset)) {
            uri = Uri.parse(asset);
            if (uri != null) {
                String path = uri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. .png for a.png.
                String ext = path.substring(path.lastIndexOf("."));

                if (copy) {
                    if (path != null && !"".equals(path)) {
                        path = "wallpaper";
                    } else {
                        path = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (path == null || "".equals(path)) {
                        path = "image";
                        ext = ".jpg";
                    }
                }
                File fileDir = null;
                // From Froyo on, the public Pictures directory API is used; older releases build
                // the same location by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Froze-n art");
                } else {
                    fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Wallpaper Froze-n art");
                }
                // The mkdirs result is not checked; a folder that cannot be created shows up later
                // as an IOException from the copy.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String filePath = fileDir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, path, ext);
                }
                if (filePath != null) {
                    uri = Uri.parse(filePath);
                    if (uri != null) {
                        tempFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (tempFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(asset), tempFile);
                        // let the media scanner pick up the new file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        // A null result tells setAsWallpaper to stop.
                        uri = null;
                    }
                }

            }
        }
        return uri;
    }

    private static String uniqueFileUri(String path, String filename, String ext) {
        String file = filename + ext;
        File f = new File(path, file);
        int count = 0;
        while (f.exists()) {
            count++;
            file = filename + count + ext;
            f = new File(path, file);
        }
        return "file://" + path + File.separator + file;
    }

    @Override
    protected void applyContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Gallery124651_activity_title);
    }

    @Override
    protected boolean hasCustomTitle() {
        return true;
    }

    /**
     * Maps the two unpinned detail themes chosen by the base class to their pinned counterparts;
     * any other theme passes through unchanged.
     */
    @Override
    public int getThemeResId() {
        int themeId = super.getThemeResId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeId;
    }

    /**
     * Pushes caption visibility to the fragment at position. instantiateItem returns the page's
     * existing fragment or creates one, so out-of-range positions are filtered out first, such as
     * position + 1 past the last page when called from onPageScrolled.
     */
    private void applyFragmentState(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < photoAdapter.getCount()) {
            final PhotoViewerFragment f = (PhotoViewerFragment) photoAdapter.instantiateItem(pager, position);
            if (f != null) {
                f.applyState(captionsVisible, animate);
            }
        }
    }

    @Override
    protected boolean shouldShowAds() {
        return sharedHelper.isVisible(this, "none");
    }

    /**
     * Streams the asset into file in 8 KB chunks until read returns -1. IO errors are logged and
     * rethrown so the caller can report failure, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        } catch (IOException ioexc) {
            ioexc.printStackTrace();
            throw ioexc;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser for an ACTION_SEND of a JPEG whose stream is a content URI built from the
     * app's file asset provider authority plus the asset path. It returns null when sharing is off
     * or the position has no asset.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        Intent mainIntent;
        if (shareEnabled) {
            mainIntent = new Intent(Intent.ACTION_SEND);
            mainIntent.setType("image/jpeg");

            String asset = getPhotoAssetPath(position);
            if (!"".equals(asset)) {
                mainIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699010.app733951.provider.FileAssetProvider/" + asset));
            } else {
                mainIntent = null;
            }
            if (mainIntent != null) {
                intent = Intent.createChooser(mainIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Maps a pager position to an asset path under the gallery's asset folder. Out-of-range
     * positions and blank entries give an empty string, which callers treat as no photo.
     */
    private String getPhotoAssetPath(int position) {
        Resources res = getResources();
        String[] files = res.getStringArray(R.array.Gallery124651_photo_files);
        String file = "";
        if (position >= 0 && position < files.length) {
            if (!"".equals(files[position])) {
                file = "Gallery124651/gallery_733951_699010_124651/" + files[position];

            }
        }
        return file;
    }

    /**
     * Takes one of two routes. Before Gingerbread, unless WallpaperFallback reports attach
     * support, the asset stream is set directly as the wallpaper. Otherwise the asset is copied to
     * shared storage, its MediaStore content URI is found or created, and an ACTION_ATTACH_DATA
     * chooser lets another app set it; if no activity handles that, either a fallback dialog is
     * shown or the direct route is used.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachSupported()) {
                String asset = getPhotoAssetPath(position);
                if (!"".equals(asset)) {
                    try {
                        // Set before setStream so the broadcast that setStream triggers shows the
                        // success toast.
                        wallpaperPending = true;

                        InputStream imageStream = getResources().getAssets().open(asset);
                        WallpaperManager.getInstance(Gallery124651_Content.this).setStream(imageStream);
                        imageStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;

                        Toast.makeText(Gallery124651_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else if (wallpaperSupported) {
                String asset = getPhotoAssetPath(position);
                if (!"".equals(asset)) {
                    // wallpaperSupported is true on this path, so the asset is copied under the
                    // wallpaper name.
                    Uri uri = prepareWallpaperUri(position, wallpaperSupported);
                    if (uri == null) {
                        return;
                    }
                    File f = new File(uri.getPath());
                    String filePath = f.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    //getting the 'real' uri of the file
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                    // A matching row means this path is already indexed, so its _ID gives the
                    // content URI; otherwise a new row is inserted for the file, provided the file
                    // exists.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }


                    // uri stays null if neither the lookup nor the insert produced a content URI,
                    // and in that case nothing is launched.
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app handles the attach request.
                            if (WallpaperFallback.isFallbackDialogEnabled()) {
                                WallpaperFallback.showFallbackDialog(this);
                            } else {
                                try {
                                    if (!"".equals(asset)) {
                                        try {
                                            wallpaperPending = true;

                                            InputStream imageStream = getResources().getAssets().open(asset);
                                            WallpaperManager.getInstance(Gallery124651_Content.this).setStream(imageStream);
                                            imageStream.close();
                                        } catch (IOException ioEx) {
                                            wallpaperPending = false;

                                            Toast.makeText(Gallery124651_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE, which the copy to shared storage needs. If the permission
     * is already granted, the wallpaper is set for the current page at once. Otherwise the result
     * arrives later in onRequestPermissionsResult under request code 2, preceded by a rationale
     * dialog when the system suggests one.
     */
    private void requestWallpaperPermission() {
        permissionRequestCode = 2;
        final int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String str = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery124651_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                // Nothing to do
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(str)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // Uses the same request code 2 as the dialog path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
     * is consumed with no action, and other groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;

        int position = pager.getCurrentItem();
        if (position != -1) {
            handled = true;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        requestWallpaperPermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
        runPendingAction();
        if (savedInstanceState != null) {
            // A saved state overrides the default, and a missing key counts as visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);

        } else {
            captionsVisible = captionsEnabled;
        }
        imageLoader = AssetImageLoader.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current density, e.g. 32 px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        pager.setPageMargin(margin);

        pager.setAdapter(photoAdapter);
        pager.setOnPageChangeListener(this);
        if (restorePosition) {
            Bundle args = getIntent().getExtras();
            int position = -1;
            if (args != null) {
                // index_position selects the starting photo; -1 or no extras leaves the pager on
                // its first page.
                position = args.getInt("index_position", -1);
            }
            if (position != -1) {
                // false jumps to the page without a scroll animation.
                pager.setCurrentItem(position, false);
            }
        }

        AdLoader.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            // Group 1 is what onContextItemSelected treats as the wallpaper action.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        }
        if (shareEnabled) {
            // Group 3 is what onContextItemSelected treats as the share action.
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {

            // Items from the inflated menu are removed when their feature is off; share is added
            // in code instead and pinned to the action bar.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        //Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // Toggles the state, animates the change on the visible page and applies it
                // without animation to every other page the adapter still holds.
                captionsVisible = !captionsVisible;
                final int position = pager.getCurrentItem();
                applyFragmentState(position, captionsVisible, true);

                for (int i = 0; i < photoAdapter.getCount(); i++) {
                    // References may already be cleared for pages the adapter destroyed; those
                    // fragments pick up captionsVisible when getItem recreates them.
                    WeakReference<Fragment> frRef = photoAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment pvf = (PhotoViewerFragment) (frRef != null ? frRef.get() : null);
                    if (i != position && pvf != null) {
                        pvf.applyState(captionsVisible, false);
                    }
                }
                break;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] params, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper storage request. It goes ahead only when the first result is
            // a grant, and it uses whichever page is current at that moment.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, params, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Restores caption state before the base class restores views, defaulting to visible.
        if (state != null) {
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page being left and the next one are on screen, so both get the
        // current caption state.
        applyFragmentState(position, captionsVisible, false);
        applyFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Once a page is selected, the pager's pageListener is dropped and that page's captions
        // are synced without animation.
        pager.pageListener = null;
        applyFragmentState(position, captionsVisible, false);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Supplies one PhotoViewerFragment per entry in the photo file array. fragmentRefs holds a
     * weak reference for each position, so the activity can reach live fragments without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its key stays in the map; instantiateItem replaces it
            // when the page comes back.
            WeakReference<Fragment> pvfRef = fragmentRefs.get(position);
            if (pvfRef != null) {
                pvfRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The count is the length of the file array, reread from resources on each call.
            return getResources().getStringArray(R.array.Gallery124651_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                final String[] files = res.getStringArray(R.array.Gallery124651_photo_files);
                final String[] titles = res.getStringArray(R.array.Gallery124651_photo_titles);
                final String[] captions = res.getStringArray(R.array.Gallery124651_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // titles and captions are indexed by the same position as files, so each needs
                    // at least as many entries. A new page starts with the current
                    // captionsVisible.
                    fragment = PhotoViewerFragment.newInstance("Gallery124651/gallery_733951_699010_124651/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                final PhotoViewerFragment pvf = (PhotoViewerFragment) obj;
                // The base class returns the existing fragment or calls getItem; either way the
                // map entry for this position is refreshed with the returned fragment.
                WeakReference<Fragment> pvfRef = fragmentRefs.get(position);
                if (pvfRef != null) {
                    pvfRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
            }
            return obj;
        }
    }

}
