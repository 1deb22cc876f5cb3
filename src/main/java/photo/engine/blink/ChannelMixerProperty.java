/*
 * Draws a channel-mixer panel on the PropertyPanel canvas: a small channel combo box on the first
 * row, a monochrome check box, then four centred sliders whose labels show an integer with a "%"
 * suffix. Slider bitmaps come in through onUpdateSliderBitmap and are drawn on the next onUpdate.
 * The combo box is painted last, after the rows beneath it.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class ChannelMixerProperty extends Property
{
	public Bitmap[] bitmaps;

	public ChannelMixerProperty(Context context, PropertyPanel panel)
	{
		super(context, panel);

		// This one array serves both as the row labels and as the combo box entries, so the order
		// is fixed: 1–3 are red, green and blue, 4 is gray, 5 is the check box and 6 is the
		// constant slider.
		int[] stringIds = new int[] {
			R.string.channel,
			R.string.red,
			R.string.green,
			R.string.blue,
			R.string.gray,
			R.string.monochrome,
			R.string.constant
		};
		strings = new String[stringIds.length];
		for (int i = 0; i < stringIds.length; i++)
			strings[i] = context.getResources().getString(stringIds[i]);

		bitmaps = new Bitmap[4];
	}

	public void onUpdateSliderBitmap(int i, int[] pixels, int width, int height)
	{
		bitmaps[i] = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public void onUpdate(int scrollY, int channel, boolean channelExpand, int channelScroll,
		boolean useMonochrome, int red, int green, int blue, int constant, int redValue,
		int greenValue, int blueValue, int constantValue)
	{
		panel.canvas.drawARGB(255, 0, 0, 0);

		// Starts two rows below scrollY, leaving the first row free for the combo box drawn at the
		// end.
		int y = scrollY + itemHeight*2;

		panel.updateCheckBox(y, strings[5], useMonochrome);
		y += itemHeight;

		panel.updateSliderCentered(y, red, bitmaps[0]);
		panel.updateSliderIntValue(y, strings[1], redValue, true, "%");
		y += itemHeight;

		panel.updateSliderCentered(y, green, bitmaps[1]);
		panel.updateSliderIntValue(y, strings[2], greenValue, true, "%");
		y += itemHeight;

		panel.updateSliderCentered(y, blue, bitmaps[2]);
		panel.updateSliderIntValue(y, strings[3], blueValue, true, "%");
		y += itemHeight;

		panel.updateSliderCentered(y, constant, bitmaps[3]);
		panel.updateSliderIntValue(y, strings[6], constantValue, true, "%");

		// Drawing the combo box after the lower rows means anything it paints over them stays on
		// top.
		y = scrollY + itemHeight;

		// The two integers passed with strings change with the mode: 4 and 4 (the gray entry) when
		// monochrome, and 1 and 3 (red to blue) otherwise.
		if (useMonochrome)
			panel.updateComboBoxSmall(y, strings[0], strings, 4, 4,
				channel, channelExpand, channelScroll);
		else
			panel.updateComboBoxSmall(y, strings[0], strings, 1, 3,
				channel, channelExpand, channelScroll);
	}
}
