package photo.engine.blink;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import photo.engine.stubs.Engine;

import static org.robolectric.Shadows.shadowOf;

// Plays the device's part for the launcher and the tests: GLView's renderer and its GL thread
public class Device {

    // Starts MainActivity through create, start, resume and visible, with or without the storage permission
    public static ActivityController<MainActivity> launch(boolean permission) {
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
    }

    public static GLView view(MainActivity activity) {
        // setContentView(glView) makes the view the first child of the content frame.
        return (GLView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones. A wrong type T fails at the caller's assignment, not here.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    // A canvas that keeps the texts drawn on it: it takes the place of a panel's canvas
    public static class TextCanvas extends Canvas {
        public final List<String> texts = new ArrayList<String>();

        public TextCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the drawn range of the sequence is kept.
            texts.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }
    }

    // The calls that reached the engine stand-in, as it printed them
    public static List<String> calls() {
        List<String> calls = new ArrayList<String>();
        // This walks an array copy rather than the list itself, since the GL thread may add calls
        // meanwhile.
        for (Engine.Call call : Engine.calls.toArray(new Engine.Call[0])) {
            calls.add(call.toString());
        }
        return calls;
    }

    // The last call of that name that reached the engine stand-in, as it printed it
    public static String last(String name) {
        String found = null;
        for (String call : calls()) {
            // Matching up to "(" keeps a name from matching longer names that begin with it. The
            // result is null when no such call was made.
            if (call.startsWith(name + "(")) found = call;
        }
        return found;
    }

    public static List<String> texts(Panel panel) {
        TextCanvas canvas = new TextCanvas(panel.bitmap);
        // This swaps the panel's canvas for a recording one over the same bitmap. Only what is
        // drawn after this call is recorded.
        panel.canvas = canvas;
        return canvas.texts;
    }

    public static GLRenderer renderer(GLView view) throws Exception {
        return field(view, "renderer");
    }

    // Runs a task on the view's GL thread, after what is queued there, and waits for it
    public static void onGLThread(GLView view, Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(() -> {
            try {
                task.run();
            } finally {
                // The latch is released even when the task throws, so the caller does not wait the
                // full timeout. The exception stays on the GL thread.
                done.countDown();
            }
        });
        // Waiting is bounded, so a stuck GL thread fails the test instead of hanging it.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("GL thread did not run the task");
        }
    }

    // What the device does when the surface is there: creation, the screen size, a few frames
    public static void startSurface(GLView view, int width, int height, int frames) throws Exception {
        GLRenderer renderer = renderer(view);
        onGLThread(view, () -> {
            // The GL arguments are null here, so the renderer callbacks must not use them under
            // test.
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            for (int i = 0; i < frames; i++) {
                renderer.onDrawFrame(null);
            }
        });
    }
}
