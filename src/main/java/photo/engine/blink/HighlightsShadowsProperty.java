/*
 * Draws four centered sliders for highlights, shadows, whites and blacks, one per row, starting
 * one row below top. With itemHeight 60 and top 0 they sit at 60, 120, 180 and 240. Each slider
 * gets two numbers: a position, and a value passed on with its label.
 */
package photo.engine.blink;

import android.content.Context;

public class HighlightsShadowsProperty extends Property
{
    public HighlightsShadowsProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { 
            R.string.highlights,
            R.string.shadows,
            R.string.whites,
            R.string.blacks };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);
    }

    public void onUpdate(
        int top,
        int highlights,
        int shadows,
        int whites,
        int blacks,
        int highlightsValue,
        int shadowsValue,
        int whitesValue,
        int blacksValue)
    {
        // Clears the canvas to opaque black before drawing, so no earlier frame shows through.
        panel.canvas.drawARGB(255, 0, 0, 0);

        top += itemHeight;

        panel.updateSliderCentered(top, highlights);
        panel.updateSliderIntValue(top, strings[0], highlightsValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, shadows);
        panel.updateSliderIntValue(top, strings[1], shadowsValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, whites);
        panel.updateSliderIntValue(top, strings[2], whitesValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, blacks);
        panel.updateSliderIntValue(top, strings[3], blacksValue, true);
    }
}
