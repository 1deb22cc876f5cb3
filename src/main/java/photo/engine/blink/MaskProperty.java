/*
 * Loads the brush-size and inverse labels from resources, then each update draws a slider row and
 * a check-box row on the shared property panel.
 */
package photo.engine.blink;

import android.content.Context;

public class MaskProperty extends Property {

	public MaskProperty(Context context, PropertyPanel panel) {

		super(context, panel);

		int[] stringId = new int[]{
			R.string.brush_size,
			R.string.inverse
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(int offsetY, int brushRadius, int brushRadiusValue, boolean inverse) {

		super.onUpdate();

		int top = offsetY;

		// Rows start one item height below offsetY; e.g. offsetY 0 with itemHeight 40 puts the
		// rows at 40 and 80.
		top += itemHeight;

		panel.updateSlider(top, brushRadius);
		panel.updateSliderIntValue(top, strings[0], brushRadiusValue, false);

		top += itemHeight;

		panel.updateCheckBox(top, strings[1], inverse);
		panel.updateBrushButton(top);
	}
}
