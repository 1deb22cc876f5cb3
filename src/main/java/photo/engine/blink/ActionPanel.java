/*
 * Draws one row of a list onto the canvas inherited from Panel; onUpdateItem is called once per
 * row with that row's vertical offset. Unless the row is a separator, a glyph picked by the row
 * type is drawn at the left margin. The label is drawn at indentX, white when unselected. A
 * selected row gets a gray bar from stringX to the right edge, black text and, for some types, a
 * round plus badge at the right. The public scroller is created with this panel.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

public class ActionPanel extends Panel
{
	/**
	 * Pixel sizes read from dimension resources: applyMargin places the badge centre and
	 * applyRadius is its radius.
	 */
	private int glyphMargin, applyMargin, applyRadius;
	private Bitmap[] glyphs;
	public Scroller scroller;

	public ActionPanel(Context context)
	{
		super(context);

		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightSmall);
		glyphMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemGlyphMarginSmall);
		applyMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemApplyMargin);
		applyRadius = context.getResources().getDimensionPixelSize(R.dimen.panelItemApplyRadius);
		int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

		paint.setTextSize(textSize);
		paint.setStrokeWidth(strokeWidth);

		// Order matters: index 0 is used for type 0, indices 1 and 2 for type 1 (collapsed and
		// expanded), and index 3 for any other type.
		int[] glyphIds = new int[] {R.drawable.folder, R.drawable.action_close,
			R.drawable.action_open, R.drawable.lut};
		glyphs = new Bitmap[glyphIds.length];
		for (int i = 0; i < glyphIds.length; i++)
			glyphs[i] = BitmapFactory.decodeResource(context.getResources(), glyphIds[i]);

		scroller = new Scroller(context, this);
	}

	public void onUpdateItem(String string, int stringX, int indentX, int y,
		boolean select, boolean expand, boolean separator, boolean indent, int type,
		boolean render)
	{
		if (!separator)
		{
			Bitmap glyph;
			if (type == 0)
				glyph = glyphs[0];
			else if (type == 1)
				glyph = expand ? glyphs[2] : glyphs[1];
			else
				glyph = glyphs[3];

			// Centres the glyph vertically: itemHeight 60 and a 40-px glyph give an offset of 10
			// below y.
			int glyphY = (itemHeight - glyph.getHeight())/2;
			canvas.drawBitmap(glyph, glyphMargin, y + glyphY, null);
		}

		int width = getWidth();
		// Baseline offset that centres the text, with ascent negative: itemHeight 60, ascent −20
		// and descent 5 give (60+15)/2 = 37.
		int textY = (int)(itemHeight - (paint.descent() + paint.ascent()))/2;

		if (select)
		{
			// The render flag picks the darker bar; otherwise the bar is light gray.
			if (render)
				paint.setARGB(255, 64, 64, 64);
			else
				paint.setARGB(255, 192, 192, 192);
			canvas.drawRect(stringX, y, width, y + itemHeight, paint);

			paint.setARGB(255, 0, 0, 0);
			canvas.drawText(string, indentX, y + textY, paint);

			// The plus badge appears on type 2 rows, and on type 1 rows only when they are
			// separators or indented.
			if ((type == 1 && (separator || indent)) || type == 2)
			{
				int x = width - applyMargin/2;
				float size = applyRadius*0.7f;
				// The circle is filled black, because the paint is still black and in fill style
				// at this point.
				canvas.drawCircle(x, y + itemHeight/2, applyRadius, paint);

				paint.setARGB(255, 192, 192, 192);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(x, y + itemHeight/2 - size, x, y + itemHeight/2 + size, paint);
				canvas.drawLine(x - size, y + itemHeight/2, x + size, y + itemHeight/2, paint);
				// Restoring FILL keeps the next selected row's bar filled rather than outlined.
				paint.setStyle(Paint.Style.FILL);
			}
		}
		else
		{
			paint.setARGB(255, 255, 255, 255);
			canvas.drawText(string, indentX, y + textY, paint);
		}
	}
}
