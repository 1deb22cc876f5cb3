/*
 * Renders the solid color editor: a 256 by 256 picker and a slider image on one row, and the red,
 * green and blue values four rows below.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class SolidColorProperty extends Property
{
    public Bitmap pickerBitmap;
    public Bitmap sliderBitmap;

    public SolidColorProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);
        // Allocated once; onUpdate overwrites all its pixels each time, so newPickerPixels must
        // hold at least 256 * 256 entries laid out with a row stride of 256.
        pickerBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate
    (
        int y,
        int pickerOffsetX,
        int pickerOffsetY,
        int[] newPickerPixels,
        int sliderOffsetY,
        int red,
        int green,
        int blue
    )
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        y += itemHeight;

        pickerBitmap.setPixels(newPickerPixels, 0, 256, 0, 0, 256, 256);
        panel.updateColorPicker(y, pickerOffsetX, pickerOffsetY, pickerBitmap);
        panel.updateColorSlider(y, sliderOffsetY, sliderBitmap);
        y += 4 * itemHeight;
        panel.updateColorValue(y, red, green, blue);
    }

    public void onUpdateSliderBitmap(int[] sliderPixels, int w, int h)
    {
        // Replaced by a new bitmap on each call; sliderBitmap is null until the first call, and
        // onUpdate hands it to the panel as it is.
        sliderBitmap = Bitmap.createBitmap(sliderPixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
