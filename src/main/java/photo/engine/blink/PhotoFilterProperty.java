/*
 * Loads labels for color, density and preserve-luminosity, then each update draws three rows on
 * the shared property panel, one item height apart, starting one item height below offsetY.
 */
package photo.engine.blink;

import android.content.Context;

public class PhotoFilterProperty extends Property {

	public PhotoFilterProperty(Context context, PropertyPanel panel) {

		super(context, panel);

		int[] stringId = new int[]{
			R.string.color,
			R.string.density,
			R.string.preserve_luminosity
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(int offsetY, int color, int density, int densityValue, boolean preserveLuminosity) {

		super.onUpdate();

		int top = offsetY;

		top += itemHeight;

		panel.updateColorPhotoFilter(top, strings[0], color);

		top += itemHeight;

		panel.updateSlider(top, density);
		// The density value is drawn as an integer with a percent suffix after it.
		panel.updateSliderIntValue(top, strings[1], densityValue, false, "%");

		top += itemHeight;

		panel.updateCheckBox(top, strings[2], preserveLuminosity);
	}
}
