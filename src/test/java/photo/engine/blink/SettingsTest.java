/*
 * Checks that GLRenderer's settings start at fixed defaults, that each value set is read back by a
 * second GLRenderer built on the same activity, and that removing a stored key brings its default
 * back. No surface is started, since only the renderer's getters and setters are used.
 */
package photo.engine.blink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSettingHasItsDefaultAndAChangeIsKeptAcrossARestart() throws Exception {
        MainActivity activity = Device.launch(true).get();
        GLRenderer renderer = Device.renderer(Device.view(activity));
        assertEquals(0, renderer.getImageListing());
        assertEquals(0, renderer.getAlbumImagesGroup());
        assertEquals(0, renderer.getImagesGroup());
        assertEquals("", renderer.getAlbumName());
        // The default action folder is the activity's external files directory plus /Data, so it
        // changes with the running app.
        assertEquals(activity.getExternalFilesDir(null) + "/Data", renderer.getActionFolder());
        assertTrue(renderer.getFolderVisible());
        assertEquals(0, renderer.getResizeMethod());
        assertEquals(1280, renderer.getImageSize());
        assertEquals(95, renderer.getImageQuality());
        assertEquals("", renderer.getExportFolder());

        renderer.setImageListing(2);
        renderer.setAlbumImagesGroup(1);
        renderer.setImagesGroup(2);
        renderer.setAlbumName("Trip");
        renderer.setActionFolder("/sdcard/Actions");
        renderer.setFolderVisible(false);
        renderer.setResizeMethod(1);
        renderer.setImageSize(2048);
        renderer.setImageQuality(80);
        renderer.setExportFolder("/sdcard/LUTs");

        // A new GLRenderer on the same activity stands for a restart; it sees the changes only if
        // the setters stored them outside the first instance.
        GLRenderer restarted = new GLRenderer(activity);
        assertEquals(2, restarted.getImageListing());
        assertEquals(1, restarted.getAlbumImagesGroup());
        assertEquals(2, restarted.getImagesGroup());
        assertEquals("Trip", restarted.getAlbumName());
        assertEquals("/sdcard/Actions", restarted.getActionFolder());
        assertFalse(restarted.getFolderVisible());
        assertEquals(1, restarted.getResizeMethod());
        assertEquals(2048, restarted.getImageSize());
        assertEquals(80, restarted.getImageQuality());
        assertEquals("/sdcard/LUTs", restarted.getExportFolder());

        // With the image_size key removed, the getter falls back to 1280 rather than the 2048
        // stored before.
        restarted.removePreference("image_size");
        assertEquals(1280, new GLRenderer(activity).getImageSize());
    }
}
