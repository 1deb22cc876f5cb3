/*
 * Draws two centred sliders, clarity then dehaze, one itemHeight apart starting a row below
 * scrollY. Each slider is labelled with its own integer value and passes true to
 * updateSliderIntValue.
 */
package photo.engine.blink;

import android.content.Context;

public class ClarityProperty extends Property
{
	public ClarityProperty(Context context, PropertyPanel panel)
	{
		super(context, panel);

		int[] stringIds = new int[] {
			R.string.clarity,
			R.string.dehaze
		};
		strings = new String[stringIds.length];
		for (int i = 0; i < stringIds.length; i++)
			strings[i] = context.getResources().getString(stringIds[i]);
	}

	public void onUpdate(int scrollY, int clarity, int dehaze, int clarityValue, int dehazeValue)
	{
		// Clearing the canvas to opaque black first means only these two rows remain after each
		// update.
		panel.canvas.drawARGB(255, 0, 0, 0);

		int y = scrollY + itemHeight;

		panel.updateSliderCentered(y, clarity);
		panel.updateSliderIntValue(y, strings[0], clarityValue, true);
		y += itemHeight;

		panel.updateSliderCentered(y, dehaze);
		panel.updateSliderIntValue(y, strings[1], dehazeValue, true);
	}
}
