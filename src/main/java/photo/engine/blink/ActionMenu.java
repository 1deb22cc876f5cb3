/*
 * Draws a four-button bar onto the canvas inherited from Panel. onUpdate clears the canvas to
 * black, splits the width into four equal slots and calls the four button routines from left to
 * right. Each routine rebuilds the shared path as a line icon centred in its slot. It strokes that
 * icon light gray on black, or, when its index equals selIndex, fills a light gray highlight and
 * strokes the icon dark gray over it. Each routine resets the path first, so each icon must be
 * drawn before the next routine runs.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public class ActionMenu extends Panel
{
	/**
	 * One Path instance shared by all four button routines; each resets and refills it, so it only
	 * ever holds the icon being drawn.
	 */
	private Path path;

	public ActionMenu(Context context)
	{
		super(context);

		// This row height sets both the highlight rectangle's height and the icon size, which is
		// 30% of it.
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
		// Icons are stroked, so this width is the thickness of every icon line.
		paint.setStrokeWidth(strokeWidth);

		path = new Path();
	}

	public void updateCancelButton(int x, int y, int width, boolean select)
	{
		// Icons scale with row height: with itemHeight 100, size is 30, so the cross's arms reach
		// 15 px on either side of the centre.
		float size = itemHeight*0.3f;
		// cy comes from itemHeight alone, not from y; onUpdate passes y 0, so the icon and the
		// highlight rectangle share the same row. width/2 is integer division.
		float cx = x + width/2, cy = itemHeight/2;

		// Two diagonals from corner to corner of a size-by-size square form the cross.
		path.reset();
		path.moveTo(cx - size*0.5f, cy - size*0.5f);
		path.lineTo(cx + size*0.5f, cy + size*0.5f);
		path.moveTo(cx + size*0.5f, cy - size*0.5f);
		path.lineTo(cx - size*0.5f, cy + size*0.5f);

		// Light gray is the highlight fill when selected and the icon colour when not.
		paint.setARGB(255, 192, 192, 192);
		if (select)
		{
			canvas.drawRect(x, y, x + width, y + itemHeight, paint);

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			// Restoring FILL matters because the next button's highlight rectangle uses the same
			// paint and would otherwise come out as an outline.
			paint.setStyle(Paint.Style.FILL);
		}
		else
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	public void updateLoadButton(int x, int y, int width, boolean select)
	{
		float size = itemHeight*0.3f;
		float cx = x + width/2, cy = itemHeight/2;

		path.reset();
		path.moveTo(cx, cy - size*0.6f);
		path.lineTo(cx, cy + size*0.25f);
		path.moveTo(cx - size*0.45f, cy - size*0.15f);
		path.lineTo(cx, cy - size*0.6f);
		path.lineTo(cx + size*0.45f, cy - size*0.15f);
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

	public void updateRenameButton(int x, int y, int width, boolean select)
	{
		float size = itemHeight*0.3f;
		float cx = x + width/2, cy = itemHeight/2;

		path.reset();
		// A 1.4·size by 1.1·size rectangle outline with an I-shaped mark (stem plus short top and
		// bottom bars) inside it.
		path.moveTo(cx - size*0.7f, cy - size*0.55f);
		path.lineTo(cx + size*0.7f, cy - size*0.55f);
		path.lineTo(cx + size*0.7f, cy + size*0.55f);
		path.lineTo(cx - size*0.7f, cy + size*0.55f);
		path.lineTo(cx - size*0.7f, cy - size*0.55f);
		path.moveTo(cx, cy - size*0.3f);
		path.lineTo(cx, cy + size*0.3f);
		path.moveTo(cx - size*0.2f, cy - size*0.3f);
		path.lineTo(cx + size*0.2f, cy - size*0.3f);
		path.moveTo(cx - size*0.2f, cy + size*0.3f);
		path.lineTo(cx + size*0.2f, cy + size*0.3f);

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

	public void updateDeleteButton(int x, int y, int width, boolean select)
	{
		float size = itemHeight*0.3f;
		float cx = x + width/2, cy = itemHeight/2;

		path.reset();
		path.moveTo(cx - size*0.3f, cy - size*0.35f);
		path.lineTo(cx - size*0.3f, cy - size*0.6f);
		path.lineTo(cx + size*0.3f, cy - size*0.6f);
		path.lineTo(cx + size*0.3f, cy - size*0.35f);
		path.moveTo(cx - size*0.7f, cy - size*0.35f);
		path.lineTo(cx + size*0.7f, cy - size*0.35f);
		path.moveTo(cx - size*0.45f, cy - size*0.35f);
		path.lineTo(cx - size*0.45f, cy + size*0.6f);
		path.lineTo(cx + size*0.45f, cy + size*0.6f);
		path.lineTo(cx + size*0.45f, cy - size*0.35f);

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

	public void onUpdate(int selIndex)
	{
		// Clearing to opaque black first keeps an earlier highlight from staying visible after the
		// selection moves.
		canvas.drawARGB(255, 0, 0, 0);

		// Integer division: a width of 1002 gives 250-px slots, and the rightmost 2 px stay black.
		// A selIndex outside 0–3 highlights no button.
		int width = getWidth(), item = width/4;
		updateCancelButton(0*item, 0, item, (selIndex == 0));
		updateLoadButton(1*item, 0, item, (selIndex == 1));
		updateRenameButton(2*item, 0, item, (selIndex == 2));
		updateDeleteButton(3*item, 0, item, (selIndex == 3));
	}
}
