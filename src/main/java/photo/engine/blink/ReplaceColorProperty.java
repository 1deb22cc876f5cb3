/*
 * Loads labels for fuzziness, hue, saturation and lightness. Each update draws a row with the
 * updateSpoidButton button and the current color swatch, then four centered slider rows, each one
 * item height lower than the last on the shared property panel.
 */
package photo.engine.blink;

import android.content.Context;

public class ReplaceColorProperty extends Property {

	public ReplaceColorProperty(Context context, PropertyPanel panel) {

		super(context, panel);

		int[] stringId = new int[]{
			R.string.fuzziness,
			R.string.hue,
			R.string.saturation,
			R.string.lightness
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(int offsetY, int color, int fuzziness, int hue, int saturation, int lightness, int fuzzinessValue, int hueValue, int saturationValue, int lightnessValue) {

		super.onUpdate();

		int top = offsetY;

		top += itemHeight;

		// The button and the color swatch share the same top, so they sit on a single row.
		panel.updateSpoidButton(top);
		panel.updateColorReplaceColor(top, color);

		top += itemHeight;

		panel.updateSliderCentered(top, fuzziness);
		// Fuzziness passes false as the last flag of updateSliderIntValue, while hue, saturation
		// and lightness pass true.
		panel.updateSliderIntValue(top, strings[0], fuzzinessValue, false);

		top += itemHeight;

		panel.updateSliderCentered(top, hue);
		panel.updateSliderIntValue(top, strings[1], hueValue, true);

		top += itemHeight;

		panel.updateSliderCentered(top, saturation);
		panel.updateSliderIntValue(top, strings[2], saturationValue, true);

		top += itemHeight;

		panel.updateSliderCentered(top, lightness);
		panel.updateSliderIntValue(top, strings[3], lightnessValue, true);
	}
}
