/*
 * Draws a color picker view onto the panel's canvas. It clears the canvas, copies a 256x256 pixel
 * buffer into a reused bitmap, and then has the panel draw the picker, slider, value row and
 * buttons. The slider bitmap is null until onUpdateSliderBitmap runs, so that call must come
 * before onUpdate.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorPickerProperty extends Property {
    public Bitmap pickerBitmap;
    public Bitmap sliderBitmap;

    public ColorPickerProperty(Context context, PropertyPanel panel) {
        super(context, panel);

        pickerBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
    }

    /**
     * colorPickerBuffer must hold at least 65536 ARGB ints, stored row by row with a stride of
     * 256, or setPixels throws.
     */
    public void onUpdate(int offset,
                         int colorPickerX, int colorPickerY, int[] colorPickerBuffer,
                         int colorSliderY,
                         int red, int green, int blue) {
        // clear background
        panel.canvas.drawARGB(255, 0, 0, 0);

        // draw color picker background image
        pickerBitmap.setPixels(colorPickerBuffer, 0, 256, 0, 0, 256, 256);
        panel.updateColorPicker(offset, colorPickerX, colorPickerY, pickerBitmap);

        // draw color slider gradation image
        panel.updateColorSlider(offset, colorSliderY, sliderBitmap);

        // update color value
        offset += itemHeight * 4;
        // The value row starts four item heights below offset; for example, offset 0 with
        // itemHeight 48 gives 192. The cancel and OK buttons receive this same advanced offset.
        panel.updateColorValue(offset, red, green, blue);

        // draw cancel button
        panel.updateCancelButton(offset);

        // draw ok button
        panel.updateOKButton(offset);
    }

    public void onUpdateSliderBitmap(int[] buffer, int width, int height) {
        sliderBitmap = Bitmap.createBitmap(buffer, width, height, Bitmap.Config.ARGB_8888);
    }
}
