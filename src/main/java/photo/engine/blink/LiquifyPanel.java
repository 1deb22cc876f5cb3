/*
 * Draws a one-row toolbar for the liquify tool onto the panel's canvas: a cancel button, one
 * square button per glyph, then undo and redo buttons that split the width left over. The
 * constructor decodes the glyph bitmaps once. Each onUpdate call repaints the whole row from
 * scratch, highlighting the chosen type and the button that matches the current mode.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LiquifyPanel extends MaskPanel {

	private Bitmap[] glyphs;

	public LiquifyPanel(Context context) {

		super(context);

		int[] glyphId = new int[]{
			R.drawable.move,
			R.drawable.brush
		};

		glyphs = new Bitmap[glyphId.length];

		for(int i = 0; i < glyphId.length; ++ i)
			glyphs[i] = BitmapFactory.decodeResource(context.getResources(), glyphId[i]);
	}

	/**
	 * Paints the grey highlight before the glyph so the glyph stays on top, and centres the glyph
	 * in a w by itemHeight box, so any glyph size is allowed.
	 */
	public void updateTypeButton(int left, int top, int w, Bitmap glyph, boolean selected) {

		if(selected) {

			paint.setARGB(255, 192, 192, 192);

			canvas.drawRect(left, top, left + w, top + itemHeight, paint);
		}

		canvas.drawBitmap(glyph, left + (w - glyph.getWidth()) / 2, top + (itemHeight - glyph.getHeight()) / 2, null);
	}

	public void onUpdate(int mode, int type, boolean undo, boolean redo) {

		// Clears to opaque black first, because the buttons paint only their highlight and glyph
		// and would otherwise leave the previous frame behind.
		canvas.drawARGB(255, 0, 0, 0);

		int w = getWidth();

		int typesWidth = itemHeight * glyphs.length;
		// Example: width 1080, itemHeight 108, two glyphs give typesWidth 216, so undo and redo
		// each get (1080 - 108 - 216) / 2 = 378 pixels. Integer division can leave one pixel
		// unused at the right.
		int buttonWidth = (w - itemHeight - typesWidth) / 2;

		updateCancelButton(0, 0, itemHeight, mode == 0);

		for(int i = 0; i < glyphs.length; ++ i)
			updateTypeButton(itemHeight * (i + 1), 0, itemHeight, glyphs[i], type == i);

		updateUndoButton(itemHeight + typesWidth, 0, buttonWidth, mode == 1, undo);
		updateRedoButton(itemHeight + typesWidth + buttonWidth, 0, buttonWidth, mode == 2, redo);
	}
}
