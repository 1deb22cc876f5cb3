/*
 * Draws the curves controls onto a shared property panel: a channel combo box, a curve grid with
 * per-channel curves over it, and a position readout. Only onUpdateGrid clears the canvas, so it
 * must run before onUpdateChannel, whose curves are drawn at the same start over the grid.
 */
package photo.engine.blink;

import android.content.Context;

public class CurvesProperty extends Property {
    public CurvesProperty(Context context, PropertyPanel panel) {
        super(context, panel);

        // string ids
        int[] stringIds = {
            R.string.rgb,
            R.string.red,
            R.string.green,
            R.string.blue,
        };

        // Index order is the channel order shown in the combo box: 0 rgb, 1 red, 2 green, 3 blue.
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; ++i) {
            // get strings from resources
            strings[i] = context.getResources().getString(stringIds[i]);
        }
    }

    public void onUpdateGrid(int offset) {
        // clear background
        panel.canvas.drawARGB(255, 0, 0, 0);

        int start = offset + itemHeight * 2;
        // draw curve grid
        panel.updateCurveGrid(start);
    }

    public void onUpdateChannel(
        int offset, int currentChannel, int channel, int count, int[] samples, int pos, float[] function
    ) {
        int start = offset + itemHeight * 2;
        // draw curve channel
        panel.updateCurveChannel(start, currentChannel, channel, count, samples, pos, function);
    }

    public void onUpdate(int offset,
                         int selectedComboBox, boolean expanded, int scrollOffset,
                         int xPosition, int yPosition) {
        int start = offset + itemHeight;
        // draw channel combo box
        panel.updateComboBox(start, null, strings, 0, 3, selectedComboBox, expanded, scrollOffset);

        // Puts the readout 6.5 rows below offset; the cast truncates, so with offset 0 and
        // itemHeight 101 start is 101 + 555 = 656.
        start += (int)(itemHeight * 5.5f);
        panel.updatePositionValue(start, xPosition, yPosition);
    }
}
