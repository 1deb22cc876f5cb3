/*
 * Draws a progress ring onto the Panel bitmap; the stroke paint is set once in the constructor and
 * left unchanged afterwards. onUpdate clears the bitmap to transparent, then strokes an arc whose
 * sweep is proportional to ratio, or a full circle once ratio reaches 100.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class CircularProgressBar extends Panel
{
	private Path path;
	private RectF rect;

	public CircularProgressBar(Context context)
	{
		super(context);

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);

		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.circularProgressBarThickness);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setARGB(255, 224, 224, 224);

		path = new Path();
		rect = new RectF();
	}

	public void onUpdate(float ratio)
	{
		bitmap.eraseColor(0);

		int width = getWidth(), height = getHeight();
		// ratio is a percentage: 25 gives 0.25, a 90° sweep clockwise from −90°, which is the top.
		float angle = ratio/100;

		path.reset();
		if (angle < 1)
		{
			// Both shapes are inset by a fixed 30 px; the arc's rectangle and the circle's radius
			// line up only when width equals height.
			rect.set(30, 30, width - 30, height - 30);
			path.arcTo(rect, -90, 360*angle);
		}
		else
			path.addCircle(width/2, height/2, width/2 - 30, Path.Direction.CCW);

		canvas.drawPath(path, paint);
	}
}
