/*
 * Draws a position picker at offsetY with its selector point, then puts the numeric position and
 * the cancel and OK buttons on one row four item heights lower.
 */
package photo.engine.blink;

import android.content.Context;

public class PositionPickerProperty extends Property {

	public PositionPickerProperty(Context context, PropertyPanel panel) {

		super(context, panel);
	}

	public void onUpdate(int offsetY, int selectorX, int selectorY, int positionX, int positionY) {

		super.onUpdate();

		panel.updatePositionPicker(offsetY, selectorX, selectorY);
		panel.updatePositionValue(offsetY + itemHeight * 4, positionX, positionY);
		panel.updateCancelButton(offsetY + itemHeight * 4);
		panel.updateOKButton(offsetY + itemHeight * 4);
	}
}
