/*
 * Renders the threshold editor as a single slider row one itemHeight below y, labeled with the
 * level name and showing levelValue, with levelOffsetX as the slider position.
 */
package photo.engine.blink;

import android.content.Context;

public class ThresholdProperty extends Property
{
    public ThresholdProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        int stringIds[] = {
            R.string.threshold_level
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }
    }

    public void onUpdate(int y, int levelOffsetX, int levelValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        y += itemHeight;
        panel.updateSlider(y, levelOffsetX);
        panel.updateSliderIntValue(y, strings[0], levelValue, false);
    }
}
