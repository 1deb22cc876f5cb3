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

    private Context context;
    private Handler handler;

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
        public String path;
        public FileObserver observer;
        public volatile boolean changed;
        public void register(String path) {
            if (!path.equals(this.path)) {
                this.path = path;
                changed = false;
                if (observer != null) observer.stopWatching();
                observer = new FileObserver(path, FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO) {
                    @Override
                    public void onEvent(int action, @Nullable String file) {
                        changed = true;
                    }
                };
                observer.startWatching();
            }
        }
        public void reset() {
            changed = false;
        }
        public boolean hasChanged() {
            return changed;
        }
    }

    private Notifier actionNotifier;
    private Notifier exportNotifier;

    private BitmapRegionDecoder decoder;
    private BitmapFactory.Options decodeOptions;

    public GLRenderer(Context context) {
        this.context = context;
        this.actionNotifier = new Notifier();
        this.exportNotifier = new Notifier();
    }

    public void onPause() {
    }

    public void onResume() {
        if (imagePicker != null) {
            boolean allowAccess = isPermissionGranted();
            imagePicker.setAllowAccess(allowAccess);
            reloadJNI(allowAccess);
        }
    }

    public void onDestroy() {
        if (actionNotifier.observer != null) actionNotifier.observer.stopWatching();
        if (exportNotifier.observer != null) exportNotifier.observer.stopWatching();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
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
        Dimensions dimensions = new Dimensions(context);
        dimensions.init();
        initDimensionsJNI(dimensions.getSizes(), dimensions.getSizes().length);
        int listing = getImageListing();
        int albumImagesGroup = getAlbumImagesGroup();
        int imagesGroup = getImagesGroup();
        imagePicker.albumName = getAlbumName();
        imagePicker.setMode(listing, albumImagesGroup, imagesGroup);
        boolean allowAccess = isPermissionGranted();
        imagePicker.setAllowAccess(allowAccess);
        initRendererJNI(allowAccess);
        handler = new Handler(context.getMainLooper());
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inScaled = false;
        MainActivity activity = (MainActivity) context;
        activity.initIAB();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        onSurfaceChangedJNI(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        onDrawFrameJNI();
    }

    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void openApplicationSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public String getRootFolder() {
        File file = Environment.getExternalStorageDirectory();
        return file.getPath();
    }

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
                inputStream = context.getContentResolver().openInputStream(uri);
            }
            catch (IOException e) {
            }
        }
        return inputStream;
    }

    public Bitmap readImage(String path, boolean isRelative) {
        Bitmap bitmap = null;
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inScaled = false;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            }
            catch (IOException e) {
            }
        }
        return bitmap;
    }

    public void readImageInfo(String path, boolean isRelative, int[] info) {
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            info[0] = options.outWidth;
            info[1] = options.outHeight;
        }
    }

    public void initRegionDecoder(String path, boolean isRelative, int scale) {
        if (decoder != null) decoder.recycle();
        decoder = null;
        InputStream inputStream = readFile(path, isRelative);
        if (inputStream != null) {
            try {
                this.decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            } catch (IOException e) {
            }
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            decodeOptions.inSampleSize = scale;
        }
    }

    public Bitmap loadImagePart(int left, int top, int right, int bottom, int scale) {
        Rect rect = new Rect(left, top, right, bottom);
        decodeOptions.inSampleSize = scale;
        if (decoder == null) return null;
        return decoder.decodeRegion(rect, decodeOptions);
    }

    public void registerNotifyAction(String actionName) {
        actionNotifier.register(actionName);
    }

    public void registerNotifyExport(String actionName) {
        exportNotifier.register(actionName);
    }

    public void resetNotify() {
        actionNotifier.reset();
        exportNotifier.reset();
    }

    public void notifyChanged() {
        if (actionNotifier.hasChanged()) {
            notifyChangedActionJNI();
        }
        if (exportNotifier.hasChanged()) {
            notifyChangedExportJNI();
        }
    }

    public void scanFile(String path) {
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

    public String readShader(String str) {
        int id = context.getResources().getIdentifier(str, "raw", context.getPackageName());
        InputStream inputStream  = context.getResources().openRawResource(id);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        }
        catch (IOException ex) {
        }
        try {
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        }
        catch (IOException ex) {
        }
        return result.toString();
    }

    public void saveLUT(String path, int size, byte[] buffer) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(size * size * 4);
        byteBuffer.put(buffer);
        byteBuffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanFile(path);
    }

    public native void initRendererJNI(boolean isPermissionGranted);

    public native void onSurfaceChangedJNI(int width, int height);

    public native void onDrawFrameJNI();

    public native void notifyChangedActionJNI();

    public native void notifyChangedExportJNI();

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("photo.engine.blink.settings", Context.MODE_PRIVATE);
    }

    public void removePreference(String key) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public int getImageListing() {
        return getPreferences().getInt("image_listing", 0);
    }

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

    public String getActionFolder() {
        String actionFolder = getPreferences().getString("action_folder", "");
        if (actionFolder.length() == 0) {
            actionFolder = context.getExternalFilesDir(null) + "/Data";
        }
        return actionFolder;
    }

    public void setActionFolder(String actionFolder) {
        if (!getActionFolder().equals(actionFolder)) {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("action_folder", actionFolder);
            editor.apply();
        }
    }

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

    public void onChangeContent() {
        imagePickerInit();
    }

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

    public void cropPanelUpdate(int width, int height, int aspectRatio) {
        cropPanel.onUpdate(width, height, aspectRatio);
    }

    public void imagePickerResize(int width, int height, float texturePixelSize) {
        imagePicker.onResize(width, height, texturePixelSize);
    }

    public Bitmap imagePickerGetBitmap() {
        return imagePicker.getBitmap();
    }

    public void imagePickerUpdate(int mode, int selectionCount, int thumbnailSize) {
        imagePicker.onUpdate(mode, selectionCount, thumbnailSize);
    }

    public void imagePickerSelect(int albumID, int imageID) {
        if (imagePicker.isSelecting()) {
            imagePicker.select(albumID, imageID);
            onImageSelectedJNI(imagePicker.getSelectedCount());
        }
        else if (albumID == -1) {
            String imagePath = imagePicker.getPath(imageID);
            loadImageJNI(imagePath);
        }
        else {
            ImagePicker.ImageSet album = imagePicker.getAlbum(albumID);
            if (album != null) {
                if (imageID == -1) {
                    if (album.album) {
                        imagePickerInitAlbumImages(album.name);
                    }
                }
                else {
                    String imagePath = imagePicker.getPath(album.name, imageID);
                    loadImageJNI(imagePath);
                }
            }
        }
    }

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

    public void imagePickerInitAlbums() {
        boolean success = imagePicker.initAlbums();
        if (success) {
            initImagesJNI(0, imagePicker.albumImagesGroup, imagePicker.imagesGroup, imagePicker.getAlbumImageCounts());
            setImageListing(0);
        }
    }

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

    public void imagePickerInitImages() {
        boolean success = imagePicker.initImages();
        if (success) {
            initImagesJNI(2, imagePicker.albumImagesGroup, imagePicker.imagesGroup, imagePicker.getAlbumImageCounts());
            setImageListing(2);
        }
    }

    public native void initDimensionsJNI(int[] sizes, int count);

    public native void initImagesJNI(int listing, int albumImagesGroup, int imagesGroup, List<Integer> albumImageCounts);

    public native void loadImageJNI(String filePath);

    public void imagePickerChangeMode(int listing, int albumImagesGroup, int imagesGroup) {
        imagePicker.setMode(listing, albumImagesGroup, imagesGroup);
        imagePickerInit();
        setAlbumImagesGroup(albumImagesGroup);
        setImagesGroup(imagesGroup);
    }

    public void imagePickerReshape(int mode, float dx, float cellSize) {
        imagePicker.onReshape(mode, dx, cellSize);
    }

    public boolean imagePickerEnterSelectMode(int albumID, int imageID) {
        imagePicker.select(albumID, imageID);
        int selectedCount = imagePicker.getSelectedCount();
        onImageSelectedJNI(selectedCount);
        return selectedCount > 0;
    }

    public void imagePickerExitSelectMode() {
        imagePicker.deselectAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imagePicker.exitSelectMode();
            }
        }, 300);
    }

    public void imagePickerDelete() {
        resetNotify();
        imagePicker.delete();
        imagePickerInit();
        notifyChanged();
    }

    public native void onImageSelectedJNI(int selectedCount);

    public void upgradePremium() {
        MainActivity activity = (MainActivity) context;
        activity.upgradePremium();
    }

    public void showEditText(String text) {
        MainActivity activity = (MainActivity) context;
        activity.showEditText(text);
    }

    public native void reloadJNI(boolean isPermissionGranted);

    public void selectPanelResize(int width, int height, float texturePixelSize) {
        selectPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap selectPanelGetBitmap() {
        return selectPanel.getBitmap();
    }

    public void selectPanelUpdate(int offset, int selectedCount) {
        selectPanel.onUpdate(offset, selectedCount);
    }

    public void confirmPanelResize(int width, int height, float texturePixelSize) {
        confirmPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap confirmPanelGetBitmap() {
        return confirmPanel.getBitmap();
    }

    public void confirmPanelUpdate(int mode, int type) {
        confirmPanel.onUpdate(mode, type);
    }

    public void actionPanelResize(int width, int height, float texturePixelSize) {
        actionPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap actionPanelGetBitmap() {
        return actionPanel.getBitmap();
    }

    public void actionPanelClear() {
        actionPanel.onClear();
    }

    public void actionPanelUpdateItem(String path, int offset, int index, int viewWidth, boolean selected, boolean expanded, boolean showSubItems, boolean showSubButtons, int scroll, boolean active) {
        actionPanel.onUpdateItem(path, offset, index, viewWidth, selected, expanded, showSubItems, showSubButtons, scroll, active);
    }

    public void actionPanelScrollerUpdate(int totalHeight, float current, int maxOffset, int viewHeight) {
        actionPanel.scroller.onUpdate(totalHeight, current, maxOffset, viewHeight);
    }

    public void savePanelResize(int width, int height, float texturePixelSize) {
        savePanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap savePanelGetBitmap() {
        return savePanel.getBitmap();
    }

    public void savePanelClear() {
        savePanel.onClear();
    }

    public void savePanelUpdate(int type, boolean optionsActive) {
        savePanel.onUpdate(type, optionsActive);
    }

    public void savePanelOptionsUpdate(int nearMethod, int maxOffset, int currentOffset, int size, int maxOffsetQuality, int quality) {
        savePanel.options.onUpdate(nearMethod, maxOffset, currentOffset, size, maxOffsetQuality, quality);
    }

    public void exportPanelResize(int width, int height, float texturePixelSize) {
        exportPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap exportPanelGetBitmap() {
        return exportPanel.getBitmap();
    }

    public void exportPanelClear() {
        exportPanel.onClear();
    }

    public void exportPanelUpdateItem(String path, int offset, int index, int viewWidth, boolean selected, int scroll) {
        exportPanel.onUpdateItem(path, offset, index, viewWidth, selected, scroll);
    }

    public void exportPanelUpdateActionItem(int type) {
        exportPanel.onUpdateActionItem(type);
    }

    public void exportPanelScrollerUpdate(int totalHeight, float current, int maxOffset, int viewHeight) {
        exportPanel.scroller.onUpdate(totalHeight, current, maxOffset, viewHeight);
    }

    public void upgradePanelResize(int width, int height, float texturePixelSize) {
        upgradePanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap upgradePanelGetBitmap() {
        return upgradePanel.getBitmap();
    }

    public void upgradePanelUpdate(int type, boolean showOverlay) {
        upgradePanel.onUpdate(type, showOverlay);
    }

    public void progressPanelResize(int width, int height, float texturePixelSize) {
        progressPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap progressPanelGetBitmap() {
        return progressPanel.getBitmap();
    }

    public void progressPanelUpdate(float value) {
        progressPanel.onUpdate(value);
    }

    public void selectorResize(int width, int height, float texturePixelSize) {
        selector.onResize(width, height, texturePixelSize);
    }

    public Bitmap selectorGetBitmap() {
        return selector.getBitmap();
    }

    public void selectorUpdate(int type) {
        selector.onUpdate(type);
    }

    public void layersActivatorResize(int width, int height, float texturePixelSize) {
        layersActivator.onResize(width, height, texturePixelSize);
    }

    public Bitmap layersActivatorGetBitmap() {
        return layersActivator.getBitmap();
    }

    public void layersActivatorUpdate() {
        layersActivator.onUpdate();
    }

    public void adjustmentsPanelResize(int width, int height, float texturePixelSize) {
        adjustmentsPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap adjustmentsPanelGetBitmap() {
        return adjustmentsPanel.getBitmap();
    }

    public void adjustmentsPanelClear() {
        adjustmentsPanel.onClear();
    }

    public void adjustmentsPanelUpdateItem(int type, int offset, int index, int viewWidth, boolean selected) {
        adjustmentsPanel.onUpdateItem(type, offset, index, viewWidth, selected);
    }

    public void adjustmentsPanelUpdateActionItem(int type) {
        adjustmentsPanel.onUpdateActionItem(type);
    }

    public void adjustmentsPanelScrollerUpdate(int totalHeight, float current, int maxOffset, int viewHeight) {
        adjustmentsPanel.scroller.onUpdate(totalHeight, current, maxOffset, viewHeight);
    }

    public void layersPanelResize(int width, int height, float texturePixelSize) {
        layersPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap layersPanelGetBitmap() {
        return layersPanel.getBitmap();
    }

    public void layersPanelClear() {
        layersPanel.onClear();
    }

    public void layersPanelUpdateItem(String path, int index, int viewWidth, boolean selected) {
        layersPanel.onUpdateItem(path, index, viewWidth, selected);
    }

    public void layersPanelUpdateActionItem() {
        layersPanel.onUpdateActionItem();
    }

    public void propertyPanelResize(int width, int height, float texturePixelSize) {
        propertyPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap propertyPanelGetBitmap() {
        return propertyPanel.getBitmap();
    }

    public void propertyUpdate() {
        propertyPanel.property.onUpdate();
    }

    public void propertyUpdateBlend(int blend, int opacity, boolean scroll, int scrollOffset, int opacityExtent, boolean isList, boolean visible) {
        propertyPanel.property.onUpdateBlend(blend, opacity, scroll, scrollOffset, opacityExtent, isList, visible);
    }

    public void propertyPanelScrollerUpdate(int totalHeight, float current, int maxOffset, int viewHeight) {
        propertyPanel.scroller.onUpdate(totalHeight, current, maxOffset, viewHeight);
    }

    public void maskPropertyUpdate(int density, int feather, int range, boolean visible) {
        propertyPanel.maskProperty.onUpdate(density, feather, range, visible);
    }

    public void brightnessContrastPropertyUpdate(int brightness, int contrast, int brightnessCenter, int contrastCenter, int slider, boolean visible) {
        propertyPanel.brightnessContrastProperty.onUpdate(brightness, contrast, brightnessCenter, contrastCenter, slider, visible);
    }

    public void levelsPropertyUpdate(int index, int extent, boolean isList, int selected, int min, int max, int mid, int offset, int range, int mode, int rangeValue, float midValue, int offsetValue, int rangeOffsetValue) {
        propertyPanel.levelsProperty.onUpdate(index, extent, isList, selected, min, max, mid, offset, range, mode, rangeValue, midValue, offsetValue, rangeOffsetValue);
    }

    public void curvesPropertyUpdate(int index, int extent, boolean isList, int selected, int cx, int cy) {
        propertyPanel.curvesProperty.onUpdate(index, extent, isList, selected, cx, cy);
    }

    public void curvesPropertyUpdateGrid(int slider) {
        propertyPanel.curvesProperty.onUpdateGrid(slider);
    }

    public void curvesPropertyUpdateChannel(int channel, int cx, int cy, int offset, int[] buffer, int splineIndex, float[] splineVars) {
        propertyPanel.curvesProperty.onUpdateChannel(channel, cx, cy, offset, buffer, splineIndex, splineVars);
    }

    public void exposurePropertyUpdate(int offset, int exposure, int exposureOffset, int gamma, float exposureValue, float offsetValue, float gammaValue) {
        propertyPanel.exposureProperty.onUpdate(offset, exposure, exposureOffset, gamma, exposureValue, offsetValue, gammaValue);
    }

    public void vibrancePropertyUpdate(int vibranceCenter, int saturationCenter, int slider, int vibranceValue, int saturationValue) {
        propertyPanel.vibranceProperty.onUpdate(vibranceCenter, saturationCenter, slider, vibranceValue, saturationValue);
    }

    public void hueSaturationPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.hueSaturationProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void hueSaturationPropertyUpdate(int index, int extent, boolean isList, int selected, int hueCenter, int rangeCenter, int brightnessCenter, int hueSlider, int saturationSlider, int brightnessSlider, boolean visible) {
        propertyPanel.hueSaturationProperty.onUpdate(index, extent, isList, selected, hueCenter, rangeCenter, brightnessCenter, hueSlider, saturationSlider, brightnessSlider, visible);
    }

    public void colorBalancePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.colorBalanceProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void colorBalancePropertyUpdate(int index, int extent, boolean isList, int selected, int cyanRedSlider, int magentaGreenSlider, int yellowBlueSlider, int cyanRedValue, int magentaGreenValue, int yellowBlueValue, boolean visible) {
        propertyPanel.colorBalanceProperty.onUpdate(index, extent, isList, selected, cyanRedSlider, magentaGreenSlider, yellowBlueSlider, cyanRedValue, magentaGreenValue, yellowBlueValue, visible);
    }

    public void blackWhitePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.blackWhiteProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void blackWhitePropertyUpdate(int extent, boolean tint, int tintColor, int redsSlider, int yellowsSlider, int greensSlider, int cyansSlider, int bluesSlider, int magentasSlider, int redsValue, int yellowsValue, int greensValue, int cyansValue, int bluesValue, int magentasValue) {
        propertyPanel.blackWhiteProperty.onUpdate(extent, tint, tintColor, redsSlider, yellowsSlider, greensSlider, cyansSlider, bluesSlider, magentasSlider, redsValue, yellowsValue, greensValue, cyansValue, bluesValue, magentasValue);
    }

    public void photoFilterPropertyUpdate(int extent, int color, int slider, int sliderValue, boolean visible) {
        propertyPanel.photoFilterProperty.onUpdate(extent, color, slider, sliderValue, visible);
    }

    public void channelMixerPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.channelMixerProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void channelMixerPropertyUpdate(int index, int extent, boolean isList, int selected, boolean isMonochrome, int redSlider, int greenSlider, int blueSlider, int constantSlider, int redValue, int greenValue, int blueValue, int constantValue) {
        propertyPanel.channelMixerProperty.onUpdate(index, extent, isList, selected, isMonochrome, redSlider, greenSlider, blueSlider, constantSlider, redValue, greenValue, blueValue, constantValue);
    }

    public void posterizePropertyUpdate(int levels, int offset, int levelsValue) {
        propertyPanel.posterizeProperty.onUpdate(levels, offset, levelsValue);
    }

    public void thresholdPropertyUpdate(int levels, int offset, int levelsValue) {
        propertyPanel.thresholdProperty.onUpdate(levels, offset, levelsValue);
    }

    public void gradientMapPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientMapProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientMapPropertyUpdatePreset(int value, int type, int size, int[] pixels) {
        propertyPanel.gradientMapProperty.onUpdatePreset(value, type, size, pixels);
    }

    public void gradientMapPropertyUpdate(int offset, int transparencyCount, int activeTransparency, int[] transparencyPositions, int colorCount, int activeColor, int[] colorPositions, int width, int height, int[] pixels, int slider, boolean reverse, int dx, int extent, boolean isList) {
        propertyPanel.gradientMapProperty.onUpdate(offset, transparencyCount, activeTransparency, transparencyPositions, colorCount, activeColor, colorPositions, width, height, pixels, slider, reverse, dx, extent, isList);
    }

    public void gradientEditorPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientEditorProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientEditorPropertyUpdatePreset(int value, int type, int size, int[] pixels) {
        propertyPanel.gradientEditorProperty.onUpdatePreset(value, type, size, pixels);
    }

    public void gradientEditorPropertyUpdate(int offset, int transparencyCount, int activeTransparency, int[] transparencyPositions, int colorCount, int activeColor, int[] colorPositions, int width, int height, int[] pixels, int slider, boolean reverse, int dx, int extent, boolean isList) {
        propertyPanel.gradientEditorProperty.onUpdate(offset, transparencyCount, activeTransparency, transparencyPositions, colorCount, activeColor, colorPositions, width, height, pixels, slider, reverse, dx, extent, isList);
    }

    public void selectiveColorPropertyUpdate(int index, int extent, boolean isList, int selected, int cyanSlider, int magentaSlider, int yellowSlider, int blackSlider, int cyanValue, int magentaValue, int yellowValue, int blackValue, boolean isAbsolute) {
        propertyPanel.selectiveColorProperty.onUpdate(index, extent, isList, selected, cyanSlider, magentaSlider, yellowSlider, blackSlider, cyanValue, magentaValue, yellowValue, blackValue, isAbsolute);
    }

    public void replaceColorPropertyUpdate(int index, int sourceColor, int fuzziness, int hue, int saturation, int lightness, int fuzzinessValue, int hueValue, int saturationValue, int lightnessValue) {
        propertyPanel.replaceColorProperty.onUpdate(index, sourceColor, fuzziness, hue, saturation, lightness, fuzzinessValue, hueValue, saturationValue, lightnessValue);
    }

    public void solidColorPropertyUpdate(int offset, int colorGridCX, int colorGridCY, int[] colorGridPixels, int slider, int r, int g, int b) {
        propertyPanel.solidColorProperty.onUpdate(offset, colorGridCX, colorGridCY, colorGridPixels, slider, r, g, b);
    }

    public void solidColorPropertyUpdateSliderBitmap(int[] pixels, int width, int height) {
        propertyPanel.solidColorProperty.onUpdateSliderBitmap(pixels, width, height);
    }

    public void colorPickerPropertyUpdate(int offset, int pickerCX, int pickerCY, int[] pickerPixels, int sliderCX, int r, int g, int b) {
        propertyPanel.colorPickerProperty.onUpdate(offset, pickerCX, pickerCY, pickerPixels, sliderCX, r, g, b);
    }

    public void colorPickerPropertyUpdateSliderBitmap(int[] pixels, int width, int height) {
        propertyPanel.colorPickerProperty.onUpdateSliderBitmap(pixels, width, height);
    }

    public void gradientPropertyCreateGradientBitmap(int width, int height) {
        propertyPanel.gradientProperty.onCreateGradientBitmap(width, height);
    }

    public void gradientPropertyUpdate(int index, int extent, boolean isList, int selected, int width, int height, int[] pixels, int angle, int slider, float angleValue, int sliderValue) {
        propertyPanel.gradientProperty.onUpdate(index, extent, isList, selected, width, height, pixels, angle, slider, angleValue, sliderValue);
    }

    public void positionPickerPropertyUpdate(int value, int positionCenter, int sliderCenter, int position, int slider) {
        propertyPanel.positionPickerProperty.onUpdate(value, positionCenter, sliderCenter, position, slider);
    }

    public void liquifyPropertyUpdate(int extent, int size, int pressure, int sizeValue, int pressureValue) {
        propertyPanel.liquifyProperty.onUpdate(extent, size, pressure, sizeValue, pressureValue);
    }

    public void gaussianBlurPropertyUpdate(int index, int extent, boolean isList, int selected, int size, int angle, int slider, int sizeValue, float angleValue, int sliderValue, boolean reverse, boolean smooth) {
        propertyPanel.gaussianBlurProperty.onUpdate(index, extent, isList, selected, size, angle, slider, sizeValue, angleValue, sliderValue, reverse, smooth);
    }

    public void highPassSharpenPropertyUpdate(int index, int extent, boolean isList, int selected, int size, int angle, int slider, int sizeValue, float angleValue, int sliderValue, boolean reverse, boolean smooth) {
        propertyPanel.highPassSharpenProperty.onUpdate(index, extent, isList, selected, size, angle, slider, sizeValue, angleValue, sliderValue, reverse, smooth);
    }

    public void whiteBalancePropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.whiteBalanceProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void whiteBalancePropertyUpdate(int offset, int temperatureSlider, int tintSlider, int temperatureValue, int tintValue) {
        propertyPanel.whiteBalanceProperty.onUpdate(offset, temperatureSlider, tintSlider, temperatureValue, tintValue);
    }

    public void highlightsShadowsPropertyUpdate(int extent, int highlights, int shadows, int whites, int blacks, int highlightsValue, int shadowsValue, int whitesValue, int blacksValue) {
        propertyPanel.highlightsShadowsProperty.onUpdate(extent, highlights, shadows, whites, blacks, highlightsValue, shadowsValue, whitesValue, blacksValue);
    }

    public void clarityPropertyUpdate(int offset, int clarity, int dehaze, int clarityValue, int dehazeValue) {
        propertyPanel.clarityProperty.onUpdate(offset, clarity, dehaze, clarityValue, dehazeValue);
    }

    public void hslPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height) {
        propertyPanel.hslProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }

    public void hslPropertyUpdate(int index, int extent, boolean isList, int selected, boolean isGrayscale, int redSlider, int orangeSlider, int yellowSlider, int greenSlider, int aquaSlider, int blueSlider, int purpleSlider, int magentaSlider, int redValue, int orangeValue, int yellowValue, int greenValue, int aquaValue, int blueValue, int purpleValue, int magentaValue) {
        propertyPanel.hslProperty.onUpdate(index, extent, isList, selected, isGrayscale, redSlider, orangeSlider, yellowSlider, greenSlider, aquaSlider, blueSlider, purpleSlider, magentaSlider, redValue, orangeValue, yellowValue, greenValue, aquaValue, blueValue, purpleValue, magentaValue);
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

    public void actionMenuResize(int width, int height, float texturePixelSize) {
        actionMenu.onResize(width, height, texturePixelSize);
    }

    public Bitmap actionMenuGetBitmap() {
        return actionMenu.getBitmap();
    }

    public void actionMenuUpdate(int mode) {
        actionMenu.onUpdate(mode);
    }

    public void maskPanelResize(int width, int height, float texturePixelSize) {
        maskPanel.onResize(width, height, texturePixelSize);
    }

    public Bitmap maskPanelGetBitmap() {
        return maskPanel.getBitmap();
    }

    public void maskPanelUpdate(int mode, boolean enableUndo, boolean enableRedo) {
        maskPanel.onUpdate(mode, enableUndo, enableRedo);
    }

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
