/*
 * Renders the vibrance editor as two centered slider rows starting one itemHeight below y,
 * vibrance and then saturation, each drawn at its offset and labeled with its value.
 */
package photo.engine.blink;

import android.content.Context;

public class VibranceProperty extends Property
{
    public VibranceProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        int stringIds[] = {
            R.string.vibrance,
            R.string.saturation
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }
    }

    public void onUpdate
    (
        int y,
        int vibranceOffsetX,
        int saturationOffsetX,
        int vibranceValue,
        int saturationValue
    )
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        y += itemHeight;
        panel.updateSliderCentered(y, vibranceOffsetX);
        panel.updateSliderIntValue(y, strings[0], vibranceValue, true);
        y += itemHeight;
        panel.updateSliderCentered(y, saturationOffsetX);
        panel.updateSliderIntValue(y, strings[1], saturationValue, true);
    }
}
