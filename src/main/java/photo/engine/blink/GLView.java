/*
 * Turns raw touch input into gesture events for native code, while hosting an OpenGL ES 2 surface
 * drawn by a GLRenderer. onTouchEvent tracks one or two pointers against their positions at the
 * start of the gesture. For each phase it builds a small Runnable that captures the current values
 * and hands it to queueEvent, so the native call runs on the GL rendering thread. Long-press and
 * crop events are instead posted to the view with a delay, and most later touch activity cancels
 * them. Start coordinates, pointer ids, the multitouch flag and the velocity tracker carry state
 * from one touch event to the next.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class GLView extends GLSurfaceView
{
    /**
     * Start positions of the first and second pointer, recorded at DOWN or POINTER_DOWN and never
     * updated during moves, so every delta below is measured from the start of the gesture.
     */
    private float x = 0, y = 0, x2 = 0, y2 = 0;
    /**
     * Pointer spacing at POINTER_DOWN; the zoom scale is the current spacing divided by this
     * value.
     */
    private float distance;

    private int pointerId0, pointerId1;

    /**
     * Set at POINTER_DOWN and cleared only at ACTION_UP, so after one of two fingers lifts, the
     * remaining finger still goes through the two-pointer branch of ACTION_MOVE.
     */
    private boolean multitouch = false;

    private int minDistance;
    private int flipDistance;
    /**
     * Each flip axis fires at most once per two-finger gesture; both flags are reset at
     * POINTER_DOWN.
     */
    private boolean flippedX, flippedY;

    private long downTime;
    private long moveTime;
    /**
     * Long-press and crop delay in milliseconds; at ACTION_UP, a tap held longer than this also
     * counts as a long press.
     */
    private long delay = 500;

    /**
     * Obtained in init and recycled in onDestroy; it is reused across gestures by clearing it at
     * each DOWN and POINTER_DOWN.
     */
    private VelocityTracker velocityTracker = null;

    private GLRenderer renderer;

    private Runnable startEvent;
    private Runnable startMultitouchEvent;
    private Runnable moveEvent;
    private Runnable zoomEvent;
    private Runnable longPressEvent;
    private Runnable cropEvent;
    private Runnable flipEvent;
    private Runnable selectEvent;
    private Runnable scrollEvent;
    private Runnable smoothZoomEvent;
    private Runnable finishEvent;
    private Runnable finishMultitouchEvent;

    public GLView(Context context)
    {
        super(context);
        init();
    }

    public GLView(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        init();
    }

    /**
     * Must be the last call on this view, because the velocity tracker is recycled here and
     * onTouchEvent would use it again if touches kept arriving.
     */
    public void onDestroy()
    {
        renderer.onDestroy();
        velocityTracker.recycle();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        renderer.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        renderer.onResume();
    }

    private void init()
    {
        setEGLContextClientVersion(2);
        // Requests 8 bits for each colour channel and alpha with no depth or stencil buffer,
        // matching the RGBA_8888 surface format set next.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);

        // Keeps the EGL context across pause so GL resources need not be rebuilt on resume.
        setPreserveEGLContextOnPause(true);

        renderer = new GLRenderer(this.getContext());
        setRenderer(renderer);
        // Continuous mode redraws every frame, so queued events show up without calling
        // requestRender.
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        flipDistance = getResources().getDimensionPixelSize(R.dimen.previewFlipDistance);
        minDistance = getResources().getDimensionPixelSize(R.dimen.touchMinDistance);

        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Calls native code directly on the caller's thread rather than through queueEvent.
     */
    public void setPremium(boolean premium)
    {
        setPremiumJNI(premium);
    }

    /**
     * Cancels only the two events posted with postDelayed. Touches that start or end a gesture, or
     * move past the threshold, call this, so a long press or crop fires only when the fingers stay
     * still for the full delay.
     */
    private void cancelDelayedEvents()
    {
        if (cropEvent != null)
            removeCallbacks(cropEvent);

        if (longPressEvent != null)
            removeCallbacks(longPressEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x1, y1, x2, y2;

        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
        // pointer caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN)
        {
            cancelDelayedEvents();

            pointerId0 = event.getPointerId(0);

            this.x = event.getX(0);
            this.y = event.getY(0);

            if (startEvent != null)
                removeCallbacks(startEvent);

            startEvent = new StartEvent(this.x, this.y);
            queueEvent(startEvent);

            downTime = event.getEventTime();
            longPressEvent = new LongPressEvent(this.x, this.y);
            // Runs on the UI thread after delay unless an UP, a second pointer or a move cancels
            // it first.
            postDelayed(longPressEvent, delay);

            velocityTracker.clear();
            velocityTracker.addMovement(event);
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            cancelDelayedEvents();

            if (!multitouch)
            {
                int index = event.findPointerIndex(pointerId0);
                // Returns false, sending no finish event, when the first pointer is missing from
                // the event.
                if (index == -1)
                    return false;

                x1 = event.getX(index);
                y1 = event.getY(index);

                float deltaX = x1 - this.x;
                float deltaY = y1 - this.y;

                // A tap is a release within minDistance pixels of the down point; the long-press
                // check only runs for taps, so a drag never reports one.
                boolean tap = (spacing(x1, y1, this.x, this.y) < minDistance);
                boolean longPress = false;

                if (tap)
                {
                    long duration = event.getEventTime() - downTime;
                    // A tap held longer than delay still gets a FinishEvent with longPress true,
                    // but no SelectEvent.
                    longPress = (duration > delay);

                    if (!longPress)
                    {
                        if (selectEvent != null)
                            removeCallbacks(selectEvent);

                        selectEvent = new SelectEvent(x1, y1);
                        queueEvent(selectEvent);
                    }
                }

                if (finishEvent != null)
                    removeCallbacks(finishEvent);

                finishEvent = new FinishEvent(x1, y1, deltaX, deltaY, tap, longPress);
                queueEvent(finishEvent);

                // A fling is sent only if the last move came less than 100 ms before the lift, so
                // a finger that stopped before releasing does not scroll;
                // computeCurrentVelocity(1000) gives pixels per second.
                if (event.getEventTime() - moveTime < 100)
                {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    // For example, a drag with deltaX 50 whose final x velocity reads -300 is sent
                    // as 300.
                    float velocityX = velocityTracker.getXVelocity(pointerId0);
                    float velocityY = velocityTracker.getYVelocity(pointerId0);

                    // Align the velocity signs with the gesture direction
                    if (velocityX * deltaX < 0)
                        velocityX = -velocityX;

                    if (velocityY * deltaY < 0)
                        velocityY = -velocityY;

                    if (scrollEvent != null)
                        removeCallbacks(scrollEvent);

                    scrollEvent = new ScrollEvent(velocityX, velocityY);
                    queueEvent(scrollEvent);
                }
            }

            // A two-finger gesture therefore ends with only FinishMultitouchEvent, with no
            // FinishEvent, SelectEvent or ScrollEvent, because multitouch is still set when the
            // branch above is tested.
            multitouch = false;
            // Reports a click on every release, as Android expects of views that override
            // onTouchEvent.
            performClick();
        }
        else if (action == MotionEvent.ACTION_POINTER_DOWN)
        {
            cancelDelayedEvents();

            multitouch = true;

            // Always takes the pointers at indices 0 and 1, so a third finger resets tracking to
            // the first two pointers in the event.
            pointerId0 = event.getPointerId(0);
            pointerId1 = event.getPointerId(1);

            this.x = event.getX(0);
            this.y = event.getY(0);
            this.x2 = event.getX(1);
            this.y2 = event.getY(1);

            distance = spacing(this.x, this.y, this.x2, this.y2);

            if (startMultitouchEvent != null)
                removeCallbacks(startMultitouchEvent);

            startMultitouchEvent = new StartMultitouchEvent();
            queueEvent(startMultitouchEvent);

            flippedX = false;
            flippedY = false;

            // Posted every time; the two-pointer MOVE branch cancels it only after a finger moves
            // at least minDistance.
            cropEvent = new CropEvent();
            postDelayed(cropEvent, delay);

            velocityTracker.clear();
            velocityTracker.addMovement(event);
        }
        else if (action == MotionEvent.ACTION_POINTER_UP)
        {
            cancelDelayedEvents();

            if (finishMultitouchEvent != null)
                removeCallbacks(finishMultitouchEvent);

            finishMultitouchEvent = new FinishMultitouchEvent();
            queueEvent(finishMultitouchEvent);

            // Uses the same 100 ms rule as the fling at ACTION_UP; the change in spacing is
            // measured against the POINTER_DOWN positions.
            if (event.getEventTime() - moveTime < 100)
            {
                int index0 = event.findPointerIndex(pointerId0);
                if (index0 == -1)
                    return false;

                int index1 = event.findPointerIndex(pointerId1);
                if (index1 == -1)
                    return false;

                x1 = event.getX(index0);
                y1 = event.getY(index0);
                x2 = event.getX(index1);
                y2 = event.getY(index1);

                float oldDistance = spacing(this.x, this.y, this.x2, this.y2);
                float newDistance = spacing(x1, y1, x2, y2);
                float deltaDistance = newDistance - oldDistance;

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                float velocityX0 = velocityTracker.getXVelocity(pointerId0);
                float velocityY0 = velocityTracker.getYVelocity(pointerId0);
                float velocityX1 = velocityTracker.getXVelocity(pointerId1);
                float velocityY1 = velocityTracker.getYVelocity(pointerId1);

                float distance0 = x1 - this.x;
                float distance1 = y1 - this.y;

                // Align the velocity signs with each pointer's direction
                if (distance0 * velocityX0 < 0)
                    velocityX0 = -velocityX0;

                if (distance1 * velocityY0 < 0)
                    velocityY0 = -velocityY0;

                distance0 = x2 - this.x2;
                distance1 = y2 - this.y2;

                if (distance0 * velocityX1 < 0)
                    velocityX1 = -velocityX1;

                if (distance1 * velocityY1 < 0)
                    velocityY1 = -velocityY1;

                // A shrinking spacing takes the smallest sign-aligned component and a growing one
                // the largest, e.g. components 120, -40, 90 and 300 give -40 for a pinch and 300
                // for a spread.
                float velocity;
                if (deltaDistance < 0)
                    velocity = Math.min(Math.min(velocityX0, velocityY0), Math.min(velocityX1, velocityY1));
                else
                    velocity = Math.max(Math.max(velocityX0, velocityY0), Math.max(velocityX1, velocityY1));

                if (smoothZoomEvent != null)
                    removeCallbacks(smoothZoomEvent);

                smoothZoomEvent = new SmoothZoomEvent(velocity);
                queueEvent(smoothZoomEvent);
            }
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (multitouch)
            {
                int index0 = event.findPointerIndex(pointerId0);
                if (index0 == -1)
                    return false;

                int index1 = event.findPointerIndex(pointerId1);
                if (index1 == -1)
                    return false;

                x1 = event.getX(index0);
                y1 = event.getY(index0);
                x2 = event.getX(index1);
                y2 = event.getY(index1);

                // While both fingers stay within minDistance of their start, the event is dropped,
                // so the crop timer keeps running and moveTime is not updated.
                if (spacing(x1, y1, this.x, this.y) < minDistance)
                    if (spacing(x2, y2, this.x2, this.y2) < minDistance)
                        return false;

                cancelDelayedEvents();

                float newDistance = spacing(x1, y1, x2, y2);
                float angle = angleBetweenLines(this.x, this.y, this.x2, this.y2, x1, y1, x2, y2);

                float deltaX0 = this.x - x1;
                float deltaX1 = this.x2 - x2;
                float deltaY0 = this.y - y1;
                float deltaY1 = this.y2 - y2;

                // A flip needs both fingers to move more than flipDistance along the same axis in
                // the same direction (deltas of equal sign). X is tested first, and Y only when X
                // fails the distance test.
                if (Math.abs(deltaX0) > flipDistance && Math.abs(deltaX1) > flipDistance)
                {
                    if (deltaX0 * deltaX1 > 0)
                    {
                        if (!flippedX)
                        {
                            if (flipEvent != null)
                                removeCallbacks(flipEvent);

                            flipEvent = new FlipEvent(0);
                            queueEvent(flipEvent);

                            flippedX = true;
                        }
                    }
                }
                else if (Math.abs(deltaY0) > flipDistance && Math.abs(deltaY1) > flipDistance)
                {
                    if (deltaY0 * deltaY1 > 0)
                    {
                        if (!flippedY)
                        {
                            if (flipEvent != null)
                                removeCallbacks(flipEvent);

                            flipEvent = new FlipEvent(1);
                            queueEvent(flipEvent);

                            flippedY = true;
                        }
                    }
                }

                // Scale is relative to the spacing at POINTER_DOWN, e.g. 200 pixels then 300
                // pixels gives 1.5, and the zoom centre is the midpoint of the two current
                // pointers.
                if (newDistance > minDistance || angle > 0)
                {
                    float x = (x1 + x2) / 2;
                    float y = (y1 + y2) / 2;
                    float scale = newDistance / distance;

                    if (zoomEvent != null)
                        removeCallbacks(zoomEvent);

                    zoomEvent = new ZoomEvent(x, y, angle, scale);
                    queueEvent(zoomEvent);
                }

                if (moveEvent != null)
                    removeCallbacks(moveEvent);

                // The pan is the average displacement of the two fingers since POINTER_DOWN, e.g.
                // x moves of 10 and 30 pixels give 20.
                float deltaX = ((x1 - this.x) + (x2 - this.x2)) / 2;
                float deltaY = ((y1 - this.y) + (y2 - this.y2)) / 2;

                moveEvent = new MoveMultitouchEvent(deltaX, deltaY);
                queueEvent(moveEvent);
            }
            else
            {
                int index = event.findPointerIndex(pointerId0);
                if (index == -1)
                    return false;

                x1 = event.getX(index);
                y1 = event.getY(index);

                cancelDelayedEvents();

                if (moveEvent != null)
                    removeCallbacks(moveEvent);

                // Sends the current position and the total displacement since DOWN, not the change
                // since the previous move.
                moveEvent = new MoveEvent(x1, y1, x1 - this.x, y1 - this.y);
                queueEvent(moveEvent);
            }

            // Recorded after every handled move so ACTION_UP and POINTER_UP can tell whether the
            // lift followed a recent move.
            moveTime = event.getEventTime();
            velocityTracker.addMovement(event);
        }

        return true;
    }

    @Override
    public boolean performClick()
    {
        // Always returns true, whatever super returns.
        super.performClick();
        return true;
    }

    private float spacing(float x0, float y0, float x1, float y1)
    {
        x0 = x0 - x1;
        y0 = y0 - y1;
        return (float)Math.sqrt(x0 * x0 + y0 * y0);
    }

    /**
     * Returns the signed change, in degrees within [-180, 180], in the direction of the line from
     * the second point to the first, old pair against new pair.
     */
    private float angleBetweenLines(float fx, float fy, float sx, float sy, float nfx, float nfy, float nsx, float nsy)
    {
        float angle1 = (float)Math.atan2(fy - sy, fx - sx);
        float angle2 = (float)Math.atan2(nfy - nsy, nfx - nsx);

        // Java's % keeps the sign of the left operand, hence both corrections: line angles of 170
        // and -170 degrees give 340, which becomes -20.
        float angle = ((float)Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.0f)
            angle += 360.0f;

        if (angle > 180.0f)
            angle -= 360.0f;

        return angle;
    }

    /**
     * Passed straight to native code on the caller's thread, unlike touch events, which go through
     * queueEvent.
     */
    public void onKeyEnter(String textString)
    {
        keyEnterJNI(textString);
    }

    /**
     * Each event class copies its arguments at construction, so the GL thread receives the values
     * from the moment the touch was handled even if GLView's fields change meanwhile.
     */
    private class FinishEvent implements Runnable
    {
        private float x, y, deltaX, deltaY;
        private boolean clicked, longPressed;

        public FinishEvent(float x, float y, float deltaX, float deltaY, boolean clicked, boolean longPressed)
        {
            this.x = x;
            this.y = y;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.clicked = clicked;
            this.longPressed = longPressed;
        }

        public void run()
        {
            finishJNI(x, y, deltaX, deltaY, clicked, longPressed);
        }
    }

    private class FinishMultitouchEvent implements Runnable
    {
        public void run()
        {
            finishMultitouchJNI();
        }
    }

    /**
     * Run by postDelayed on the UI thread rather than through queueEvent.
     */
    private class LongPressEvent implements Runnable
    {
        private float x, y;

        public LongPressEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public void run()
        {
            longPressJNI(x, y);
        }
    }

    /**
     * Also run by postDelayed on the UI thread, after delay, unless a finger moves first.
     */
    private class CropEvent implements Runnable
    {
        public void run()
        {
            cropJNI();
        }
    }

    private class SmoothZoomEvent implements Runnable
    {
        private float velocity;

        public SmoothZoomEvent(float velocity)
        {
            this.velocity = velocity;
        }

        public void run()
        {
            startZoomJNI(velocity);
        }
    }

    private class ScrollEvent implements Runnable
    {
        private float velocityX, velocityY;

        public ScrollEvent(float velocityX, float velocityY)
        {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        public void run()
        {
            startScrollJNI(velocityX, velocityY);
        }
    }

    /**
     * type is 0 for a two-finger move along x and 1 for one along y.
     */
    private class FlipEvent implements Runnable
    {
        private int type;

        public FlipEvent(int type)
        {
            this.type = type;
        }

        public void run()
        {
            flipJNI(type);
        }
    }

    private class SelectEvent implements Runnable
    {
        private float x, y;

        public SelectEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public void run()
        {
            selectJNI(x, y);
        }
    }

    private class MoveEvent implements Runnable
    {
        private float x, y;
        private float deltaX, deltaY;

        public MoveEvent(float x, float y, float deltaX, float deltaY)
        {
            this.x = x;
            this.y = y;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        public void run()
        {
            moveJNI(x, y, deltaX, deltaY);
        }
    }

    private class MoveMultitouchEvent implements Runnable
    {
        private float deltaX, deltaY;

        public MoveMultitouchEvent(float deltaX, float deltaY)
        {
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        public void run()
        {
            moveMultitouchJNI(deltaX, deltaY);
        }
    }

    private class ZoomEvent implements Runnable
    {
        private float x, y;
        private float angle;
        private float scale;

        public ZoomEvent(float x, float y, float angle, float scale)
        {
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.scale = scale;
        }

        public void run()
        {
            zoomJNI(x, y, angle, scale);
        }
    }

    private class StartEvent implements Runnable
    {
        private float x, y;

        public StartEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public void run()
        {
            startJNI(x, y);
        }
    }

    private class StartMultitouchEvent implements Runnable
    {
        public void run()
        {
            startMultitouchJNI();
        }
    }

    /**
     * Native methods implemented outside Java; the event classes above call all of them except
     * setPremiumJNI and keyEnterJNI.
     */
    public native void setPremiumJNI(boolean premium);
    public native void flipJNI(int type);
    public native void startJNI(float x, float y);
    public native void finishJNI(float x, float y, float deltaX, float deltaY, boolean clicked, boolean longPressed);
    public native void moveJNI(float x, float y, float deltaX, float deltaY);
    public native void moveMultitouchJNI(float deltaX, float deltaY);
    public native void startScrollJNI(float velocityX, float velocityY);
    public native void zoomJNI(float x, float y, float angle, float scale);
    public native void startZoomJNI(float velocity);
    public native void selectJNI(float x, float y);
    public native void longPressJNI(float x, float y);
    public native void keyEnterJNI(String textString);
    public native void cropJNI();
    public native void startMultitouchJNI();
    public native void finishMultitouchJNI();
}
