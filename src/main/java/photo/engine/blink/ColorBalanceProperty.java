package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorBalanceProperty extends Property {
    public Bitmap[] bitmaps;

    public ColorBalanceProperty(Context context, PropertyPanel panel) {
        super(context, panel);

        // namespaces for strings
        int[] namespaces = {
            R.string.tone,
            R.string.shadows,
            R.string.midtones,
            R.string.highlights,
            R.string.cyan,
            R.string.red,
            R.string.magenta,
            R.string.green,
            R.string.yellow,
            R.string.blue,
            R.string.preserve_luminosity
        };

        strings = new String[namespaces.length];
        for (int i = 0; i < namespaces.length; ++i) {
            // get strings from resources
            strings[i] = context.getResources().getString(namespaces[i]);
        }

        // initialize bitmaps
        bitmaps = new Bitmap[3];
    }

    public void onUpdateSliderBitmap(int type, int[] sliderBuffer, int width, int height) {
        bitmaps[type] = Bitmap.createBitmap(sliderBuffer,
                                            width, height,
                                            Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(int offset,
                         int selectedComboBox, boolean expanded, int scrollOffset,
                         int cyan_redValue, int magenta_greenValue, int yellow_blueValue,
                         int cyan_redPosition, int magenta_greenPosition, int yellow_bluePosition,
                         boolean preserveLuminosity) {
        // clear background
        panel.canvas.drawARGB(255, 0, 0, 0);

        int start = offset + itemHeight * 2;
        // draw cyan - red slider
        panel.updateSliderCentered(start, cyan_redValue, bitmaps[0]);
        panel.updateSliderIntValue(start, strings[4], strings[5], cyan_redPosition, true);

        start += itemHeight;
        // draw magenta - green slider
        panel.updateSliderCentered(start, magenta_greenValue, bitmaps[1]);
        panel.updateSliderIntValue(start, strings[6], strings[7], magenta_greenPosition, true);

        start += itemHeight;
        // draw yellow - blue slider
        panel.updateSliderCentered(start, yellow_blueValue, bitmaps[2]);
        panel.updateSliderIntValue(start, strings[8], strings[9], yellow_bluePosition, true);

        start += itemHeight;
        // draw preserve luminosity checkbox
        panel.updateCheckBox(start, strings[10], preserveLuminosity);

        start = offset + itemHeight;
        // draw tone combo box
        panel.updateComboBox(start, strings[0], strings, 1, 3, selectedComboBox, expanded, scrollOffset);
    }
}
