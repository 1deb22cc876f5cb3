/*
 * Draws a save-progress screen into the inherited bitmap: a white background, a status label that
 * switches once progress reaches 100, and a rounded gray track with a green fill. Progress is read
 * on a 0 to 100 scale.
 */
package photo.engine.blink;

import android.content.Context;

public class ProgressPanel extends Panel {

	private int textMargin;
	private int barHeight;

	private String[] strings;

	public ProgressPanel(Context context) {

		super(context);

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);

		textMargin = context.getResources().getDimensionPixelSize(R.dimen.confirmTextMargin);
		barHeight = context.getResources().getDimensionPixelSize(R.dimen.progressBarHeight);

		int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
		paint.setTextSize(textSize);

		int[] stringId = new int[]{
			R.string.progress_save,
			R.string.progress_complete
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	public void onUpdate(float progress) {

		canvas.drawARGB(255, 255, 255, 255);

		// Centers the text vertically in the first row; ascent is negative, so (itemHeight -
		// (descent + ascent)) / 2 gives the baseline.
		int offsetY = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

		paint.setARGB(255, 0, 0, 0);

		if(progress < 100.0f)
			canvas.drawText(strings[0], textMargin, offsetY, paint);
		else
			canvas.drawText(strings[1], textMargin, offsetY, paint);

		// The bar is inset three text margins from each side and centered at one and a half item
		// heights; a circle at each end rounds its caps.
		float barOffsetX = textMargin * 3.0f;
		float barOffsetY = itemHeight * 1.5f;
		float barRadius = barHeight * 0.5f;

		int w = getWidth();

		float fraction = progress / 100.0f;

		paint.setARGB(255, 224, 224, 224);

		canvas.drawRect(barOffsetX, barOffsetY - barRadius, w - barOffsetX, barOffsetY + barRadius, paint);
		canvas.drawCircle(barOffsetX, barOffsetY, barRadius, paint);
		canvas.drawCircle(w - barOffsetX, barOffsetY, barRadius, paint);

		paint.setARGB(255, 0, 192, 0);

		// The fill's right edge interpolates between the two insets; e.g. w 400, inset 30 and
		// progress 50 give 370 * 0.5 + 0.5 * 30 = 200.
		canvas.drawRect(barOffsetX, barOffsetY - barRadius, (w - barOffsetX) * fraction + (1.0f - fraction) * barOffsetX, barOffsetY + barRadius, paint);
		canvas.drawCircle(barOffsetX, barOffsetY, barRadius, paint);
		canvas.drawCircle((w - barOffsetX) * fraction + (1.0f - fraction) * barOffsetX, barOffsetY, barRadius, paint);
	}
}
