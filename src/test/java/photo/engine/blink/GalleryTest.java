package photo.engine.blink;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import photo.engine.stubs.Engine;
import photo.engine.stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private MainActivity activity;
    private GLRenderer renderer;
    private ImagePicker picker;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Engine.calls.clear();
    }

    private void start(boolean permission) throws Exception {
        activity = Device.launch(permission).get();
        GLView view = Device.view(activity);
        Device.startSurface(view, 360, 640, 0);
        renderer = Device.renderer(view);
        picker = Device.field(renderer, "imagePicker");
    }

    // A photo of one colour, taken (modified) at the given date
    private String photo(String folder, String name, int color, int year, int month, int day) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        file.setLastModified(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        return file.getPath();
    }

    private String[] paths;

    private void photos() throws Exception {
        paths = new String[]{
                photo("DCIM/Camera", "a.png", Color.RED, 2025, 2, 5),
                photo("DCIM/Camera", "b.png", Color.GREEN, 2025, 2, 1),
                photo("DCIM/Camera", "c.png", Color.BLUE, 2025, 2, 1),
                photo("Trip", "d.png", Color.YELLOW, 2025, 0, 10),
                photo("Trip", "e.png", Color.CYAN, 2024, 11, 24)};
        MediaScannerConnection.scanFile(activity, paths, null, null);
    }

    private Engine.Call last(String name) {
        Engine.Call found = null;
        for (Engine.Call call : Engine.calls) {
            if (call.name.equals(name)) found = call;
        }
        return found;
    }

    private void show() {
        renderer.imagePickerResize(360, 640, 1f);
        renderer.imagePickerReshape(3, 120f, 2f);
    }

    @Test
    public void browsesAlbumsWithTheirNewestImages() throws Exception {
        start(true);
        photos();
        renderer.imagePickerInit();
        show();
        assertEquals("initImagesJNI(0, 0, 0, [3, 2])", last("initImagesJNI").toString());
        List<String> texts = Device.texts(picker);
        Bitmap bitmap = renderer.imagePickerGetBitmap();
        for (int i = 0; i < 100 && bitmap.getPixel(60, 100) != Color.RED; i++) {
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(20);
            renderer.imagePickerUpdate(0, 0, -1);
        }
        assertTrue(texts.containsAll(Arrays.asList("Camera", "Trip")));
        assertEquals(Color.RED, bitmap.getPixel(60, 100));
        assertEquals(Color.GREEN, bitmap.getPixel(180, 100));
        assertEquals(Color.YELLOW, bitmap.getPixel(60, 270));
    }
}
