// Part of the engine stand-in (see Engine): GLView's native methods.
package photo.engine.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import photo.engine.blink.GLView;

/**
 * Extends Robolectric's GLSurfaceView shadow so GLView keeps that shadow's surface behaviour;
 * these bodies replace GLView's native methods and only record each call in Engine.
 */
@Implements(value = GLView.class, isInAndroidSdk = false)
public class ShadowGLView extends ShadowGLSurfaceView {

    @Implementation
    protected void setPremiumJNI(boolean premium) { Engine.call("setPremiumJNI", premium); }

    @Implementation
    protected void flipJNI(int type) { Engine.call("flipJNI", type); }

    @Implementation
    protected void startJNI(float x, float y) { Engine.call("startJNI", x, y); }

    @Implementation
    protected void finishJNI(float x, float y, float deltaX, float deltaY, boolean clicked, boolean longPressed) { Engine.call("finishJNI", x, y, deltaX, deltaY, clicked, longPressed); }

    @Implementation
    protected void moveJNI(float x, float y, float deltaX, float deltaY) { Engine.call("moveJNI", x, y, deltaX, deltaY); }

    @Implementation
    protected void moveMultitouchJNI(float deltaX, float deltaY) { Engine.call("moveMultitouchJNI", deltaX, deltaY); }

    @Implementation
    protected void startScrollJNI(float velocityX, float velocityY) { Engine.call("startScrollJNI", velocityX, velocityY); }

    @Implementation
    protected void zoomJNI(float x, float y, float angle, float scale) { Engine.call("zoomJNI", x, y, angle, scale); }

    @Implementation
    protected void startZoomJNI(float velocity) { Engine.call("startZoomJNI", velocity); }

    @Implementation
    protected void selectJNI(float x, float y) { Engine.call("selectJNI", x, y); }

    @Implementation
    protected void longPressJNI(float x, float y) { Engine.call("longPressJNI", x, y); }

    @Implementation
    protected void keyEnterJNI(String textString) { Engine.call("keyEnterJNI", textString); }

    @Implementation
    protected void cropJNI() { Engine.call("cropJNI"); }

    @Implementation
    protected void startMultitouchJNI() { Engine.call("startMultitouchJNI"); }

    @Implementation
    protected void finishMultitouchJNI() { Engine.call("finishMultitouchJNI"); }
}
