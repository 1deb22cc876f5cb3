/*
 * Draws the gradient tool's settings: a style combo box, a row with the gradient preview button
 * and a move button, then angle and scale sliders. Label 0 names the combo box, 1 to 5 are the
 * style names, and 6 and 7 label the sliders. onCreateGradientBitmap must be called before
 * onUpdate.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class GradientProperty extends Property
{
    private Bitmap gradientBitmap;

    public GradientProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { 
            R.string.style,
            R.string.style_linear, 
            R.string.style_radial,
            R.string.style_angle,
            R.string.style_reflected,
            R.string.style_diamond,
            R.string.angle,
            R.string.scale };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);
    }

    public void onCreateGradientBitmap(int width, int height)
    {
        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int top,
        int selectedGradientIndex, boolean expanded, int scrollOffset,
        int gradientWidth, int gradientHeight, int gradient[], 
        int angle, int scale, float angleValue, int scaleValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += (itemHeight * 2);

        // The stride equals gradientWidth, so gradient is packed row-major with at least
        // gradientWidth*gradientHeight entries.
        gradientBitmap.setPixels(gradient, 0, gradientWidth, 0, 0, gradientWidth, gradientHeight);
        panel.updateGradientButton(top, gradientBitmap);
        panel.updateMoveButton(top);
        
        top += itemHeight;

        panel.updateSliderCentered(top, angle);
        panel.updateSliderFloatValue(top, strings[6], angleValue, 1, false);

        top += itemHeight;
        
        panel.updateSlider(top, scale);
        panel.updateSliderIntValue(top, strings[7], scaleValue, false, "%");

        // The combo box goes back to the first row under top, but it is drawn last, so whatever it
        // paints lands over the rows already drawn below it.
        top = offset + itemHeight;


        // The arguments 1 and 5 bracket the five style names in strings and leave out the label at
        // index 0.
        panel.updateComboBoxSmall(top, strings[0], strings, 1, 5, selectedGradientIndex, expanded, scrollOffset);


    }
}
