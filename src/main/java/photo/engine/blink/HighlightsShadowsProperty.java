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
        int scrollIndex,
        int highlights,
        int shadows,
        int whites,
        int blacks,
        int highlightsValue,
        int shadowsValue,
        int whitesValue,
        int blacksValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, highlights);
        panel.updateSliderIntValue(scrollIndex, strings[0], highlightsValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, shadows);
        panel.updateSliderIntValue(scrollIndex, strings[1], shadowsValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, whites);
        panel.updateSliderIntValue(scrollIndex, strings[2], whitesValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, blacks);
        panel.updateSliderIntValue(scrollIndex, strings[3], blacksValue, true);
    }
}
