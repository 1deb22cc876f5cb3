// Part of the engine stand-in (see Engine): GLRenderer's native methods.
package photo.engine.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import photo.engine.blink.GLRenderer;

/**
 * Robolectric runs these bodies in place of GLRenderer's native methods, so nothing reaches a
 * native library; each only records its call in Engine.
 */
@Implements(value = GLRenderer.class, isInAndroidSdk = false)
public class ShadowGLRenderer {

    @Implementation
    protected void initRendererJNI(boolean isPermissionGranted) { Engine.call("initRendererJNI", isPermissionGranted); }

    @Implementation
    protected void onSurfaceChangedJNI(int width, int height) { Engine.call("onSurfaceChangedJNI", width, height); }

    @Implementation
    protected void onDrawFrameJNI() { Engine.call("onDrawFrameJNI"); }

    @Implementation
    protected void notifyChangedActionJNI() { Engine.call("notifyChangedActionJNI"); }

    @Implementation
    protected void notifyChangedExportJNI() { Engine.call("notifyChangedExportJNI"); }

    @Implementation
    protected void initDimensionsJNI(int[] sizes, int count) { Engine.call("initDimensionsJNI", sizes.clone(), count); }

    @Implementation
    protected void initImagesJNI(int listing, int albumImagesGroup, int imagesGroup, List<Integer> albumImageCounts) { Engine.call("initImagesJNI", listing, albumImagesGroup, imagesGroup, new ArrayList<Integer>(albumImageCounts)); }

    @Implementation
    protected void loadImageJNI(String filePath) { Engine.call("loadImageJNI", filePath); }

    @Implementation
    protected void onImageSelectedJNI(int selectedCount) { Engine.call("onImageSelectedJNI", selectedCount); }

    @Implementation
    protected void reloadJNI(boolean isPermissionGranted) { Engine.call("reloadJNI", isPermissionGranted); }
}
