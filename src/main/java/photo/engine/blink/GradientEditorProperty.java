/*
 * Draws a gradient-editing panel onto the panel's canvas as rows spaced by itemHeight, ending with
 * cancel and OK buttons. onCreateGradientBitmap must run before onUpdate, because onUpdate writes
 * into gradientBitmap without checking it. onUpdatePreset hands a preset image to the panel
 * separately.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class GradientEditorProperty extends Property
{
    private Bitmap gradientBitmap;
    private Bitmap presetBitmap;

    public GradientEditorProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { R.string.reverse };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);

        // One buffer is reused by every onUpdatePreset call, so the size passed there may not
        // exceed 64.
        presetBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    }

    public void onCreateGradientBitmap(int width, int height)
    {
        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdatePreset(int top, int offset, int size, int gradient[])
    {
        // The stride equals size, so gradient holds size*size pixels row by row, and only the
        // top-left square is replaced.
        presetBitmap.setPixels(gradient, 0, size, 0, 0, size, size);
        panel.updatePresetGradient(top, offset, presetBitmap);
    }

    public void onUpdate(
        int top,
        int stopsOpacityCount,
        int selectedOpacityStop,
        int stopsOpacity[],
        int stopsColorCount, 
        int selectedColorStop,
        int stopsColor[],
        int gradientWidth, int gradientHeight, int gradient[],
        int opacity, boolean opacityExpanded,
        int color,
        int location, 
        boolean gradientDataReversed)
    {
        // Fills the canvas with opaque black, wiping the previous frame.
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += itemHeight;

        gradientBitmap.setPixels(gradient, 0, gradientWidth, 0, 0, gradientWidth, gradientHeight);
        panel.updateGradientEditor(top, stopsOpacityCount, selectedOpacityStop, stopsOpacity, stopsColorCount, selectedColorStop, stopsColor, gradientBitmap);
        
        top += itemHeight;

        // With itemHeight 100 and top 0, the editor sits at 100, color and location at 250 and the
        // checkbox at 300. An odd itemHeight of 101 gives 252 and 302, one pixel short of three
        // rows, because each half rounds down.
        top += itemHeight / 2;
        panel.updateColorGradientMap(top, color);
        panel.updateLocationGradientMap(top, location);

        top += itemHeight / 2;
        panel.updateCheckBox(top, strings[0], gradientDataReversed);

        // Jumps back to offset + 2.5 rows, so the opacity slider shares the color and location
        // row.
        top = offset + (itemHeight * 2) + (itemHeight / 2);
        panel.updateOpacitySliderGradientMap(top, opacity, opacityExpanded);

        top = offset + (itemHeight * 4);

        // Both buttons take the same y, one row below the checkbox.
        panel.updateCancelButton(top);
        panel.updateOKButton(top);
    }
}
