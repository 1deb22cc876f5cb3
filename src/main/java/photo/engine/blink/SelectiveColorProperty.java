/*
 * Renders the selective color editor into the property panel's canvas. A range combo box sits on
 * the first row, with cyan, magenta, yellow and black sliders below it and a relative/absolute
 * radio group under those. The caller supplies each slider position and the number shown beside
 * it, plus the combo's selection, expanded state and scroll offset.
 */
package photo.engine.blink;

import android.content.Context;

public class SelectiveColorProperty extends Property
{
    public SelectiveColorProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        // Index 0 labels the combo, 1 to 9 are the nine range names passed to it, 10 to 13 label
        // the sliders, and 14 and 15 name the radio choices.
        int stringIds[] = {
            R.string.colors,
            R.string.reds,
            R.string.yellows,
            R.string.greens,
            R.string.cyans,
            R.string.blues,
            R.string.magentas,
            R.string.whites,
            R.string.neutrals,
            R.string.blacks,
            R.string.cyan,
            R.string.magenta,
            R.string.yellow,
            R.string.black,
            R.string.relative,
            R.string.absolute
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }
    }

    public void onUpdate
    (
        int offset,
        int selectiveColorsIndex,
        boolean selectiveColorsExpanded,
        int selectiveColorsOffsetY,
        int cyan,
        int magenta,
        int yellow,
        int black,
        int cyanValue,
        int magentaValue,
        int yellowValue,
        int blackValue,
        boolean relative
    )
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        // Sliders start one row below the combo, at offset + 2 * itemHeight, and the radio group
        // ends up four rows later at offset + 6 * itemHeight.
        int y = offset + 2 * itemHeight;
        // Each row pairs a slider position such as cyan with the number printed beside it such as
        // cyanValue, followed by a percent sign.
        panel.updateSliderCentered(y, cyan);
        panel.updateSliderIntValue(y, strings[10], cyanValue, true, "%");
        y += itemHeight;
        panel.updateSliderCentered(y, magenta);
        panel.updateSliderIntValue(y, strings[11], magentaValue, true, "%");
        y += itemHeight;
        panel.updateSliderCentered(y, yellow);
        panel.updateSliderIntValue(y, strings[12], yellowValue, true, "%");
        y += itemHeight;
        panel.updateSliderCentered(y, black);
        panel.updateSliderIntValue(y, strings[13], blackValue, true, "%");
        y += itemHeight;
        panel.updateRadioButtonGroupSelectiveColor(y, strings[14], strings[15], relative);

        // The combo box is drawn last so that its expanded list overlays the sliders.
        y = offset + itemHeight;
        panel.updateComboBox(y, strings[0], strings, 1, 9, selectiveColorsIndex, selectiveColorsExpanded, selectiveColorsOffsetY);
    }
}
