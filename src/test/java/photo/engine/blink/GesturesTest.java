/*
 * Sends synthetic touch events to GLView and checks which engine calls each gesture produces, and
 * in what order. touch builds one MotionEvent with a finger per x,y pair and dispatches it on the
 * main thread. It then runs an empty task on the GL thread, so whatever the view queued there has
 * run before the calls are read. hold moves the main looper's clock forward so delayed long-press
 * and crop handling can run.
 */
package photo.engine.blink;

import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import photo.engine.stubs.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {

    private GLView view;

    @Before
    public void setUp() throws Exception {
        view = Device.view(Device.launch(true).get());
        Device.startSurface(view, 1080, 1920, 0);
        Engine.calls.clear();
    }

    // Touches the view at a time with one or two fingers (x, y pairs); returns what reached the engine
    private List<String> touch(long time, int action, float... xy) throws Exception {
        // One pointer per x,y pair with ids 0, 1 and so on. An odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every event shares down time 1000, so each test's events form one gesture. time is the
        // event's own timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        Device.onGLThread(view, () -> { });
        return Device.calls();
    }

    private void hold(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aTapSelectsAndFinishesClicked() throws Exception {
        touch(1000, MotionEvent.ACTION_DOWN, 100, 100);
        // A 200 ms touch that moves 1 pixel counts as a tap: select is sent, and finish carries
        // the offset 1.0, 0.0.
        assertEquals(Arrays.asList("startJNI(100.0, 100.0)", "selectJNI(101.0, 100.0)", "finishJNI(101.0, 100.0, 1.0, 0.0, true, false)"),
                touch(1200, MotionEvent.ACTION_UP, 101, 100));
    }

    @Test
    public void aLongPressIsToldAndFinishesWithoutSelecting() throws Exception {
        touch(1000, MotionEvent.ACTION_DOWN, 100, 100);
        // Holding 600 ms with no movement lets the long press fire before the finger lifts. finish
        // then reports no offset and a long-press flag.
        hold(600);
        assertEquals(Arrays.asList("startJNI(100.0, 100.0)", "longPressJNI(100.0, 100.0)", "finishJNI(100.0, 100.0, 0.0, 0.0, true, true)"),
                touch(1700, MotionEvent.ACTION_UP, 100, 100));
    }

    @Test
    public void aDragMovesAndAFlingScrolls() throws Exception {
        touch(1000, MotionEvent.ACTION_DOWN, 100, 100);
        touch(1020, MotionEvent.ACTION_MOVE, 150, 120);
        List<String> calls = touch(1040, MotionEvent.ACTION_UP, 200, 140);
        // The drag moves 50,20 and then 100,40 in total. The fast lift adds a fling that starts a
        // scroll with positive speeds on both axes, as the finger went right and down.
        assertEquals(Arrays.asList("startJNI(100.0, 100.0)", "moveJNI(150.0, 120.0, 50.0, 20.0)", "finishJNI(200.0, 140.0, 100.0, 40.0, false, false)"), calls.subList(0, 3));
        Engine.Call scroll = Engine.calls.get(3);
        assertEquals("startScrollJNI", scroll.name);
        assertTrue(scroll.toString(), (Float) scroll.args[0] > 0 && (Float) scroll.args[1] > 0);
    }

    @Test
    public void twoFingersZoomMoveAndFlip() throws Exception {
        touch(1000, MotionEvent.ACTION_DOWN, 100, 300);
        // A second finger goes down, its pointer index 1 shifted into the action bits.
        touch(1000, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
        assertEquals("startMultitouchJNI()", Device.last("startMultitouchJNI"));

        // a pinch: the scale of the finger distances, no flip
        List<String> calls = touch(1020, MotionEvent.ACTION_MOVE, 50, 300, 350, 300);
        // The first two entries are the start calls. The finger distance grows from 200 to 300, a
        // scale of 1.5, while the midpoint stays at 200,300, so the move is 0,0.
        assertEquals(Arrays.asList("zoomJNI(200.0, 300.0, 0.0, 1.5)", "moveMultitouchJNI(0.0, 0.0)"), calls.subList(2, 4));

        // a swipe of both fingers the same way flips x, then y
        touch(1040, MotionEvent.ACTION_MOVE, 250, 300, 450, 300);
        assertEquals("flipJNI(0)", Device.last("flipJNI"));
        // Both fingers then move 150 down together, which flips on y.
        touch(1060, MotionEvent.ACTION_MOVE, 100, 450, 300, 450);
        assertEquals("flipJNI(1)", Device.last("flipJNI"));

        // lifting a finger right after moving starts a smooth zoom
        touch(1080, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 450, 300, 450);
        assertEquals("finishMultitouchJNI()", Device.last("finishMultitouchJNI"));
        assertEquals("startZoomJNI", Engine.calls.get(Engine.calls.size() - 1).name);
    }

    @Test
    public void holdingTwoFingersCrops() throws Exception {
        touch(1000, MotionEvent.ACTION_DOWN, 100, 300);
        touch(1000, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
        // Two fingers held still for 600 ms trigger a crop.
        hold(600);
        assertEquals("cropJNI()", Device.last("cropJNI"));
    }
}
