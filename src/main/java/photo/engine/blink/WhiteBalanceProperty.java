/*
 * Draws the temperature and tint slider rows for white balance; onUpdateSliderBitmap turns pixel
 * arrays into slider images that are held until onUpdate clears the canvas to black and redraws
 * both rows with them.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class WhiteBalanceProperty extends Property{
    public Bitmap [] bitmaps;
    public WhiteBalanceProperty(Context context, PropertyPanel panel) {
        super(context, panel);
        int [] res = new int[]{R.string.temperature, R.string.tint};
        strings = new String[res.length];
        for (int i=0;i<res.length;i++){
            strings[i] = context.getResources().getString(res[i]);
        }
        // Slot 0 holds the temperature image and slot 1 the tint image, as onUpdate reads them;
        // both stay null until onUpdateSliderBitmap fills them.
        bitmaps = new Bitmap[2];
    }
    public void onUpdateSliderBitmap(int index, int []pixels, int width, int height){
        // The pixels array must hold at least width times height colors; any index other than 0 or
        // 1 throws.
        bitmaps[index] = Bitmap.createBitmap(pixels,
                width, height, Bitmap.Config.ARGB_8888);
    }
    public void onUpdate(int offset, int temperature, int tint,
                  int temperatureValue, int tintValue){
        panel.canvas.drawARGB(255, 0, 0, 0);
        int y = offset + itemHeight;
        panel.updateSliderCentered(y, temperature, bitmaps[0]);
        panel.updateSliderIntValue(y, strings[0], temperatureValue, true);
        y = y + itemHeight;
        panel.updateSliderCentered(y, tint, bitmaps[1]);
        panel.updateSliderIntValue(y, strings[1], tintValue, true);
    }
}
