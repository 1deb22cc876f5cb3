/*
 * Acts as the GLSurfaceView renderer and as the Java side of a native engine: the three GL
 * callbacks hand their work to native methods, and the remaining public methods expose file
 * reading, tiled image decoding, shader text, folder watching, persisted settings and a set of UI
 * panels to that engine. onSurfaceCreated must run first, because it builds every panel, the image
 * picker, the main-thread handler and the shared decode options that later calls use. Image-picker
 * listings move between three modes, and each successful switch is persisted so the next start
 * reopens the same view. Two folder watchers set flags that notifyChanged turns into native
 * notifications until resetNotify clears them.
 */
package photo.engine.blink;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Must be a MainActivity: onSurfaceCreated, scanFile, upgradePremium and showEditText cast it,
     * and a different Context type throws ClassCastException there.
     */
    private Context context;
    private Handler handler;

    /**
     * Each panel field stays null until onSurfaceCreated creates it, so every forwarding method
     * below depends on that call having happened first.
     */
    private CircularProgressBar circularProgressBar;
    private CropPanel cropPanel;
    private ImagePicker imagePicker;
    private SelectPanel selectPanel;
    private ConfirmPanel confirmPanel;
    private ActionPanel actionPanel;
    private SavePanel savePanel;
    private ExportPanel exportPanel;
    private UpgradePanel upgradePanel;
    private ProgressPanel progressPanel;
    private Selector selector;
    private LayersActivator layersActivator;
    private AdjustmentsPanel adjustmentsPanel;
    private LayersPanel layersPanel;
    private PropertyPanel propertyPanel;
    private ActionMenu actionMenu;
    private MaskPanel maskPanel;
    private LiquifyPanel liquifyPanel;

    // Watches a folder and remembers whether files were created, deleted or moved in it
    private class Notifier {
        /**
         * Folder currently watched; register compares against it to decide whether the observer
         * has to be replaced.
         */
        public String path;
        /**
         * Kept in a field so the observer stays reachable; a FileObserver that is garbage
         * collected stops delivering events.
         */
        public FileObserver observer;
        /**
         * Written from the FileObserver's event thread and read from whichever thread calls
         * hasChanged, so volatile makes the write visible without locking.
         */
        public volatile boolean changed;
        /**
         * Registering the same path again is a no-op that keeps both the running observer and the
         * current changed flag; only a different path resets the flag and restarts watching.
         */
        public void register(String path) {
            if (!path.equals(this.path)) {
                this.path = path;
                // Cleared before the new observer exists, so a change seen in the old folder is
                // never reported for the new one.
                changed = false;
                // Stops the previous watcher before replacing it; otherwise its events would keep
                // setting changed for a folder that is no longer registered.
                if (observer != null) observer.stopWatching();
                // Only creations, deletions and moves into or out of the folder count; rewriting
                // an existing file in place does not raise any of these events.
                observer = new FileObserver(path, FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO) {
                    @Override
                    public void onEvent(int action, @Nullable String file) {
                        // The event type and file name are ignored; any matching event only raises
                        // the flag.
                        changed = true;
                    }
                };
                // Events start arriving only after this call, so nothing that happens between
                // construction and this line is recorded.
                observer.startWatching();
            }
        }
        /**
         * Clears only the flag; the observer keeps watching, so later events raise it again.
         */
        public void reset() {
            changed = false;
        }
        public boolean hasChanged() {
            return changed;
        }
    }

    /**
     * Watches the folder given to registerNotifyAction, and its flag triggers
     * notifyChangedActionJNI.
     */
    private Notifier actionNotifier;
    /**
     * Watches the folder given to registerNotifyExport, and its flag triggers
     * notifyChangedExportJNI.
     */
    private Notifier exportNotifier;

    /**
     * Region decoder for the image opened by initRegionDecoder, or null when none is open or
     * opening failed; loadImagePart reads from it.
     */
    private BitmapRegionDecoder decoder;
    /**
     * Shared by every loadImagePart call, so its inSampleSize always holds the scale of the most
     * recent call; created in onSurfaceCreated.
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * Only the notifiers are created here; everything that needs a GL surface or the engine waits
     * for onSurfaceCreated.
     */
    public GLRenderer(Context context) {
        this.context = context;
        this.actionNotifier = new Notifier();
        this.exportNotifier = new Notifier();
    }

    public void onPause() {
    }

    /**
     * Does nothing before the first onSurfaceCreated, because imagePicker is still null then.
     */
    public void onResume() {
        if (imagePicker != null) {
            // Checked again on every resume because the storage permission can be granted or
            // revoked while the app is in the background, for example through the screen that
            // openApplicationSettings opens.
            boolean allowAccess = isPermissionGranted();
            imagePicker.setAllowAccess(allowAccess);
            // Passes the fresh permission state to the engine so it can redo whatever depended on
            // it.
            reloadJNI(allowAccess);
        }
    }

    /**
     * Only stops the observers; the Notifier objects keep their last path, so registering that
     * same path afterwards would not restart watching.
     */
    public void onDestroy() {
        if (actionNotifier.observer != null) actionNotifier.observer.stopWatching();
        if (exportNotifier.observer != null) exportNotifier.observer.stopWatching();
    }

    /**
     * Runs on the GL thread each time GLSurfaceView creates a new EGL context, so all panels and
     * the picker are rebuilt and earlier instances are dropped.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // All panels are constructed before any native call below, so the engine can use any panel
        // method as soon as initRendererJNI runs.
        circularProgressBar = new CircularProgressBar(context);
        cropPanel = new CropPanel(context);
        imagePicker = new ImagePicker(context);
        selectPanel = new SelectPanel(context);
        confirmPanel = new ConfirmPanel(context);
        actionPanel = new ActionPanel(context);
        savePanel = new SavePanel(context);
        exportPanel = new ExportPanel(context);
        upgradePanel = new UpgradePanel(context);
        progressPanel = new ProgressPanel(context);
        selector = new Selector(context);
        layersActivator = new LayersActivator(context);
        adjustmentsPanel = new AdjustmentsPanel(context);
        layersPanel = new LayersPanel(context);
        propertyPanel = new PropertyPanel(context);
        actionMenu = new ActionMenu(context);
        maskPanel = new MaskPanel(context);
        liquifyPanel = new LiquifyPanel(context);
        // Measurements go to the engine before the renderer is initialised, so the sizes are in
        // place when initRendererJNI runs.
        Dimensions dimensions = new Dimensions(context);
        dimensions.init();
        initDimensionsJNI(dimensions.getSizes(), dimensions.getSizes().length);
        // Restores the last persisted listing and grouping; with no saved values the three reads
        // return 0, and the picker starts in listing 0, the album list.
        int listing = getImageListing();
        int albumImagesGroup = getAlbumImagesGroup();
        int imagesGroup = getImagesGroup();
        // Set before setMode so a restored album-images listing already knows which album it
        // shows.
        imagePicker.albumName = getAlbumName();
        imagePicker.setMode(listing, albumImagesGroup, imagesGroup);
        // The picker and the engine both receive the same permission result, taken once here.
        boolean allowAccess = isPermissionGranted();
        imagePicker.setAllowAccess(allowAccess);
        // Initialises the native renderer; the picker's mode and permission state are already set
        // when this runs.
        initRendererJNI(allowAccess);
        // Bound to the main looper, so runnables posted here run on the UI thread rather than the
        // GL thread.
        handler = new Handler(context.getMainLooper());
        // ARGB_8888 keeps full 8-bit channels with alpha for tiles from loadImagePart, and
        // inScaled = false stops density scaling from changing tile sizes.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inScaled = false;
        // Started last, once the renderer and its panels exist.
        MainActivity activity = (MainActivity) context;
        activity.initIAB();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Passes the new surface size in pixels to the engine, which handles all viewport work.
        onSurfaceChangedJNI(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // The whole frame is drawn by native code; nothing is rendered on the Java side.
        onDrawFrameJNI();
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked; the result gates picker access and is passed to both
     * native init calls.
     */
    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's system details screen, identified by a package: URI built from the package
     * name, where the user can change permissions.
     */
    public void openApplicationSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Path of the shared external storage root.
     */
    public String getRootFolder() {
        File file = Environment.getExternalStorageDirectory();
        return file.getPath();
    }

    /**
     * A relative path is appended to the action folder with a slash, so "a/b.png" becomes "<action
     * folder>/a/b.png"; an absolute path is used as given. Returns null when the stream cannot be
     * opened, and the caller owns and must close a non-null stream.
     */
    public InputStream readFile(String path, boolean isRelative) {
        File file;
        if (isRelative) {
            String actionFolder = getActionFolder();
            file = new File(actionFolder + "/" + path);
        }
        else {
            file = new File(path);
        }
        Uri uri = Uri.fromFile(file);
        InputStream inputStream = null;
        if (uri != null) {
            try {
                // Goes through the ContentResolver with a file URI; any IOException, including a
                // missing file, is swallowed and leaves the result null.
                inputStream = context.getContentResolver().openInputStream(uri);
            }
            catch (IOException e) {
            }
        }
        return inputStream;
    }

    /**
     * Decodes the whole file at full size; returns null when the file cannot be opened or
     * BitmapFactory cannot decode it.
     */
    public Bitmap readImage(String path, boolean isRelative) {
        Bitmap bitmap = null;
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inScaled = false;
            // inScaled = false keeps the bitmap at the file's pixel size regardless of screen
            // density.
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            }
            catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * Writes width to info[0] and height to info[1], so info needs at least two slots; when the
     * file cannot be opened the array is left untouched.
     */
    public void readImageInfo(String path, boolean isRelative, int[] info) {
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header, so no pixel memory is allocated; if decoding fails, outWidth
            // and outHeight are -1 and those values are stored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            // Stored after the stream is closed; the options already hold the bounds from the
            // decode above.
            info[0] = options.outWidth;
            info[1] = options.outHeight;
        }
    }

    /**
     * Replaces any open decoder with one for the given file and stores scale as the sample size
     * for later tiles. The stream is closed right after the decoder is built.
     */
    public void initRegionDecoder(String path, boolean isRelative, int scale) {
        // The old decoder is recycled and the field nulled before the new file is tried, so a
        // failed open leaves no decoder and loadImagePart returns null.
        if (decoder != null) decoder.recycle();
        decoder = null;
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            try {
                // isShareable = false lets the decoder keep its own copy of the input, so closing
                // the stream just after is allowed.
                this.decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            } catch (IOException e) {
            }
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            // Only set when the file opened; loadImagePart overwrites it on every call anyway.
            decodeOptions.inSampleSize = scale;
        }
    }

    /**
     * Decodes one rectangle of the image opened by initRegionDecoder, with coordinates in
     * full-resolution pixels. With scale 2, the region 0,0 to 1024,1024 comes back about 512×512;
     * the decoder rounds sample sizes down to a power of two.
     */
    public Bitmap loadImagePart(int left, int top, int right, int bottom, int scale) {
        Rect rect = new Rect(left, top, right, bottom);
        // Written before the null check, so the shared options hold this scale even when no
        // decoder is open.
        decodeOptions.inSampleSize = scale;
        if (decoder == null) return null;
        return decoder.decodeRegion(rect, decodeOptions);
    }

    /**
     * Watching starts or moves only when the path differs from the one already registered.
     */
    public void registerNotifyAction(String path) {
        actionNotifier.register(path);
    }

    public void registerNotifyExport(String path) {
        exportNotifier.register(path);
    }

    /**
     * Both flags must be cleared before an operation whose own changes should be reported, as
     * imagePickerDelete does; notifyChanged never clears them.
     */
    public void resetNotify() {
        actionNotifier.reset();
        exportNotifier.reset();
    }

    /**
     * Each raised flag notifies the engine once per call; because flags are not cleared here, a
     * later call reports the same change again until resetNotify runs.
     */
    public void notifyChanged() {
        if (actionNotifier.hasChanged()) {
            notifyChangedActionJNI();
        }
        if (exportNotifier.hasChanged()) {
            notifyChangedExportJNI();
        }
    }

    /**
     * Asks the media scanner to index the file, then refreshes the picker and reports
     * watched-folder changes once the scan is done.
     */
    public void scanFile(String path) {
        // Null MIME types let the scanner infer the type from the file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                // the scanner calls back on its own thread: the gallery and the engine are the GL thread's
                MainActivity activity = (MainActivity) context;
                activity.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        imagePickerInit();
                        notifyChanged();
                    }
                });
            }
        });
    }

    /**
     * Looks the resource up by name under raw, so "blur" reads res/raw/blur. An unknown name gives
     * id 0 and openRawResource throws instead of returning an empty string.
     */
    public String readShader(String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        InputStream inputStream  = context.getResources().openRawResource(id);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder result = new StringBuilder();
        try {
            // readLine strips each line ending and a \n is appended after each line, so "a\r\nb"
            // becomes "a\nb\n", with a trailing newline.
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        }
        catch (IOException ex) {
        }
        // Closed from the outermost reader inward; an exception on the first close skips the
        // others.
        try {
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        }
        catch (IOException ex) {
        }
        return result.toString();
    }

    /**
     * buffer holds size×size pixels at 4 bytes each, written out as a PNG at path and then
     * scanned.
     */
    public void saveLUT(String path, int size, byte[] buffer) {
        // For size 64 this is 64×64×4 = 16384 bytes; put throws BufferOverflowException if buffer
        // is longer, and a shorter buffer leaves the remaining pixels zero.
        ByteBuffer byteBuffer = ByteBuffer.allocate(size * size * 4);
        byteBuffer.put(buffer);
        // Rewind is required because copyPixelsFromBuffer starts at the buffer's position, which
        // put left at the end.
        byteBuffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Bytes are copied as-is in the bitmap's in-memory layout, with no colour conversion.
        bitmap.copyPixelsFromBuffer(byteBuffer);
        try {
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when writing failed, so the scan and the picker refresh it triggers always
        // follow.
        scanFile(path);
    }

    /**
     * Native counterpart of the renderer's setup; called once per surface creation with the
     * current storage permission.
     */
    public native void initRendererJNI(boolean isPermissionGranted);

    public native void onSurfaceChangedJNI(int width, int height);

    public native void onDrawFrameJNI();

    public native void notifyChangedActionJNI();

    public native void notifyChangedExportJNI();

    /**
     * Every setting below lives in this single private preferences file.
     */
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("photo.engine.blink.settings", Context.MODE_PRIVATE);
    }

    /**
     * Deletes one key, so its getter falls back to its default on the next read.
     */
    public void removePreference(String key) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 0, 1 and 2 are the listings persisted by imagePickerInitAlbums, imagePickerInitAlbumImages
     * and imagePickerInitImages; 0 is the default.
     */
    public int getImageListing() {
        return getPreferences().getInt("image_listing", 0);
    }

    /**
     * Writes only when the value differs; apply commits asynchronously, and the in-memory
     * preferences already return the new value at once.
     */
    public void setImageListing(int imageListing) {
        if (getImageListing() != imageListing) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("image_listing", imageListing);
            editor.apply();
        }
    }

    public int getAlbumImagesGroup() {
        return getPreferences().getInt("album_images_group", 0);
    }

    public void setAlbumImagesGroup(int group) {
        if (getAlbumImagesGroup() != group) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("album_images_group", group);
            editor.apply();
        }
    }

    public int getImagesGroup() {
        return getPreferences().getInt("images_group", 0);
    }

    public void setImagesGroup(int group) {
        if (getImagesGroup() != group) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("images_group", group);
            editor.apply();
        }
    }

    /**
     * Empty string when no album has been stored.
     */
    public String getAlbumName() {
        return getPreferences().getString("album_name", "");
    }

    public void setAlbumName(String albumName) {
        if (!getAlbumName().equals(albumName)) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("album_name", albumName);
            editor.apply();
        }
    }

    /**
     * A missing or empty stored value falls back to the app's external files folder plus "/Data",
     * so callers always get a non-empty path.
     */
    public String getActionFolder() {
        String actionFolder = getPreferences().getString("action_folder", "");
        if (actionFolder.length() == 0) {
            actionFolder = context.getExternalFilesDir(null) + "/Data";
        }
        return actionFolder;
    }

    /**
     * Compares against the resolved folder, including the default, so storing the default while
     * nothing is saved writes nothing; storing "" over a custom folder writes "" and the next read
     * returns the default again.
     */
    public void setActionFolder(String actionFolder) {
        if (!getActionFolder().equals(actionFolder)) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("action_folder", actionFolder);
            editor.apply();
        }
    }

    /**
     * Defaults to true when never set.
     */
    public boolean getFolderVisible() {
        return getPreferences().getBoolean("folder_visible", true);
    }

    public void setFolderVisible(boolean folderVisible) {
        if (getFolderVisible() != folderVisible) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("folder_visible", folderVisible);
            editor.apply();
        }
    }

    public int getResizeMethod() {
        return getPreferences().getInt("resize_method", 0);
    }

    public void setResizeMethod(int resizeMethod) {
        if (getResizeMethod() != resizeMethod) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("resize_method", resizeMethod);
            editor.apply();
        }
    }

    /**
     * Defaults to 1280 when never set.
     */
    public int getImageSize() {
        return getPreferences().getInt("image_size", 1280);
    }

    public void setImageSize(int imageSize) {
        if (getImageSize() != imageSize) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("image_size", imageSize);
            editor.apply();
        }
    }

    /**
     * Defaults to 95 when never set.
     */
    public int getImageQuality() {
        return getPreferences().getInt("image_quality", 95);
    }

    public void setImageQuality(int imageQuality) {
        if (getImageQuality() != imageQuality) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("image_quality", imageQuality);
            editor.apply();
        }
    }

    /**
     * Unlike the action folder, an unset export folder is returned as the empty string with no
     * fallback.
     */
    public String getExportFolder() {
        return getPreferences().getString("export_folder", "");
    }

    public void setExportFolder(String exportFolder) {
        if (!getExportFolder().equals(exportFolder)) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("export_folder", exportFolder);
            editor.apply();
        }
    }

    /**
     * Reloads whichever listing the picker currently shows.
     */
    public void onChangeContent() {
        imagePickerInit();
    }

    /**
     * Each panel has the same three entry points: a resize with the target size and texture pixel
     * size, a getBitmap returning the panel's current bitmap, and one or more update calls passing
     * drawing state. None of them may run before onSurfaceCreated.
     */
    public void circularProgressBarResize(int width, int height, float texturePixelSize) {
        circularProgressBar.onResize(width, height, texturePixelSize);
    }

    public Bitmap circularProgressBarGetBitmap() {
        return circularProgressBar.getBitmap();
    }

    public void circularProgressBarUpdate(float value) {
        circularProgressBar.onUpdate(value);
    }

    public void cropPanelResize(int width, int height, float texturePixelSize) {
        cropPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap cropPanelGetBitmap() {
        return cropPanel.getBitmap();
    }

    public void cropPanelUpdate(int selectedItem, int type, int cornerPosition) {
        cropPanel.onUpdate(selectedItem, type, cornerPosition);
    }

    /**
     * The picker's counterparts to the panel methods, plus selection, listing and delete
     * operations further down.
     */
    public void imagePickerResize(int width, int height, float texturePixelSize) {
        imagePicker.onResize(width, height, texturePixelSize);
    }

    public Bitmap imagePickerGetBitmap() {
        return imagePicker.getBitmap();
    }

    public void imagePickerUpdate(int index, int offset, int selectedIndex) {
        imagePicker.onUpdate(index, offset, selectedIndex);
    }

    /**
     * albumIndex -1 addresses the flat image list and imageIndex -1 addresses an album tile
     * itself. In select mode the pair is passed to select and the new count goes to the engine;
     * otherwise the tap opens an album or loads an image.
     */
    public void imagePickerSelect(int albumIndex, int imageIndex) {
        if (imagePicker.isSelecting()) {
            imagePicker.select(albumIndex, imageIndex);
            onImageSelectedJNI(imagePicker.getSelectedCount());
        }
        else if (albumIndex == -1) {
            String imagePath = imagePicker.getPath(imageIndex);
            loadImageJNI(imagePath);
        }
        else {
            // An index that yields no album does nothing.
            ImagePicker.ImageSet album = imagePicker.getAlbum(albumIndex);
            if (album != null) {
                // A tap on the album tile opens its image listing, but only when the entry's album
                // flag is set.
                if (imageIndex == -1) {
                    if (album.album) {
                        imagePickerInitAlbumImages(album.name);
                    }
                }
                else {
                    // Path of the imageIndex-th image inside the named album.
                    String imagePath = imagePicker.getPath(album.name, imageIndex);
                    loadImageJNI(imagePath);
                }
            }
        }
    }

    /**
     * Chooses the loader from the picker's current listing; does nothing before onSurfaceCreated.
     */
    public void imagePickerInit() {
        if (imagePicker != null) {
            if (imagePicker.listing == ImagePicker.Listing.Albums) {
                imagePickerInitAlbums();
            }
            else if (imagePicker.listing == ImagePicker.Listing.AlbumImages) {
                imagePickerInitAlbumImages(imagePicker.albumName);
            }
            else if (imagePicker.listing == ImagePicker.Listing.Images) {
                imagePickerInitImages();
            }
        }
    }

    /**
     * A failed load leaves both the engine's listing and the persisted listing unchanged.
     */
    public void imagePickerInitAlbums() {
        boolean success = imagePicker.initAlbums();
        if (success) {
            // Sends listing 0 with the current groups and the per-album image counts to the
            // engine, then persists 0.
            initImagesJNI(0, imagePicker.albumImagesGroup, imagePicker.imagesGroup, imagePicker.getAlbumImageCounts());
            setImageListing(0);
        }
    }

    /**
     * On success listing 1 and the album name are persisted; on failure, for instance when the
     * album no longer exists, it falls back to the album list.
     */
    public void imagePickerInitAlbumImages(String album) {
        boolean success = imagePicker.initAlbumImages(album);
        if (success) {
            initImagesJNI(1, imagePicker.albumImagesGroup, imagePicker.imagesGroup, imagePicker.getAlbumImageCounts());
            setImageListing(1);
            setAlbumName(album);
        }
        else {
            imagePickerInitAlbums();
        }
    }

    /**
     * Listing 2 is sent and persisted only when initImages succeeds.
     */
    public void imagePickerInitImages() {
        boolean success = imagePicker.initImages();
        if (success) {
            initImagesJNI(2, imagePicker.albumImagesGroup, imagePicker.imagesGroup, imagePicker.getAlbumImageCounts());
            setImageListing(2);
        }
    }

    /**
     * Sizes go to native as an array plus its length.
     */
    public native void initDimensionsJNI(int[] sizes, int count);

    /**
     * listing is 0, 1 or 2, matching the values persisted by the three picker init methods.
     */
    public native void initImagesJNI(int listing, int albumImagesGroup, int imagesGroup, List<Integer> albumImageCounts);

    /**
     * Hands the chosen file path to the engine for loading.
     */
    public native void loadImageJNI(String filePath);

    /**
     * The listing itself is persisted by the init method it triggers; the two group values are
     * saved afterwards, even when that init fails.
     */
    public void imagePickerChangeMode(int listing, int albumImagesGroup, int imagesGroup) {
        imagePicker.setMode(listing, albumImagesGroup, imagesGroup);
        imagePickerInit();
        setAlbumImagesGroup(albumImagesGroup);
        setImagesGroup(imagesGroup);
    }

    /**
     * Passes the grid layout values straight to the picker.
     */
    public void imagePickerReshape(int columns, float thumbnailResolution, float thumbnailSpacing) {
        imagePicker.onReshape(columns, thumbnailResolution, thumbnailSpacing);
    }

    /**
     * Selects the tapped item and reports the count; returns true only when at least one item ends
     * up selected.
     */
    public boolean imagePickerEnterSelectMode(int albumIndex, int imageIndex) {
        imagePicker.select(albumIndex, imageIndex);
        int selectedCount = imagePicker.getSelectedCount();
        onImageSelectedJNI(selectedCount);
        return selectedCount > 0;
    }

    /**
     * Selection is cleared at once, but exitSelectMode runs 300 ms later on the main thread
     * through handler, not on the calling thread.
     */
    public void imagePickerExitSelectMode() {
        imagePicker.deselectAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imagePicker.exitSelectMode();
            }
        }, 300);
    }

    /**
     * Flags are cleared before deleting, so the notifyChanged at the end reports changes in the
     * watched folders from the deletion or after it, not older ones.
     */
    public void imagePickerDelete() {
        // Must stay before delete; clearing after it would drop the change events the deletion
        // raises.
        resetNotify();
        imagePicker.delete();
        imagePickerInit();
        // Runs after the picker reloads, so the engine is told about folder changes once the new
        // listing is in place.
        notifyChanged();
    }

    /**
     * Reports the picker's current selection count to the engine.
     */
    public native void onImageSelectedJNI(int selectedCount);

    /**
     * Delegates the purchase flow to MainActivity.
     */
    public void upgradePremium() {
        MainActivity activity = (MainActivity) context;
        activity.upgradePremium();
    }

    /**
     * Delegates the text input to MainActivity with the initial text.
     */
    public void showEditText(String text) {
        MainActivity activity = (MainActivity) context;
        activity.showEditText(text);
    }

    /**
     * Native counterpart of onResume, carrying the re-checked storage permission.
     */
    public native void reloadJNI(boolean isPermissionGranted);

    /**
     * Select panel entry points; selection and imageCount are passed through unchanged.
     */
    public void selectPanelResize(int width, int height, float texturePixelSize) {
        selectPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap selectPanelGetBitmap() {
        return selectPanel.getBitmap();
    }

    public void selectPanelUpdate(int selection, int imageCount) {
        selectPanel.onUpdate(selection, imageCount);
    }

    /**
     * Confirm panel entry points, following the same resize, getBitmap and update pattern.
     */
    public void confirmPanelResize(int width, int height, float texturePixelSize) {
        confirmPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap confirmPanelGetBitmap() {
        return confirmPanel.getBitmap();
    }

    public void confirmPanelUpdate(int selectedItem, int type) {
        confirmPanel.onUpdate(selectedItem, type);
    }

    /**
     * Action panel entry points: clear, then per-item updates, then a scroller update, each
     * forwarded unchanged.
     */
    public void actionPanelResize(int width, int height, float texturePixelSize) {
        actionPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap actionPanelGetBitmap() {
        return actionPanel.getBitmap();
    }

    public void actionPanelClear() {
        actionPanel.onClear();
    }

    /**
     * Draws one list row with its own x positions, y, flags and type; render is passed on to the
     * panel unchanged.
     */
    public void actionPanelUpdateItem(String string, int stringX, int indentX, int y, boolean select, boolean expand, boolean separator, boolean indent, int type, boolean render) {
        actionPanel.onUpdateItem(string, stringX, indentX, y, select, expand, separator, indent, type, render);
    }

    /**
     * Forwards to the panel's scroller field with bar height, opacity, offset and scroll height.
     */
    public void actionPanelScrollerUpdate(int h, float opacity, int offsetY, int scrollHeight) {
        actionPanel.scroller.onUpdate(h, opacity, offsetY, scrollHeight);
    }

    /**
     * Save panel entry points; option values travel through the nested options object.
     */
    public void savePanelResize(int width, int height, float texturePixelSize) {
        savePanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap savePanelGetBitmap() {
        return savePanel.getBitmap();
    }

    public void savePanelClear() {
        savePanel.onClear();
    }

    public void savePanelUpdate(int index, boolean premium) {
        savePanel.onUpdate(index, premium);
    }

    /**
     * Slider positions and the numeric size and quality values are separate parameters, both
     * passed on to the options view.
     */
    public void savePanelOptionsUpdate(int resizeMode, int resizeSliderValueConstraint, int resizeSliderValueOriginal, int imageSizeConstraint, int qualitySliderValue, int imageQuality) {
        savePanel.options.onUpdate(resizeMode, resizeSliderValueConstraint, resizeSliderValueOriginal, imageSizeConstraint, qualitySliderValue, imageQuality);
    }

    /**
     * Export panel entry points, following the same clear, item, action item and scroller pattern
     * as the action panel.
     */
    public void exportPanelResize(int width, int height, float texturePixelSize) {
        exportPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap exportPanelGetBitmap() {
        return exportPanel.getBitmap();
    }

    public void exportPanelClear() {
        exportPanel.onClear();
    }

    /**
     * Each item carries its own offsets, selection flag and type.
     */
    public void exportPanelUpdateItem(String string, int offsetX, int textOffsetX, int offsetY, boolean selected, int type) {
        exportPanel.onUpdateItem(string, offsetX, textOffsetX, offsetY, selected, type);
    }

    public void exportPanelUpdateActionItem(int selected) {
        exportPanel.onUpdateActionItem(selected);
    }

    public void exportPanelScrollerUpdate(int h, float opacity, int offsetY, int scrollHeight) {
        exportPanel.scroller.onUpdate(h, opacity, offsetY, scrollHeight);
    }

    /**
     * Upgrade panel entry points; purchased is passed so the panel can show the purchase state.
     */
    public void upgradePanelResize(int width, int height, float texturePixelSize) {
        upgradePanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap upgradePanelGetBitmap() {
        return upgradePanel.getBitmap();
    }

    public void upgradePanelUpdate(int selection, boolean purchased) {
        upgradePanel.onUpdate(selection, purchased);
    }

    /**
     * Progress panel entry points, taking a float progress value.
     */
    public void progressPanelResize(int width, int height, float texturePixelSize) {
        progressPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap progressPanelGetBitmap() {
        return progressPanel.getBitmap();
    }

    public void progressPanelUpdate(float value) {
        progressPanel.onUpdate(value);
    }

    /**
     * Selector entry points; the update carries only a horizontal offset.
     */
    public void selectorResize(int width, int height, float texturePixelSize) {
        selector.onResize(width, height, texturePixelSize);
    }

    public Bitmap selectorGetBitmap() {
        return selector.getBitmap();
    }

    public void selectorUpdate(int offsetX) {
        selector.onUpdate(offsetX);
    }

    /**
     * Layers activator entry points; its update takes no arguments.
     */
    public void layersActivatorResize(int width, int height, float texturePixelSize) {
        layersActivator.onResize(width, height, texturePixelSize);
    }

    public Bitmap layersActivatorGetBitmap() {
        return layersActivator.getBitmap();
    }

    public void layersActivatorUpdate() {
        layersActivator.onUpdate();
    }

    /**
     * Adjustments panel entry points, with items identified by type rather than by text.
     */
    public void adjustmentsPanelResize(int width, int height, float texturePixelSize) {
        adjustmentsPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap adjustmentsPanelGetBitmap() {
        return adjustmentsPanel.getBitmap();
    }

    public void adjustmentsPanelClear() {
        adjustmentsPanel.onClear();
    }

    public void adjustmentsPanelUpdateItem(int type, int stringX, int indentX, int y, boolean select) {
        adjustmentsPanel.onUpdateItem(type, stringX, indentX, y, select);
    }

    public void adjustmentsPanelUpdateActionItem(int selIndex) {
        adjustmentsPanel.onUpdateActionItem(selIndex);
    }

    public void adjustmentsPanelScrollerUpdate(int h, float opacity, int offsetY, int scrollHeight) {
        adjustmentsPanel.scroller.onUpdate(h, opacity, offsetY, scrollHeight);
    }

    /**
     * Layers panel entry points; current marks the active layer's row.
     */
    public void layersPanelResize(int width, int height, float texturePixelSize) {
        layersPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap layersPanelGetBitmap() {
        return layersPanel.getBitmap();
    }

    public void layersPanelClear() {
        layersPanel.onClear();
    }

    public void layersPanelUpdateItem(String text, int x, int y, boolean current) {
        layersPanel.onUpdateItem(text, x, y, current);
    }

    public void layersPanelUpdateActionItem() {
        layersPanel.onUpdateActionItem();
    }

    /**
     * Property panel entry points: the shared property header, its scroller and one forwarder for
     * each nested property view.
     */
    public void propertyPanelResize(int width, int height, float texturePixelSize) {
        propertyPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap propertyPanelGetBitmap() {
        return propertyPanel.getBitmap();
    }

    public void propertyUpdate() {
        propertyPanel.property.onUpdate();
    }

    /**
     * Blend-mode and opacity controls of the shared header, with their expanded states and scroll
     * offset.
     */
    public void propertyUpdateBlend(int top, int blendMode, boolean blendExpanded, int blendOffset, int opacity, boolean opacityExpanded, boolean adjustment) {
        propertyPanel.property.onUpdateBlend(top, blendMode, blendExpanded, blendOffset, opacity, opacityExpanded, adjustment);
    }

    public void propertyPanelScrollerUpdate(int h, float opacity, int offsetY, int scrollHeight) {
        propertyPanel.scroller.onUpdate(h, opacity, offsetY, scrollHeight);
    }

    /**
     * Each property forwarder passes slider positions and the displayed numeric values as separate
     * parameters, straight to the nested view named in the method.
     */
    public void maskPropertyUpdate(int offsetY, int brushRadius, int brushRadiusValue, boolean inverse) {
        propertyPanel.maskProperty.onUpdate(offsetY, brushRadius, brushRadiusValue, inverse);
    }

    public void brightnessContrastPropertyUpdate(int scrollY, int brightness, int contrast, int brightnessValue, int contrastValue, boolean useLegacy) {
        propertyPanel.brightnessContrastProperty.onUpdate(scrollY, brightness, contrast, brightnessValue, contrastValue, useLegacy);
    }

    public void levelsPropertyUpdate(int top, int selectedLevel, boolean expanded, int scrollOffset, int inputLower, int inputUpper, int gamma, int outputLower, int outputUpper, int inputLowerValue, int inputUpperValue, float gammaValue, int outputLowerValue, int outputUpperValue) {
        propertyPanel.levelsProperty.onUpdate(top, selectedLevel, expanded, scrollOffset, inputLower, inputUpper, gamma, outputLower, outputUpper, inputLowerValue, inputUpperValue, gammaValue, outputLowerValue, outputUpperValue);
    }

    public void curvesPropertyUpdate(int offset, int selectedComboBox, boolean expanded, int scrollOffset, int xPosition, int yPosition) {
        propertyPanel.curvesProperty.onUpdate(offset, selectedComboBox, expanded, scrollOffset, xPosition, yPosition);
    }

    public void curvesPropertyUpdateGrid(int offset) {
        propertyPanel.curvesProperty.onUpdateGrid(offset);
    }

    /**
     * samples and function are passed as arrays together with count and pos, for the curve of the
     * given channel.
     */
    public void curvesPropertyUpdateChannel(int offset, int currentChannel, int channel, int count, int[] samples, int pos, float[] function) {
        propertyPanel.curvesProperty.onUpdateChannel(offset, currentChannel, channel, count, samples, pos, function);
    }

    public void exposurePropertyUpdate(int offset, int exposure, int exposureOffset, int gamma, float exposureValue, float offsetValue, float gammaValue) {
        propertyPanel.exposureProperty.onUpdate(offset, exposure, exposureOffset, gamma, exposureValue, offsetValue, gammaValue);
    }

    public void vibrancePropertyUpdate(int y, int vibranceOffsetX, int saturationOffsetX, int vibranceValue, int saturationValue) {
        propertyPanel.vibranceProperty.onUpdate(y, vibranceOffsetX, saturationOffsetX, vibranceValue, saturationValue);
    }

    /**
     * SliderBitmap methods hand over a pixel array with its width and height for the slider at
     * index.
     */
    public void hueSaturationPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.hueSaturationProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void hueSaturationPropertyUpdate(int top, int selectedHueSaturationIndex, boolean expanded, int scrollOffset, int hue, int saturation, int lightness, int hueValue, int saturationValue, int lightnessValue, boolean colorize) {
        propertyPanel.hueSaturationProperty.onUpdate(top, selectedHueSaturationIndex, expanded, scrollOffset, hue, saturation, lightness, hueValue, saturationValue, lightnessValue, colorize);
    }

    public void colorBalancePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.colorBalanceProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void colorBalancePropertyUpdate(int offset, int selectedComboBox, boolean expanded, int scrollOffset, int cyanRedSlider, int magentaGreenSlider, int yellowBlueSlider, int cyanRedValue, int magentaGreenValue, int yellowBlueValue, boolean preserveLuminosity) {
        propertyPanel.colorBalanceProperty.onUpdate(offset, selectedComboBox, expanded, scrollOffset, cyanRedSlider, magentaGreenSlider, yellowBlueSlider, cyanRedValue, magentaGreenValue, yellowBlueValue, preserveLuminosity);
    }

    public void blackWhitePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.blackWhiteProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void blackWhitePropertyUpdate(int scrollY, boolean hasTint, int tintColor, int red, int yellow, int green, int cyan, int blue, int magenta, int redValue, int yellowValue, int greenValue, int cyanValue, int blueValue, int magentaValue) {
        propertyPanel.blackWhiteProperty.onUpdate(scrollY, hasTint, tintColor, red, yellow, green, cyan, blue, magenta, redValue, yellowValue, greenValue, cyanValue, blueValue, magentaValue);
    }

    public void photoFilterPropertyUpdate(int offsetY, int color, int density, int densityValue, boolean preserveLuminosity) {
        propertyPanel.photoFilterProperty.onUpdate(offsetY, color, density, densityValue, preserveLuminosity);
    }

    public void channelMixerPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.channelMixerProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void channelMixerPropertyUpdate(int scrollY, int channel, boolean channelExpand, int channelScroll, boolean useMonochrome, int red, int green, int blue, int constant, int redValue, int greenValue, int blueValue, int constantValue) {
        propertyPanel.channelMixerProperty.onUpdate(scrollY, channel, channelExpand, channelScroll, useMonochrome, red, green, blue, constant, redValue, greenValue, blueValue, constantValue);
    }

    public void posterizePropertyUpdate(int offsetY, int levels, int levelsValue) {
        propertyPanel.posterizeProperty.onUpdate(offsetY, levels, levelsValue);
    }

    public void thresholdPropertyUpdate(int y, int levelOffsetX, int levelValue) {
        propertyPanel.thresholdProperty.onUpdate(y, levelOffsetX, levelValue);
    }

    /**
     * CreateGradientBitmap methods allocate the gradient bitmap at the given size; the matching
     * Update and UpdatePreset calls then pass gradient pixel arrays.
     */
    public void gradientMapPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientMapProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientMapPropertyUpdatePreset(int top, int offset, int size, int[] gradient) {
        propertyPanel.gradientMapProperty.onUpdatePreset(top, offset, size, gradient);
    }

    /**
     * Opacity and colour stops arrive as arrays with separate counts and selected indices,
     * together with the gradient pixels and their size.
     */
    public void gradientMapPropertyUpdate(int top, int stopsOpacityCount, int selectedOpacityStop, int[] stopsOpacity, int stopsColorCount, int selectedColorStop, int[] stopsColor, int gradientWidth, int gradientHeight, int[] gradient, int opacity, boolean opacityExpanded, int color, int location, boolean gradientDataReversed) {
        propertyPanel.gradientMapProperty.onUpdate(top, stopsOpacityCount, selectedOpacityStop, stopsOpacity, stopsColorCount, selectedColorStop, stopsColor, gradientWidth, gradientHeight, gradient, opacity, opacityExpanded, color, location, gradientDataReversed);
    }

    public void gradientEditorPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientEditorProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientEditorPropertyUpdatePreset(int top, int offset, int size, int[] gradient) {
        propertyPanel.gradientEditorProperty.onUpdatePreset(top, offset, size, gradient);
    }

    public void gradientEditorPropertyUpdate(int top, int stopsOpacityCount, int selectedOpacityStop, int[] stopsOpacity, int stopsColorCount, int selectedColorStop, int[] stopsColor, int gradientWidth, int gradientHeight, int[] gradient, int opacity, boolean opacityExpanded, int color, int location, boolean gradientDataReversed) {
        propertyPanel.gradientEditorProperty.onUpdate(top, stopsOpacityCount, selectedOpacityStop, stopsOpacity, stopsColorCount, selectedColorStop, stopsColor, gradientWidth, gradientHeight, gradient, opacity, opacityExpanded, color, location, gradientDataReversed);
    }

    public void selectiveColorPropertyUpdate(int offset, int selectiveColorsIndex, boolean selectiveColorsExpanded, int selectiveColorsOffsetY, int cyan, int magenta, int yellow, int black, int cyanValue, int magentaValue, int yellowValue, int blackValue, boolean relative) {
        propertyPanel.selectiveColorProperty.onUpdate(offset, selectiveColorsIndex, selectiveColorsExpanded, selectiveColorsOffsetY, cyan, magenta, yellow, black, cyanValue, magentaValue, yellowValue, blackValue, relative);
    }

    public void replaceColorPropertyUpdate(int offsetY, int color, int fuzziness, int hue, int saturation, int lightness, int fuzzinessValue, int hueValue, int saturationValue, int lightnessValue) {
        propertyPanel.replaceColorProperty.onUpdate(offsetY, color, fuzziness, hue, saturation, lightness, fuzzinessValue, hueValue, saturationValue, lightnessValue);
    }

    /**
     * newPickerPixels carries the colour-picker area pixels together with the picker and slider
     * offsets and the RGB components.
     */
    public void solidColorPropertyUpdate(int y, int pickerOffsetX, int pickerOffsetY, int[] newPickerPixels, int sliderOffsetY, int red, int green, int blue) {
        propertyPanel.solidColorProperty.onUpdate(y, pickerOffsetX, pickerOffsetY, newPickerPixels, sliderOffsetY, red, green, blue);
    }

    public void solidColorPropertyUpdateSliderBitmap(int[] pixels, int width, int height) {
        propertyPanel.solidColorProperty.onUpdateSliderBitmap(pixels, width, height);
    }

    public void colorPickerPropertyUpdate(int offset, int colorPickerX, int colorPickerY, int[] colorPickerBuffer, int colorSliderY, int red, int green, int blue) {
        propertyPanel.colorPickerProperty.onUpdate(offset, colorPickerX, colorPickerY, colorPickerBuffer, colorSliderY, red, green, blue);
    }

    public void colorPickerPropertyUpdateSliderBitmap(int[] pixels, int width, int height) {
        propertyPanel.colorPickerProperty.onUpdateSliderBitmap(pixels, width, height);
    }

    public void gradientPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientPropertyUpdate(int top, int selectedGradientIndex, boolean expanded, int scrollOffset, int gradientWidth, int gradientHeight, int[] gradient, int angle, int scale, float angleValue, int scaleValue) {
        propertyPanel.gradientProperty.onUpdate(top, selectedGradientIndex, expanded, scrollOffset, gradientWidth, gradientHeight, gradient, angle, scale, angleValue, scaleValue);
    }

    public void positionPickerPropertyUpdate(int offsetY, int selectorX, int selectorY, int positionX, int positionY) {
        propertyPanel.positionPickerProperty.onUpdate(offsetY, selectorX, selectorY, positionX, positionY);
    }

    public void liquifyPropertyUpdate(int offsetY, int size, int pressure, int sizeValue, int pressureValue) {
        propertyPanel.liquifyProperty.onUpdate(offsetY, size, pressure, sizeValue, pressureValue);
    }

    public void gaussianBlurPropertyUpdate(int offset, int style, boolean styleExpanded, int styleOffset, int radius, int angle, int scale, int radiusValue, float angleValue, int scaleValue, boolean reverse, boolean smooth) {
        propertyPanel.gaussianBlurProperty.onUpdate(offset, style, styleExpanded, styleOffset, radius, angle, scale, radiusValue, angleValue, scaleValue, reverse, smooth);
    }

    public void highPassSharpenPropertyUpdate(int top, int selectedGradientIndex, boolean expanded, int scrollOffset, int radius, int angle, int scale, int radiusValue, float angleValue, int scaleValue, boolean reversed, boolean smooth) {
        propertyPanel.highPassSharpenProperty.onUpdate(top, selectedGradientIndex, expanded, scrollOffset, radius, angle, scale, radiusValue, angleValue, scaleValue, reversed, smooth);
    }

    public void whiteBalancePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.whiteBalanceProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void whiteBalancePropertyUpdate(int offset, int temperatureSlider, int tintSlider, int temperatureValue, int tintValue) {
        propertyPanel.whiteBalanceProperty.onUpdate(offset, temperatureSlider, tintSlider, temperatureValue, tintValue);
    }

    public void highlightsShadowsPropertyUpdate(int top, int highlights, int shadows, int whites, int blacks, int highlightsValue, int shadowsValue, int whitesValue, int blacksValue) {
        propertyPanel.highlightsShadowsProperty.onUpdate(top, highlights, shadows, whites, blacks, highlightsValue, shadowsValue, whitesValue, blacksValue);
    }

    public void clarityPropertyUpdate(int offset, int clarity, int dehaze, int clarityValue, int dehazeValue) {
        propertyPanel.clarityProperty.onUpdate(offset, clarity, dehaze, clarityValue, dehazeValue);
    }

    public void hslPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.hslProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void hslPropertyUpdate(int top, int selectedHSLItem, boolean expanded, int scrollOffset, boolean grayscale, int reds, int oranges, int yellows, int greens, int aquas, int blues, int purples, int magentas, int redsValue, int orangesValue, int yellowsValue, int greensValue, int aquasValue, int bluesValue, int purplesValue, int magentasValue) {
        propertyPanel.hslProperty.onUpdate(top, selectedHSLItem, expanded, scrollOffset, grayscale, reds, oranges, yellows, greens, aquas, blues, purples, magentas, redsValue, orangesValue, yellowsValue, greensValue, aquasValue, bluesValue, purplesValue, magentasValue);
    }

    public void toningPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.toningProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void toningPropertyUpdate(int offset, int highlightsHueSlider, int highlightsSaturationSlider, int balanceSlider, int shadowsHueSlider, int shadowsSaturationSlider, int highlightsHueValue, int highlightsSaturationValue, int balanceValue, int shadowsHueValue, int shadowsSaturationValue) {
        propertyPanel.toningProperty.onUpdate(offset, highlightsHueSlider, highlightsSaturationSlider, balanceSlider, shadowsHueSlider, shadowsSaturationSlider, highlightsHueValue, highlightsSaturationValue, balanceValue, shadowsHueValue, shadowsSaturationValue);
    }

    public void vignettingPropertyUpdate(int offset, int amountSlider, int midpointSlider, int featherSlider, int roundnessSlider, int highlightsSlider, int amountValue, int midpointValue, int featherValue, int roundnessValue, int highlightsValue) {
        propertyPanel.vignettingProperty.onUpdate(offset, amountSlider, midpointSlider, featherSlider, roundnessSlider, highlightsSlider, amountValue, midpointValue, featherValue, roundnessValue, highlightsValue);
    }

    /**
     * Action menu entry points; the update passes only the selected index.
     */
    public void actionMenuResize(int width, int height, float texturePixelSize) {
        actionMenu.onResize(width, height, texturePixelSize);
    }

    public Bitmap actionMenuGetBitmap() {
        return actionMenu.getBitmap();
    }

    public void actionMenuUpdate(int selIndex) {
        actionMenu.onUpdate(selIndex);
    }

    /**
     * Mask panel entry points; undo and redo availability are passed with the mode.
     */
    public void maskPanelResize(int width, int height, float texturePixelSize) {
        maskPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap maskPanelGetBitmap() {
        return maskPanel.getBitmap();
    }

    public void maskPanelUpdate(int mode, boolean enableUndo, boolean enableRedo) {
        maskPanel.onUpdate(mode, enableUndo, enableRedo);
    }

    /**
     * Liquify panel entry points, with the same undo and redo flags as the mask panel plus a tool
     * type.
     */
    public void liquifyPanelResize(int width, int height, float texturePixelSize) {
        liquifyPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap liquifyPanelGetBitmap() {
        return liquifyPanel.getBitmap();
    }

    public void liquifyPanelUpdate(int mode, int type, boolean enableUndo, boolean enableRedo) {
        liquifyPanel.onUpdate(mode, type, enableUndo, enableRedo);
    }

}
