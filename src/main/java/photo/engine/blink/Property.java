/*
 * Holds a context, a target PropertyPanel and a large row height. onUpdate clears the panel's
 * canvas to black. onUpdateBlend draws one row of blend controls at a given top: a blend combo
 * box, an opacity slider, and then either the mask or the adjustment control, depending on the
 * flag.
 */
package photo.engine.blink;

import android.content.Context;

public class Property {

	public String[] strings;

	public Context context;
	public PropertyPanel panel;

	public int itemHeight;

	public Property(Context context, PropertyPanel panel) {

		this.context = context;
		this.panel = panel;

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
	}

	public void onUpdate() {

		panel.canvas.drawARGB(255, 0, 0, 0);
	}

	public void onUpdateBlend(int top, int blendMode, boolean blendExpanded, int blendOffset, int opacity, boolean opacityExpanded, boolean adjustment) {

		panel.updateComboBoxBlend(top, null, blendMode, blendExpanded, blendOffset);
		panel.updateOpacitySlider(top, opacity, opacityExpanded);

		if(adjustment)
			panel.updateMask(top);
		else
			panel.updateAdjustment(top);
	}
}
