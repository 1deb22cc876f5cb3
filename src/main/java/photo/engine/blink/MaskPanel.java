/*
 * Draws a three-button bar (a cross, an undo arrow and a redo arrow) onto the canvas and paint
 * inherited from Panel. onUpdate clears the canvas to black and lays the buttons out left to
 * right, then each update method builds its glyph in the shared path. The mode argument picks the
 * highlighted button: 0 for the cross, 1 for undo, 2 for redo. A selected button gets a light grey
 * background with a dark glyph. An unselected one gets a light glyph on black, and a disabled undo
 * or redo gets a dark glyph.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class MaskPanel extends Panel {

	/**
	 * Shared by all three button methods, each of which resets it before building a glyph, so no
	 * outline carries over between buttons.
	 */
	private Path path;
	private RectF rect;

	public MaskPanel(Context context) {

		super(context);

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
		paint.setStrokeWidth(strokeWidth);

		path = new Path();
		rect = new RectF();
	}

	public void updateCancelButton(int left, int top, int w, boolean selected) {

		// The glyph is scaled from the bar height: with itemHeight 100 the size is 30, so the
		// cross spans 30 by 30 pixels around the button centre.
		float size = itemHeight * 0.3f;

		float centerX = left + w / 2;
		float centerY = itemHeight / 2;

		path.reset();
		path.moveTo(centerX - size * 0.5f, centerY - size * 0.5f);
		path.lineTo(centerX + size * 0.5f, centerY + size * 0.5f);
		// moveTo starts a second subpath, so the two diagonals are stroked as separate lines
		// instead of being joined into a V.
		path.moveTo(centerX + size * 0.5f, centerY - size * 0.5f);
		path.lineTo(centerX - size * 0.5f, centerY + size * 0.5f);

		paint.setARGB(255, 192, 192, 192);

		if(selected) {

			canvas.drawRect(left, top, left + w, top + itemHeight, paint);

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);

			// The style goes back to FILL after each stroke, because the next button's background
			// drawRect uses the same paint and would otherwise draw only an outline.
			paint.setStyle(Paint.Style.FILL);

		} else {

			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);

			paint.setStyle(Paint.Style.FILL);
		}
	}

	public void updateUndoButton(int left, int top, int w, boolean selected, boolean enabled) {

		float size = itemHeight * 0.3f;

		float centerX = left + w / 2;
		float centerY = itemHeight / 2;

		path.reset();
		path.moveTo(centerX, centerY + size * 0.4f);
		path.lineTo(centerX + size * 0.4f, centerY + size * 0.4f);
		// The oval is size wide and 0.8·size tall, placed right of centre. Starting at 90° (its
		// bottom) and sweeping −180° runs counter-clockwise through its right side to its top.
		// arcTo also adds a short line from the current point to the arc start.
		rect.set(centerX, centerY - size * 0.4f, centerX + size, centerY + size * 0.4f);
		path.arcTo(rect, 90, -180);
		path.lineTo(centerX - size * 0.8f, centerY - size * 0.4f);

		if(enabled) {

			paint.setARGB(255, 192, 192, 192);

			if(selected) {

				canvas.drawRect(left, top, left + w, top + itemHeight, paint);

				paint.setARGB(255, 64, 64, 64);
				paint.setStyle(Paint.Style.STROKE);

				canvas.drawPath(path, paint);

				paint.setStyle(Paint.Style.FILL);

			} else {

				paint.setStyle(Paint.Style.STROKE);

				canvas.drawPath(path, paint);

				paint.setStyle(Paint.Style.FILL);
			}

		} else {

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);

			paint.setStyle(Paint.Style.FILL);
		}

		// The arrowhead is a triangle with its tip at the left end of the shaft. It is drawn with
		// the FILL style restored above, so it comes out solid.
		path.reset();
		path.moveTo(centerX - size * 0.8f, centerY - size * 0.4f);
		path.lineTo(centerX - size * 0.4f, centerY - size * 0.8f);
		path.lineTo(centerX - size * 0.4f, centerY);
		path.lineTo(centerX - size * 0.8f, centerY - size * 0.4f);

		if(enabled) {

			if(selected) {

				paint.setARGB(255, 64, 64, 64);

				canvas.drawPath(path, paint);

			} else {

				paint.setARGB(255, 192, 192, 192);

				canvas.drawPath(path, paint);
			}

		} else {

			paint.setARGB(255, 64, 64, 64);

			canvas.drawPath(path, paint);
		}
	}

	public void updateRedoButton(int left, int top, int w, boolean selected, boolean enabled) {

		float size = itemHeight * 0.3f;

		float centerX = left + w / 2;
		float centerY = itemHeight / 2;

		path.reset();
		path.moveTo(centerX, centerY + size * 0.4f);
		path.lineTo(centerX - size * 0.4f, centerY + size * 0.4f);
		// This mirrors the undo glyph: the oval sits left of centre and a +180° sweep from its
		// bottom runs clockwise through its left side to its top, so the head ends up on the
		// right.
		rect.set(centerX - size, centerY - size * 0.4f, centerX, centerY + size * 0.4f);
		path.arcTo(rect, 90, 180);
		path.lineTo(centerX + size * 0.8f, centerY - size * 0.4f);

		paint.setARGB(255, 192, 192, 192);

		if(enabled) {

			if(selected) {

				canvas.drawRect(left, top, left + w, top + itemHeight, paint);

				paint.setARGB(255, 64, 64, 64);
				paint.setStyle(Paint.Style.STROKE);

				canvas.drawPath(path, paint);

				paint.setStyle(Paint.Style.FILL);

			} else {

				paint.setStyle(Paint.Style.STROKE);

				canvas.drawPath(path, paint);

				paint.setStyle(Paint.Style.FILL);
			}

		} else {

			paint.setARGB(255, 64, 64, 64);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);

			paint.setStyle(Paint.Style.FILL);
		}

		path.reset();
		path.moveTo(centerX + size * 0.8f, centerY - size * 0.4f);
		path.lineTo(centerX + size * 0.4f, centerY - size * 0.8f);
		path.lineTo(centerX + size * 0.4f, centerY);
		path.lineTo(centerX + size * 0.8f, centerY - size * 0.4f);

		if(enabled) {

			if(selected) {

				paint.setARGB(255, 64, 64, 64);

				canvas.drawPath(path, paint);

			} else {

				paint.setARGB(255, 192, 192, 192);

				canvas.drawPath(path, paint);
			}

		} else {

			paint.setARGB(255, 64, 64, 64);

			canvas.drawPath(path, paint);
		}
	}

	public void onUpdate(int mode, boolean undo, boolean redo) {

		canvas.drawARGB(255, 0, 0, 0);

		int w = getWidth();

		// The cross button is a square itemHeight wide, and undo and redo share the rest. With
		// width 1000 and itemHeight 100 each gets 450, so redo starts at 550. With width 1001 the
		// integer division still gives 450, leaving one pixel unused.
		int buttonWidth = (w - itemHeight) / 2;

		updateCancelButton(0, 0, itemHeight, mode == 0);
		updateUndoButton(itemHeight, 0, buttonWidth, mode == 1, undo);
		updateRedoButton(itemHeight + buttonWidth, 0, buttonWidth, mode == 2, redo);
	}
}
