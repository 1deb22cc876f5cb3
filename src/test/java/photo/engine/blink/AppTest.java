/*
 * Runs MainActivity under Robolectric and checks the engine calls recorded during launch, pause
 * and resume, purchase and text entry. setUp clears the recorded calls and tearDown clears the
 * owned flag, so no test sees another's state. start launches with the storage permission granted.
 * It then runs surface creation, a 1080x1920 size change and two frames on the GL thread.
 */
package photo.engine.blink;

import android.Manifest;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import photo.engine.stubs.Billing;
import photo.engine.stubs.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private ActivityController<MainActivity> controller;
    private GLView view;
    private GLRenderer renderer;

    @Before
    public void setUp() {
        Engine.calls.clear();
    }

    @After
    public void tearDown() {
        Billing.setPurchased(false);
    }

    private void idle() {
        // Runs work posted to the main looper, such as the runOnUiThread posts made from the GL
        // thread.
        shadowOf(controller.get().getMainLooper()).idle();
    }

    private void start() throws Exception {
        controller = Device.launch(true);
        view = Device.view(controller.get());
        renderer = Device.renderer(view);
        Device.startSurface(view, 1080, 1920, 2);
    }

    @Test
    public void startsAndTellsTheEngineSizesPermissionPremiumSurfaceAndFrames() throws Exception {
        start();
        Resources resources = controller.get().getResources();
        // The expected sizes are read from the same resource ids that Dimensions uses, so the
        // check does not depend on screen density.
        int[] ids = new Dimensions(controller.get()).ids;
        int[] sizes = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            sizes[i] = resources.getDimensionPixelSize(ids[i]);
        }
        // The order matters: dimensions, renderer start, premium state, surface size, then one
        // entry per frame.
        assertEquals(Arrays.asList("initDimensionsJNI(" + Arrays.toString(sizes) + ", 108)",
                "initRendererJNI(true)", "setPremiumJNI(false)", "onSurfaceChangedJNI(1080, 1920)",
                "onDrawFrameJNI()", "onDrawFrameJNI()"), Device.calls());

        // pause and resume check the permission again
        shadowOf(controller.get().getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is denied before pause and resume, so the reload is expected to report
        // false.
        controller.pause().resume();
        assertEquals("reloadJNI(false)", Device.last("reloadJNI"));
    }

    @Test
    public void aPurchaseThroughTheStoreStandInEndsUnpaid() throws Exception {
        start();
        Device.onGLThread(view, () -> renderer.upgradePremium());
        // Calls are cleared after the GL task so that only what the posted UI work sends is
        // checked. The purchase is not owned, so false is expected.
        Engine.calls.clear();
        idle();
        assertEquals("setPremiumJNI(false)", Device.last("setPremiumJNI"));
    }

    @Test
    public void premiumReachesTheEngineOnlyWhenATestSetsItOwned() throws Exception {
        // Set before launch so the owned state is already in place when it is first read.
        Billing.setPurchased(true);
        start();
        assertEquals("setPremiumJNI(true)", Device.last("setPremiumJNI"));
    }

    @Test
    public void anEnteredTextReachesTheEngineOnOkOnly() throws Exception {
        start();
        Device.onGLThread(view, () -> renderer.showEditText("Action 1"));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("Action 1", edit.getText().toString());
        edit.setText("Portrait");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("keyEnterJNI(Portrait)", Device.last("keyEnterJNI"));

        // In the second round Cancel is pressed, so no keyEnterJNI may be recorded.
        Engine.calls.clear();
        Device.onGLThread(view, () -> renderer.showEditText("Action 2"));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(Device.last("keyEnterJNI"));

        Device.onGLThread(view, () -> renderer.showEditText(""));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // An empty text confirmed with OK still reaches the engine, as an empty first argument.
        assertEquals("", Engine.calls.get(Engine.calls.size() - 1).args[0]);
    }
}
