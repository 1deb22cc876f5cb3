/*
 * Draws the vignetting controls on a property panel: the constructor resolves five localized
 * labels, and each onUpdate clears the panel canvas to opaque black and redraws five labelled
 * slider rows spaced itemHeight apart below offset.
 */
package photo.engine.blink;

import android.content.Context;

public class VignettingProperty extends Property{
    public VignettingProperty(Context context, PropertyPanel panel) {
        super(context, panel);
        // Array order sets each label's index in strings, which onUpdate reads as 0 for amount
        // through 4 for highlights.
        int [] res = new int[]{R.string.amount, R.string.midpoint,
                R.string.feather, R.string.roundness,
                R.string.highlights};
        strings = new String[res.length];
        for(int i = 0;i < res.length; i++){
            strings[i] = context.getResources().getString(res[i]);
        }
    }

    public void onUpdate(int offset, int amount, int midpoint, int feather,
                  int roundness, int highlights,
                  int amountValue, int midpointValue, int featherValue,
                  int roundnessValue, int highlightsValue){
        panel.canvas.drawARGB(255, 0, 0, 0);
        // Rows start one itemHeight below offset, so offset 0 with itemHeight 60 puts the rows at
        // y 60, 120, 180, 240 and 300.
        int y = offset + itemHeight;
        panel.updateSliderCentered(y, amount);
        panel.updateSliderIntValue(y, strings[0], amountValue, false);
        y = y + itemHeight;
        panel.updateSlider(y, midpoint);
        panel.updateSliderIntValue(y, strings[1], midpointValue, false);
        y = y + itemHeight;
        panel.updateSlider(y, feather);
        panel.updateSliderIntValue(y, strings[2], featherValue, false);
        y = y + itemHeight;
        panel.updateSliderCentered(y, roundness);
        panel.updateSliderIntValue(y, strings[3], roundnessValue, false);
        y = y + itemHeight;
        panel.updateSlider(y, highlights);
        panel.updateSliderIntValue(y, strings[4], highlightsValue, false);
    }
}
