/*
 * Loads a single levels label, and each update draws one slider row with its integer value on the
 * shared property panel, one item height below offsetY.
 */
package photo.engine.blink;

import android.content.Context;

public class PosterizeProperty extends Property {

	public PosterizeProperty(Context context, PropertyPanel panel) {

		super(context, panel);

		int[] stringId = new int[]{
			R.string.levels
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(int offsetY, int levels, int levelsValue) {

		super.onUpdate();

		int top = offsetY;

		top += itemHeight;

		panel.updateSlider(top, levels);
		panel.updateSliderIntValue(top, strings[0], levelsValue, false);
	}
}
