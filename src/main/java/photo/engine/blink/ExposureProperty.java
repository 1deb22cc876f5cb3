/*
 * Draws the exposure panel by clearing the panel canvas to opaque black and then painting three
 * centered sliders with value readouts, one item height apart. The labels are looked up once in
 * the constructor and read by index in onUpdate, so the order of stringIds must match the indices
 * used there.
 */
package photo.engine.blink;

import android.content.Context;

public class ExposureProperty extends Property
{
    public ExposureProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        // Localize strings
        int[] stringIds = {R.string.exposure, R.string.offset, R.string.gamma_correction};
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
            strings[i] = context.getResources().getString(stringIds[i]);
    }

    public void onUpdate(int offset, int exposure, int exposureOffset, int gammaCorrection, float exposureValue, float exposureOffsetValue, float gammaCorrectionValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);
        // The first slider row starts one item height below the given offset.
        offset += itemHeight;

        panel.updateSliderCentered(offset, exposure);
        panel.updateSliderFloatValue(offset, strings[0], exposureValue, 2, true);
        offset += itemHeight;

        panel.updateSliderCentered(offset, exposureOffset);
        // The offset value is shown with four decimals and the other two values with two, and only
        // the gamma row passes false as the last flag.
        panel.updateSliderFloatValue(offset, strings[1], exposureOffsetValue, 4, true);
        offset += itemHeight;

        panel.updateSliderCentered(offset, gammaCorrection);
        panel.updateSliderFloatValue(offset, strings[2], gammaCorrectionValue, 2, false);
    }
}
