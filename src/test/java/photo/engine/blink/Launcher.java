package photo.engine.blink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Starts Blink under Robolectric as a device would (mvn test -Dtest=Launcher): the launcher activity with
// the storage permission granted, the GL surface on a phone's screen, a few frames, then pause, resume and
// destroy. What it prints is what reached the engine stand-in.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Device.launch(true);
        Device.startSurface(Device.view(controller.get()), 1080, 1920, 3);
        // The steps keep Android's lifecycle order, pause before stop and stop before destroy,
        // with one extra resume and pause round trip first.
        controller.pause().resume().pause().stop().destroy();
    }
}
