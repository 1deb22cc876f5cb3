/*
 * Looks up the brush-size and pressure labels once, then on each update places their two sliders
 * one item height apart below the given offset, showing pressure as a percentage.
 */
package photo.engine.blink;

import android.content.Context;

public class LiquifyProperty extends Property {

	public LiquifyProperty(Context context, PropertyPanel panel) {

		super(context, panel);

		int[] stringId = new int[]{
			R.string.brush_size,
			R.string.pressure
		};

		// Labels keep the order of stringId, so index 0 is size and 1 is pressure.
		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(int offsetY, int size, int pressure, int sizeValue, int pressureValue) {

		super.onUpdate();

		int top = offsetY;

		// With offsetY 0 and itemHeight 40, the sliders sit at 40 and 80.
		top += itemHeight;

		panel.updateSlider(top, size);
		panel.updateSliderIntValue(top, strings[0], sizeValue, false);

		top += itemHeight;

		panel.updateSlider(top, pressure);
		panel.updateSliderIntValue(top, strings[1], pressureValue, false, "%");
	}
}
