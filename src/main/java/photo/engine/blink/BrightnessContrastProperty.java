/*
 * Draws two centred sliders (brightness, then contrast) and a legacy check box, one itemHeight
 * apart starting a row below scrollY. Each slider gets one argument for updateSliderCentered and a
 * separate integer for its label.
 */
package photo.engine.blink;

import android.content.Context;

public class BrightnessContrastProperty extends Property
{
	public BrightnessContrastProperty(Context context, PropertyPanel panel)
	{
		super(context, panel);

		// The indices here match onUpdate: 0 and 1 label the sliders, 2 labels the check box.
		int[] stringIds = new int[] {
			R.string.brightness,
			R.string.contrast,
			R.string.use_legacy
		};
		strings = new String[stringIds.length];
		for (int i = 0; i < stringIds.length; i++)
			strings[i] = context.getResources().getString(stringIds[i]);
	}

	public void onUpdate(int scrollY, int brightness, int contrast, int brightnessValue,
		int contrastValue, boolean useLegacy)
	{
		panel.canvas.drawARGB(255, 0, 0, 0);

		int y = scrollY + itemHeight;

		panel.updateSliderCentered(y, brightness);
		panel.updateSliderIntValue(y, strings[0], brightnessValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, contrast);
		panel.updateSliderIntValue(y, strings[1], contrastValue, false);
		y += itemHeight;

		panel.updateCheckBox(y, strings[2], useLegacy);
	}
}
