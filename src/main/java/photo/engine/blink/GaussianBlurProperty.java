/*
 * Draws the Gaussian blur panel on a canvas cleared to black: a small radius slider with a move
 * button and a small style combo box share one row, followed by an angle row, a scale row shown as
 * a percentage, and a row with two check boxes. Labels are looked up once in the constructor and
 * addressed by index, and indices 1 to 3 are the style choices given to the combo box.
 */
package photo.engine.blink;

import android.content.Context;

public class GaussianBlurProperty extends Property
{
    public GaussianBlurProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        // Localize strings
        int[] stringIds = {R.string.style, R.string.style_linear, R.string.style_radial, R.string.style_reflected, R.string.radius, R.string.angle, R.string.scale, R.string.reverse, R.string.smooth};
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
            strings[i] = context.getResources().getString(stringIds[i]);
    }

    public void onUpdate(int offset, int style, boolean styleExpanded, int styleOffset, int radius, int angle, int scale, int radiusValue, float angleValue, int scaleValue, boolean reverse, boolean smooth)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);
        // The first slider row is two item heights below the given offset.
        offset += 2 * itemHeight;

        panel.updateSliderSmall(offset, radius);
        panel.updateSliderSmallIntValue(offset, strings[4], radiusValue, false);
        panel.updateMoveButton(offset);
        offset += itemHeight;

        panel.updateSliderCentered(offset, angle);
        panel.updateSliderFloatValue(offset, strings[5], angleValue, 1, false);
        offset += itemHeight;

        panel.updateSlider(offset, scale);
        panel.updateSliderIntValue(offset, strings[6], scaleValue, false, "%");
        offset += itemHeight;

        panel.updateCheckBox(offset, strings[7], reverse);
        panel.updateCheckBoxSecond(offset, strings[8], smooth);

        // Tracing from a start offset of 0 gives rows 2, 3, 4 and 5, and stepping back three rows
        // returns to row 2, the radius row. Because the combo box is drawn last, nothing else in
        // this method paints over it.
        offset -= 3 * itemHeight;
        panel.updateComboBoxSmall(offset, strings[0], strings, 1, 3, style, styleExpanded, styleOffset);
    }
}
