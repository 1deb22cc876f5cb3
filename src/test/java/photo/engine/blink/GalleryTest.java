/*
 * Exercises the image picker through the renderer against the test media provider: browsing
 * albums, grouping, selecting, deleting, opening and reading photos, and the screen shown without
 * permission. Photos are real PNG files under external storage, each given a modification time and
 * passed to the media scanner. AsyncTask work goes to a single-thread executor, so decoding can be
 * awaited by submitting an empty task to it. start launches the activity, sets a 360x640 surface
 * with no frames, and reads the picker out of the renderer.
 */
package photo.engine.blink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import photo.engine.stubs.Engine;
import photo.engine.stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private MainActivity activity;
    private GLRenderer renderer;
    private ImagePicker picker;
    private String[] paths;

    /**
     * One thread runs background tasks one at a time and in order, so waiting on a later empty
     * task waits for all earlier ones.
     */
    private ExecutorService decoder = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        Engine.calls.clear();
    }

    private void start(boolean permission) throws Exception {
        activity = Device.launch(permission).get();
        GLView view = Device.view(activity);
        Device.startSurface(view, 360, 640, 0);
        renderer = Device.renderer(view);
        picker = Device.field(renderer, "imagePicker");
    }

    // A photo of one colour, taken (modified) at the given time, indexed by the media scanner
    private String photo(String folder, String name, int color, Calendar taken) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // A solid 64x48 image, so readImageInfo can expect [64, 48] and any sampled pixel has the
        // one colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The modification time acts as the time taken, which decides order and grouping.
        file.setLastModified(taken.getTimeInMillis());
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    // Three photos in Camera, two in Trip, on four days in three months
    private void photos() throws Exception {
        // Calendar months count from zero. a, b and c share one month, with b and c on the same
        // day. d and e fall in two other months, e a year earlier.
        paths = new String[]{
                photo("DCIM/Camera", "a.png", Color.RED, new GregorianCalendar(2025, 2, 5, 12, 0)),
                photo("DCIM/Camera", "b.png", Color.GREEN, new GregorianCalendar(2025, 2, 1, 12, 0)),
                photo("DCIM/Camera", "c.png", Color.BLUE, new GregorianCalendar(2025, 2, 1, 10, 0)),
                photo("Trip", "d.png", Color.YELLOW, new GregorianCalendar(2025, 0, 10, 12, 0)),
                photo("Trip", "e.png", Color.CYAN, new GregorianCalendar(2024, 11, 24, 12, 0))};
    }

    private void browse() throws Exception {
        photos();
        renderer.imagePickerInit();
        renderer.imagePickerResize(360, 640, 1f);
        renderer.imagePickerReshape(3, 120f, 2f);
    }

    @Test
    public void browsesAlbumsWithTheirNewestImages() throws Exception {
        start(true);
        browse();
        // Camera has three images and Trip two, with Camera listed first.
        assertEquals("initImagesJNI(0, 0, 0, [3, 2])", Device.last("initImagesJNI"));
        List<String> texts = Device.texts(picker);
        // thumbnails are decoded in the background, one at a time here (the host's graphics are not
        // thread-safe), then drawn
        renderer.imagePickerUpdate(0, 0, -1);
        decoder.submit(() -> { }).get();
        shadowOf(activity.getMainLooper()).idle();
        renderer.imagePickerUpdate(0, 0, -1);
        Bitmap bitmap = renderer.imagePickerGetBitmap();
        assertTrue(texts.containsAll(Arrays.asList("Camera", "Trip")));
        // Within each album the newest image comes first: red a, then green b, then blue c by
        // time. Yellow d leads Trip's row. The x values 60, 180 and 300 are the centres of the
        // three thirds of the 360-pixel width.
        assertEquals(Color.RED, bitmap.getPixel(60, 100));
        assertEquals(Color.GREEN, bitmap.getPixel(180, 100));
        assertEquals(Color.BLUE, bitmap.getPixel(300, 100));
        assertEquals(Color.YELLOW, bitmap.getPixel(60, 270));
    }

    @Test
    public void opensAnAlbumAndGroupsImagesByDayMonthOrNotAtAll() throws Exception {
        start(true);
        browse();
        // Selecting album 1 with no image opens Trip. d and e are on different days, so there are
        // two groups of one.
        renderer.imagePickerSelect(1, -1);
        assertEquals("initImagesJNI(1, 0, 0, [1, 1])", Device.last("initImagesJNI"));
        assertEquals(1, renderer.getImageListing());
        assertEquals("Trip", renderer.getAlbumName());
        renderer.imagePickerChangeMode(2, 0, 0);
        // All images grouped by day: a's day 1, the day of b and c 2, then d and e 1 each.
        assertEquals("initImagesJNI(2, 0, 0, [1, 2, 1, 1])", Device.last("initImagesJNI"));
        renderer.imagePickerChangeMode(2, 0, 1);
        // By month: a, b and c share one month, giving 3, then d and e 1 each.
        assertEquals("initImagesJNI(2, 0, 1, [3, 1, 1])", Device.last("initImagesJNI"));
        renderer.imagePickerChangeMode(2, 0, 2);
        // Ungrouped: one group of all five.
        assertEquals("initImagesJNI(2, 0, 2, [5])", Device.last("initImagesJNI"));
        renderer.imagePickerChangeMode(1, 2, 1);
        assertEquals("initImagesJNI(1, 2, 1, [2])", Device.last("initImagesJNI"));

        // the listing, groups and album are kept: a new renderer starts on them
        GLRenderer next = new GLRenderer(activity);
        next.onSurfaceCreated(null, null);
        next.imagePickerInit();
        assertEquals("initImagesJNI(1, 2, 1, [2])", Device.last("initImagesJNI"));
    }

    @Test
    public void aPhotoOfLastYearsSameWeekIsHeadedByItsDate() throws Exception {
        start(true);
        // Builds a time one year back in the current week of the year, to check that the heading
        // shows the year for such a photo.
        Calendar taken = Calendar.getInstance();
        int week = taken.get(Calendar.WEEK_OF_YEAR);
        taken.add(Calendar.YEAR, -1);
        taken.set(Calendar.WEEK_OF_YEAR, week);
        photo("Old", "f.png", Color.WHITE, taken);
        renderer.imagePickerChangeMode(2, 0, 0);
        List<ImagePicker.ImageSet> headings = Device.field(picker, "albums");
        assertTrue(headings.get(0).name, headings.get(0).name.contains(String.valueOf(taken.get(Calendar.YEAR))));
        // and so before Lollipop
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to KitKat to take the older code path, and restored in finally so
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            renderer.imagePickerChangeMode(2, 0, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        headings = Device.field(picker, "albums");
        assertTrue(headings.get(0).name, headings.get(0).name.contains(String.valueOf(taken.get(Calendar.YEAR))));
    }

    @Test
    public void selectsCountsAndDeletesPhotos() throws Exception {
        start(true);
        browse();
        // Entering select mode on image 0 selects it, giving 1. Selecting image 1 adds it (2),
        // selecting it again removes it (1), and image 2 brings the count back to 2.
        assertTrue(renderer.imagePickerEnterSelectMode(0, 0));
        assertEquals("onImageSelectedJNI(1)", Device.last("onImageSelectedJNI"));
        renderer.imagePickerSelect(0, 1);
        assertEquals("onImageSelectedJNI(2)", Device.last("onImageSelectedJNI"));
        renderer.imagePickerSelect(0, 1);
        renderer.imagePickerSelect(0, 2);
        assertEquals("onImageSelectedJNI(2)", Device.last("onImageSelectedJNI"));
        // While selecting, a tap changes the selection and never opens a photo.
        assertNull(Device.last("loadImageJNI"));

        renderer.selectPanelResize(360, 48, 1f);
        List<String> texts = Device.texts(Device.field(renderer, "selectPanel"));
        // Draws the panel for two selected images, whose text is then captured.
        renderer.selectPanelUpdate(0, 2);
        assertTrue(texts.contains("2 selected"));

        // Deletes a and c (images 0 and 2) and keeps b. The listing becomes Camera 1 and Trip 2,
        // and select mode ends.
        renderer.imagePickerDelete();
        assertFalse(new File(paths[0]).exists());
        assertTrue(new File(paths[1]).exists());
        assertFalse(new File(paths[2]).exists());
        assertEquals("initImagesJNI(0, 0, 0, [1, 2])", Device.last("initImagesJNI"));
        assertFalse(picker.isSelecting());
        // the deleted photos no longer count
        renderer.imagePickerEnterSelectMode(0, 0);
        assertEquals("onImageSelectedJNI(1)", Device.last("onImageSelectedJNI"));
    }

    @Test
    public void anAlbumTogglesAllItsImages() throws Exception {
        start(true);
        browse();
        // Image -1 stands for the whole album: entering on Trip selects both of its images.
        assertTrue(renderer.imagePickerEnterSelectMode(1, -1));
        assertEquals("onImageSelectedJNI(2)", Device.last("onImageSelectedJNI"));
        // Deselecting one image leaves 1. Toggling the album then selects all (2) because it was
        // partly selected, and toggling again clears it (0).
        renderer.imagePickerSelect(1, 0);
        assertEquals("onImageSelectedJNI(1)", Device.last("onImageSelectedJNI"));
        renderer.imagePickerSelect(1, -1);
        assertEquals("onImageSelectedJNI(2)", Device.last("onImageSelectedJNI"));
        renderer.imagePickerSelect(1, -1);
        assertEquals("onImageSelectedJNI(0)", Device.last("onImageSelectedJNI"));
    }

    @Test
    public void opensAPhotoAndReadsIt() throws Exception {
        start(true);
        browse();
        // Outside select mode, a tap on an image loads it.
        renderer.imagePickerSelect(0, 1);
        assertEquals("loadImageJNI(" + paths[1] + ")", Device.last("loadImageJNI"));

        int[] info = new int[2];
        renderer.readImageInfo(paths[1], false, info);
        assertEquals("[64, 48]", Arrays.toString(info));
        // The top-left 32x24 region of the all-green 64x48 photo, at sample size 1.
        renderer.initRegionDecoder(paths[1], false, 1);
        Bitmap part = renderer.loadImagePart(0, 0, 32, 24, 1);
        assertEquals(32, part.getWidth());
        assertEquals(Color.GREEN, part.getPixel(16, 12));
        assertEquals(Color.GREEN, renderer.readImage(paths[1], false).getPixel(0, 0));
        // a photo that cannot be decoded gives no part, not a part of the photo before
        File broken = new File(new File(paths[1]).getParent(), "broken.jpg");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not an image".getBytes());
        out.close();
        renderer.initRegionDecoder(broken.getPath(), false, 1);
        // The unreadable file yields null rather than a region from the decoder set up before it.
        assertNull(renderer.loadImagePart(0, 0, 32, 24, 1));

        // relative paths are under the action folder
        File actions = new File(renderer.getActionFolder());
        actions.mkdirs();
        // d.png is moved into the action folder so it can be read by its bare name, with the
        // relative-path flag true.
        assertTrue(new File(paths[3]).renameTo(new File(actions, "d.png")));
        assertEquals(Color.YELLOW, renderer.readImage("d.png", true).getPixel(0, 0));

        // in the list of all images, a photo is found by its index alone
        renderer.imagePickerChangeMode(2, 0, 2);
        // In the ungrouped list, album -1 with image 0 opens the newest photo, a.png.
        renderer.imagePickerSelect(-1, 0);
        assertEquals("loadImageJNI(" + paths[0] + ")", Device.last("loadImageJNI"));
    }

    @Test
    public void withoutPermissionAsksForAccessAndOpensTheAppSettings() throws Exception {
        start(false);
        // Without the permission the renderer starts with false, and the picker lists no images.
        assertEquals("initRendererJNI(false)", Device.last("initRendererJNI"));
        photos();
        renderer.imagePickerInit();
        assertNull(Device.last("initImagesJNI"));
        renderer.imagePickerResize(360, 640, 1f);
        List<String> texts = Device.texts(picker);
        renderer.imagePickerUpdate(0, 0, -1);
        // Instead of images, the picker draws a permission prompt with an "Allow access" text.
        assertTrue(texts.toString(), texts.contains("Allow access") && String.join("", texts).contains("needs access to your photos"));

        renderer.openApplicationSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page is opened for this app's package.
        assertEquals(Uri.parse("package:photo.engine.blink"), intent.getData());
    }
}
