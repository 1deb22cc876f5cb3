/*
 * Paints an options layout onto the canvas and paint of another Panel. From top to bottom it draws
 * a labelled pill-shaped toggle, a resize slider with a marker above and below the track, and a
 * labelled quality slider with a round knob. The current values are drawn as right-aligned text.
 * The constructor reads every dimension and label once. onUpdate then redraws from the values
 * passed in, which are pixel offsets from each slider's centre. The paint is shared with the
 * panel, so onUpdate sets the text alignment back to LEFT when it finishes.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Options {

	private Panel panel;

	private int itemLeft;
	private int itemTop;
	private int itemRight;
	private int itemHeight;

	private int switchLeft;
	private int switchWidth;
	private int switchRadius;

	private int sliderLeft;
	private int sliderWidth;

	private int scrollbarHeight;

	private int sliderIndicatorSize;
	private int indicatorRadius;

	private String[] strings;

	public Options(Context context, Panel panel) {

		this.panel = panel;

		itemLeft = context.getResources().getDimensionPixelSize(R.dimen.optionsItemLeft);
		itemTop = context.getResources().getDimensionPixelSize(R.dimen.optionsItemTop);
		itemRight = context.getResources().getDimensionPixelSize(R.dimen.optionsItemRight);
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.optionsItemHeight);

		switchLeft = context.getResources().getDimensionPixelSize(R.dimen.optionsSwitchLeft);
		switchWidth = context.getResources().getDimensionPixelSize(R.dimen.optionsSwitchWidth);
		switchRadius = context.getResources().getDimensionPixelSize(R.dimen.optionsSwitchRadius);

		sliderLeft = context.getResources().getDimensionPixelSize(R.dimen.optionsSliderLeft);
		sliderWidth = context.getResources().getDimensionPixelSize(R.dimen.optionsSliderWidth);

		scrollbarHeight = context.getResources().getDimensionPixelSize(R.dimen.selectorScrollbarHeight);

		sliderIndicatorSize = context.getResources().getDimensionPixelSize(R.dimen.panelSliderIndicatorSize);
		indicatorRadius = context.getResources().getDimensionPixelSize(R.dimen.selectorIndicatorRadius);

		// The order of this array fixes the indices onUpdate uses: 0 is the text shown when
		// resizeMode is 0, 1 is the toggle label and 2 is the quality label.
		int[] stringId = new int[]{
			R.string.options_image_size_original,
			R.string.options_image_size_constraint,
			R.string.options_image_quality
		};

		strings = new String[stringId.length];

		for(int i = 0; i < stringId.length; ++ i)
			strings[i] = context.getResources().getString(stringId[i]);
	}

	/**
	 * Draws a pentagon marker above y = top with its tip at top: its sides reach 0.7·size out and
	 * up, and its flat edge lies 0.9·size above. A new Path is built on every call.
	 */
	public void drawIndicatorUp(int centerX, int top) {

		panel.paint.setARGB(255, 192, 192, 192);

		int size = sliderIndicatorSize;

		Path indicator = new Path();

		indicator.moveTo(centerX, top);
		indicator.lineTo(centerX - size * 0.7f, top - size * 0.7f);
		indicator.lineTo(centerX - size * 0.7f, top - size * 0.9f);
		indicator.lineTo(centerX + size * 0.7f, top - size * 0.9f);
		indicator.lineTo(centerX + size * 0.7f, top - size * 0.7f);
		indicator.lineTo(centerX, top);

		panel.canvas.drawPath(indicator, panel.paint);
	}

	/**
	 * Mirror of drawIndicatorUp: the marker sits below top, with its tip at top and its flat edge
	 * 0.9·size below.
	 */
	public void drawIndicatorDown(int centerX, int top) {

		panel.paint.setARGB(255, 192, 192, 192);

		int size = sliderIndicatorSize;

		Path indicator = new Path();

		indicator.moveTo(centerX, top);
		indicator.lineTo(centerX - size * 0.7f, top + size * 0.7f);
		indicator.lineTo(centerX - size * 0.7f, top + size * 0.9f);
		indicator.lineTo(centerX + size * 0.7f, top + size * 0.9f);
		indicator.lineTo(centerX + size * 0.7f, top + size * 0.7f);
		indicator.lineTo(centerX, top);

		panel.canvas.drawPath(indicator, panel.paint);
	}

	public void onUpdate(int resizeMode, int resizeSliderValueConstraint, int resizeSliderValueOriginal, int imageSizeConstraint, int qualitySliderValue, int imageQuality) {

		Canvas canvas = panel.canvas;
		Paint paint = panel.paint;

		// ascent is negative, so this is half the text's height measured from the baseline. For
		// ascent −30 and descent 8 it is −11, and drawing at y − offsetY puts the baseline at y +
		// 11, which centres the text on y.
		int offsetY = (int)(paint.descent() + paint.ascent()) / 2;

		paint.setARGB(255, 255, 255, 255);
		canvas.drawText(strings[1], itemLeft, itemTop - offsetY, paint);

		paint.setARGB(255, 64, 64, 64);
		// The toggle is a rectangle between the two circle centres plus a circle at each end. With
		// switchLeft 500, width 120 and radius 30, the rectangle spans 530–590 and the circles are
		// centred at 530 and 590.
		canvas.drawRect(switchLeft + switchRadius, itemTop - switchRadius, switchLeft + switchWidth - switchRadius, itemTop + switchRadius, paint);
		canvas.drawCircle(switchLeft + switchRadius, itemTop, switchRadius, paint);
		canvas.drawCircle(switchLeft + switchWidth - switchRadius, itemTop, switchRadius, paint);

		int top = (int)(itemTop + itemHeight * 1.5f);

		canvas.drawRect(sliderLeft, top - scrollbarHeight / 2, sliderLeft + sliderWidth, top + scrollbarHeight / 2, paint);
		canvas.drawCircle(sliderLeft, top, scrollbarHeight / 2, paint);
		canvas.drawCircle(sliderLeft + sliderWidth, top, scrollbarHeight / 2, paint);

		// Slider values are offsets from the track's midpoint, so 0 puts a marker at sliderLeft +
		// sliderWidth/2 and ±sliderWidth/2 reaches the track ends. The constraint marker sits
		// above the track and the original-size marker below it.
		drawIndicatorUp(sliderLeft + sliderWidth / 2 + resizeSliderValueConstraint, top - scrollbarHeight / 2);
		drawIndicatorDown(sliderLeft + sliderWidth / 2 + resizeSliderValueOriginal, top + scrollbarHeight / 2);

		top = itemTop + itemHeight * 4;

		paint.setARGB(255, 255, 255, 255);
		canvas.drawText(strings[2], itemLeft, itemTop + itemHeight * 3 - offsetY, paint);

		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(sliderLeft, top - scrollbarHeight / 2, sliderLeft + sliderWidth, top + scrollbarHeight / 2, paint);
		canvas.drawCircle(sliderLeft, top, scrollbarHeight / 2, paint);
		canvas.drawCircle(sliderLeft + sliderWidth, top, scrollbarHeight / 2, paint);

		// This light grey is set before the quality knob and is still in effect for the toggle
		// knob drawn just below.
		paint.setARGB(255, 192, 192, 192);
		canvas.drawCircle(sliderLeft + sliderWidth / 2 + qualitySliderValue, top, indicatorRadius, paint);

		// resizeMode 0 puts the toggle knob on the left and shows the fixed text. Any other value
		// puts the knob on the right and shows the constraint as a pixel count.
		if(resizeMode == 0) {

			canvas.drawCircle(switchLeft + switchRadius, itemTop, switchRadius, paint);

			paint.setARGB(255, 255, 255, 255);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(strings[0], itemRight, itemTop + itemHeight * 1.5f - offsetY, paint);

		} else {

			canvas.drawCircle(switchLeft + switchWidth - switchRadius, itemTop, switchRadius, paint);

			paint.setARGB(255, 255, 255, 255);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(imageSizeConstraint + " px", itemRight, itemTop + itemHeight * 1.5f - offsetY, paint);
		}

		// The quality percentage is drawn right-aligned at the height of the quality track, using
		// the RIGHT alignment set in whichever branch ran.
		canvas.drawText(imageQuality + " %", itemRight, top - offsetY, paint);

		paint.setTextAlign(Paint.Align.LEFT);
	}
}
