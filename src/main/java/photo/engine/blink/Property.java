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

	public void onUpdateBlend(int offsetY, int blendMode, boolean extended, int combobox, int opacity, boolean enabled, boolean adjustment) {

		int top = offsetY;

		panel.updateComboBoxBlend(top, null, blendMode, extended, combobox);
		panel.updateOpacitySlider(top, opacity, enabled);

		if(adjustment == true)
			panel.updateMask(top);
		else
			panel.updateAdjustment(top);
	}
}
