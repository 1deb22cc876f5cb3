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

        presetBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    }

    public void onCreateGradientBitmap(int width, int height)
    {
        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdatePreset(int scrollIndex, int active, int size, int gradient[])
    {
        presetBitmap.setPixels(gradient, 0, size, 0, 0, size, size);
        panel.updatePresetGradient(scrollIndex, active, presetBitmap);
    }

    public void onUpdate(
        int scrollIndex,
        int stopsOpacityCount,
        int selectedOpacityStop,
        int stopsOpacity[],
        int stopsColorCount, 
        int selectedColorStop,
        int stopsColor[],
        int gradientWidth, int gradientHeight, int gradient[],
        int selectedGradientIndex, boolean expandedIndex,
        int selectedGradientDataIndex,
        int selectedGradientDataValue, 
        boolean gradientDataReversed)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = scrollIndex;

        scrollIndex += itemHeight;

        gradientBitmap.setPixels(gradient, 0, gradientWidth, 0, 0, gradientWidth, gradientHeight);
        panel.updateGradientEditor(scrollIndex, stopsOpacityCount, selectedOpacityStop, stopsOpacity, stopsColorCount, selectedColorStop, stopsColor, gradientBitmap);
        
        scrollIndex += itemHeight;

        scrollIndex += itemHeight / 2;
        panel.updateColorGradientMap(scrollIndex, selectedGradientDataIndex);
        panel.updateLocationGradientMap(scrollIndex, selectedGradientDataValue);

        scrollIndex += itemHeight / 2;
        panel.updateCheckBox(scrollIndex, strings[0], gradientDataReversed);

        scrollIndex = offset + (itemHeight * 2) + (itemHeight / 2);
        panel.updateOpacitySliderGradientMap(scrollIndex, selectedGradientIndex, expandedIndex);

        scrollIndex = offset + (itemHeight * 4);

        panel.updateCancelButton(scrollIndex);
        panel.updateOKButton(scrollIndex);
    }
}
