/*
 * Lays out the rows of a black-and-white adjustment panel on the PropertyPanel's canvas: a tint
 * check box with its colour, then six centred sliders, each showing a slider bitmap and a labelled
 * integer. Slider bitmaps arrive separately through onUpdateSliderBitmap and are kept until the
 * next onUpdate draws them.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class BlackWhiteProperty extends Property
{
	public Bitmap[] bitmaps;

	public BlackWhiteProperty(Context context, PropertyPanel panel)
	{
		super(context, panel);

		// This order fixes the indices used in onUpdate: 0 labels the check box, and 1 to 6 label
		// the sliders in the same order as bitmaps 0 to 5.
		int[] stringIds = new int[] {
			R.string.tint,
			R.string.reds,
			R.string.yellows,
			R.string.greens,
			R.string.cyans,
			R.string.blues,
			R.string.magentas
		};
		strings = new String[stringIds.length];
		for (int i = 0; i < stringIds.length; i++)
			strings[i] = context.getResources().getString(stringIds[i]);

		// The slots stay null until onUpdateSliderBitmap fills them.
		bitmaps = new Bitmap[6];
	}

	public void onUpdateSliderBitmap(int i, int[] pixels, int width, int height)
	{
		// i must be 0–5, and pixels must hold at least width·height ARGB values; each call
		// replaces that slider's previous bitmap.
		bitmaps[i] = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public void onUpdate(int scrollY, boolean hasTint, int tintColor, int red, int yellow,
		int green, int cyan, int blue, int magenta, int redValue, int yellowValue,
		int greenValue, int cyanValue, int blueValue, int magentaValue)
	{
		panel.canvas.drawARGB(255, 0, 0, 0);

		// Rows start one itemHeight below scrollY: with scrollY −50 and itemHeight 80, the tint
		// row is at 30, red at 110 and magenta at 510.
		int y = scrollY + itemHeight;

		panel.updateCheckBox(y, strings[0], hasTint);
		panel.updateColorBlackWhite(y, tintColor);
		y += itemHeight;

		// The first group of parameters goes to updateSliderCentered with a bitmap, and the
		// matching …Value integer goes to updateSliderIntValue for the label.
		panel.updateSliderCentered(y, red, bitmaps[0]);
		panel.updateSliderIntValue(y, strings[1], redValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, yellow, bitmaps[1]);
		panel.updateSliderIntValue(y, strings[2], yellowValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, green, bitmaps[2]);
		panel.updateSliderIntValue(y, strings[3], greenValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, cyan, bitmaps[3]);
		panel.updateSliderIntValue(y, strings[4], cyanValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, blue, bitmaps[4]);
		panel.updateSliderIntValue(y, strings[5], blueValue, false);
		y += itemHeight;

		panel.updateSliderCentered(y, magenta, bitmaps[5]);
		panel.updateSliderIntValue(y, strings[6], magentaValue, false);
	}
}
