/*
 * Builds a list of localized adjustment names and draws it, plus a bottom action bar, onto a
 * canvas and paint supplied by the superclass. The constructor sizes rows and text from dimension
 * resources, resolves each string id once into strings, and hands this panel to a Scroller.
 * onUpdateItem paints one row, given a type index into strings. onUpdateActionItem splits the last
 * itemHeight of the view into three equal cells and asks the three button methods to draw into
 * them. Those methods share one Path and the paint, so each resets the path first and leaves the
 * paint in FILL style.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public class AdjustmentsPanel extends Panel
{
	public Scroller scroller;
	private Path path;
	/**
	 * Holds the names in the same order as the ids below, so an item type is an index into this
	 * array.
	 */
	private String[] strings;

	public AdjustmentsPanel(Context context)
	{
		super(context);

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightSmall);

		int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

		paint.setTextSize(textSize);
		paint.setStrokeWidth(strokeWidth);

		// The order here fixes each adjustment's index, so inserting an entry shifts every later
		// type.
		int[] stringIds = new int[] {
			R.string.adjustment_brightness_contrast,
			R.string.adjustment_levels,
			R.string.adjustment_curves,
			R.string.adjustment_exposure,
			R.string.adjustment_vibrance,
			R.string.adjustment_hue_saturation,
			R.string.adjustment_color_balance,
			R.string.adjustment_black_white,
			R.string.adjustment_photo_filter,
			R.string.adjustment_channel_mixer,
			R.string.adjustment_invert,
			R.string.adjustment_posterize,
			R.string.adjustment_threshold,
			R.string.adjustment_gradient_map,
			R.string.adjustment_selective_color,
			R.string.adjustment_desaturate,
			R.string.adjustment_replace_color,
			R.string.adjustment_equalize,
			R.string.adjustment_color_fill,
			R.string.adjustment_gradient_fill,
			R.string.adjustment_liquify,
			R.string.adjustment_gaussian_blur,
			R.string.adjustment_high_pass_sharpen,
			R.string.adjustment_white_balance,
			R.string.adjustment_highlights_shadows,
			R.string.adjustment_clarity,
			R.string.adjustment_hsl,
			R.string.adjustment_toning,
			R.string.adjustment_vignetting
		};

		strings = new String[stringIds.length];
		for (int i = 0; i < stringIds.length; i++)
			strings[i] = context.getResources().getString(stringIds[i]);

		scroller = new Scroller(context, this);

		path = new Path();
	}

	public void onUpdateItem(int type, int stringX, int indentX, int y, boolean select)
	{
		int width = getWidth();
		// Vertical offset that centers text in a row. Ascent is negative, so for itemHeight 48
		// with ascent -20 and descent 5 this gives (48+15)/2 = 31 below y.
		int textY = (int)(itemHeight - (paint.descent() + paint.ascent()))/2;

		if (select)
		{
			paint.setARGB(255, 192, 192, 192);
			// The highlight starts at stringX and runs to the panel's right edge, while the text
			// starts at indentX.
			canvas.drawRect(stringX, y, width, y + itemHeight, paint);

			paint.setARGB(255, 0, 0, 0);
			canvas.drawText(strings[type], indentX, y + textY, paint);
		}
		else
		{
			paint.setARGB(255, 255, 255, 255);
			canvas.drawText(strings[type], indentX, y + textY, paint);
		}
	}

	public void onUpdateActionItem(int selIndex)
	{
		int width = getWidth(), height = getHeight();
		int y = height - itemHeight;
		// Integer division: with width 1000 each cell is 333 pixels, and the leftover right column
		// gets only the black background.
		int item = width/3;

		paint.setARGB(255, 0, 0, 0);
		canvas.drawRect(0, y, width, height, paint);

		updateCancelButton(0*item, y, item, (selIndex == 0));
		updateSaveButton(1*item, y, item, (selIndex == 1));
		updateOKButton(2*item, y, item, (selIndex == 2));
	}

	public void updateCancelButton(int x, int y, int width, boolean select)
	{
		float cx = x + width/2, cy = y + itemHeight/2;
		// The icon extent is 35% of the row height, centered in the cell.
		float size = itemHeight*0.35f;

		path.reset();
		// Two separate strokes, the diagonals of a square of side size, form an X.
		path.moveTo(cx - size*0.5f, cy - size*0.5f);
		path.lineTo(cx + size*0.5f, cy + size*0.5f);
		path.moveTo(cx + size*0.5f, cy - size*0.5f);
		path.lineTo(cx - size*0.5f, cy + size*0.5f);

		// Light grey is the highlight fill when selected and the icon color otherwise.
		paint.setARGB(255, 192, 192, 192);
		if (select)
		{
			canvas.drawRect(x, y, x + width, y + itemHeight, paint);

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			// Restores FILL so that later drawRect and drawText calls fill rather than outline.
			paint.setStyle(Paint.Style.FILL);
		}
		else
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	public void updateSaveButton(int x, int y, int width, boolean select)
	{
		float cx = x + width/2, cy = y + itemHeight/2;
		float size = itemHeight*0.35f;

		path.reset();
		// A vertical shaft and a V arrowhead meeting at its bottom, drawn above a horizontal
		// baseline.
		path.moveTo(cx, cy - size*0.6f);
		path.lineTo(cx, cy + size*0.25f);
		path.moveTo(cx - size*0.45f, cy - size*0.2f);
		path.lineTo(cx, cy + size*0.25f);
		path.lineTo(cx + size*0.45f, cy - size*0.2f);
		path.moveTo(cx - size*0.7f, cy + size*0.6f);
		path.lineTo(cx + size*0.7f, cy + size*0.6f);

		paint.setARGB(255, 192, 192, 192);
		if (select)
		{
			canvas.drawRect(x, y, x + width, y + itemHeight, paint);

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		else
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	public void updateOKButton(int x, int y, int width, boolean select)
	{
		float cx = x + width/2, cy = y + itemHeight/2;
		float size = itemHeight*0.35f;

		path.reset();
		// Two joined segments form a check mark, with a short arm on the left and a long arm
		// rising to the right.
		path.moveTo(cx - size*0.7f, cy - size*0.2f);
		path.lineTo(cx - size*0.2f, cy + size*0.4f);
		path.lineTo(cx + size*0.7f, cy - size*0.5f);

		paint.setARGB(255, 192, 192, 192);
		if (select)
		{
			canvas.drawRect(x, y, x + width, y + itemHeight, paint);

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		else
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
