/*
 * Checks the renderer's export side: a LUT saved as a PNG and scanned into the gallery, and the
 * folder-change notices the engine collects by calling notifyChanged. Each test starts with a
 * 360x640 surface and no frames, then clears the recorded calls so only the test's own calls are
 * checked.
 */
package photo.engine.blink;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import photo.engine.stubs.Engine;
import photo.engine.stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    private MainActivity activity;
    private GLView view;
    private GLRenderer renderer;

    @Before
    public void setUp() throws Exception {
        // Registers the test media provider under the "media" authority, so scans and queries have
        // a store to use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Device.launch(true).get();
        view = Device.view(activity);
        Device.startSurface(view, 360, 640, 0);
        renderer = Device.renderer(view);
        Engine.calls.clear();
    }

    // Asks as the engine does whether a watched folder changed, until it is told or two seconds have passed
    private String waitForChange(String name) throws Exception {
        // At most 100 polls of 20 ms each, about two seconds. The loop stops as soon as a matching
        // call is recorded.
        for (int i = 0; i < 100 && Device.last(name) == null; i++) {
            Thread.sleep(20);
            renderer.notifyChanged();
        }
        return Device.last(name);
    }

    @Test
    public void aLutIsSavedAsAPngScannedIntoTheGalleryAndItsFolderChangeIsTold() throws Exception {
        File folder = new File(activity.getExternalFilesDir(null), "LUTs");
        folder.mkdirs();
        renderer.registerNotifyExport(folder.getPath());
        // red equals blue: the host's bitmaps keep their bytes in another order than a device's
        byte[] lut = new byte[4 * 4 * 4];
        // Forty-eight bytes: four rows of four RGBA pixels, each opaque with red and blue at 255
        // and green at i * 4. Pixel (0,0) has i 0 and green 0; pixel (3,3) has i 60 and green 240,
        // matching the asserts below.
        for (int i = 0; i < lut.length; i += 4) {
            lut[i] = lut[i + 2] = (byte) 255;
            lut[i + 1] = (byte) (i * 4);
            lut[i + 3] = (byte) 255;
        }
        String path = folder.getPath() + "/Film.png";
        // the scan's result reaches the gallery and the engine on the GL thread, once that is free
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the GL thread until after saveLUT returns. A null early result
        // therefore shows the gallery update arrives through the GL thread, not inside saveLUT.
        view.queueEvent(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        renderer.saveLUT(path, 4, lut);
        String early = Device.last("initImagesJNI");
        busy.countDown();
        // An empty task waits for everything queued on the GL thread before it to finish.
        Device.onGLThread(view, () -> { });
        assertNull(early);

        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(4, saved.getWidth());
        assertEquals(Color.rgb(255, 0, 255), saved.getPixel(0, 0));
        assertEquals(Color.rgb(255, 240, 255), saved.getPixel(3, 3));
        assertEquals("initImagesJNI(0, 0, 0, [1])", Device.last("initImagesJNI"));
        assertEquals("notifyChangedExportJNI()", waitForChange("notifyChangedExportJNI"));
        // Only the export folder was registered, so no action-folder notice may appear.
        assertNull(Device.last("notifyChangedActionJNI"));
    }

    @Test
    public void aChangeInTheWatchedActionFolderIsToldAndOneElsewhereIsNot() throws Exception {
        File actions = new File(renderer.getActionFolder());
        File other = new File(activity.getExternalFilesDir(null), "Other");
        actions.mkdirs();
        other.mkdirs();
        renderer.registerNotifyAction(actions.getPath());
        // The files are created only after resetNotify.
        renderer.resetNotify();
        new File(other, "b.txt").createNewFile();
        // A file made in an unregistered folder gives no notice even after the full two-second
        // wait.
        assertNull(waitForChange("notifyChangedActionJNI"));
        new File(actions, "a.txt").createNewFile();
        assertEquals("notifyChangedActionJNI()", waitForChange("notifyChangedActionJNI"));
        assertNull(Device.last("notifyChangedExportJNI"));
    }
}
