/*
 * Draws a list of rows and a bottom action bar onto the canvas and paint inherited from Panel. The
 * constructor loads sizes, one label string and four glyph bitmaps from resources once. After
 * that, onUpdateItem draws a single row at a given vertical offset, and onUpdateActionItem redraws
 * the bar along the bottom itemHeight pixels of the view. Both methods change the shared paint's
 * text size, colour and style, so each sets what it needs before drawing instead of relying on the
 * previous call. A Scroller is created with this panel and exposed as a public field.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;

public class ExportPanel extends Panel
{
    /**
     * textSize is used for the action bar label and textSizeSmall for list rows.
     */
    private int textSize, textSizeSmall;
    private int glyphMargin;

    /**
     * Reused for the arrow shape in the action bar; it is reset on every redraw so segments never
     * accumulate.
     */
    private Path path;

    /**
     * glyphs follows the order of glyphIds in the constructor: 0 and 1 are row glyphs chosen by
     * item type, and 2 and 3 are the two states of the bar's first button.
     */
    private Bitmap[] glyphs;
    private String[] strings;

    public Scroller scroller;

    public ExportPanel(Context context)
    {
        super(context);

        // itemHeight comes from Panel and sets both the row height and the side of the square
        // first button in the action bar.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightSmall);

        textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);

        glyphMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemGlyphMarginSmall);

        int lineWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        // The stroke width only affects the arrow path, which is drawn in STROKE style.
        paint.setStrokeWidth(lineWidth);

        int[] stringIds = {R.string.save};
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
            strings[i] = context.getResources().getString(stringIds[i]);

        int[] glyphIds = {R.drawable.folder, R.drawable.file, R.drawable.lut, R.drawable.lut_inverse};
        glyphs = new Bitmap[glyphIds.length];
        for (int i = 0; i < glyphIds.length; i++)
            glyphs[i] = BitmapFactory.decodeResource(context.getResources(), glyphIds[i]);

        scroller = new Scroller(context, this);

        path = new Path();
    }

    public void onUpdateItem(String string, int offsetX, int textOffsetX, int offsetY, boolean selected, int type)
    {
        Bitmap glyphBitmap;

        paint.setTextSize(textSizeSmall);

        // Type 0 gets glyphs[0]; every other type value, negative ones included, gets glyphs[1].
        if (type == 0)
            glyphBitmap = glyphs[0];
        else
            glyphBitmap = glyphs[1];

        // Centres the glyph vertically in the row, e.g. an itemHeight of 48 and a 24-pixel bitmap
        // give 12.
        int glyphOffset = (itemHeight - glyphBitmap.getHeight()) / 2;
        canvas.drawBitmap(glyphBitmap, glyphMargin, offsetY + glyphOffset, null);

        int width = getWidth();

        // ascent is negative, so this centres the text baseline: with itemHeight 48, ascent -20
        // and descent 5 the sum is -15, and the offset is (48 + 15) / 2 = 31 after integer
        // division.
        int textOffset = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;
        if (selected)
        {
            paint.setARGB(0xFF, 192, 192, 192);
            // The highlight runs from offsetX to the view's right edge over the full row height,
            // and the text is then drawn in black on top of it.
            canvas.drawRect(offsetX, offsetY, width, offsetY + itemHeight, paint);

            paint.setARGB(0xFF, 0, 0, 0);
            canvas.drawText(string, textOffsetX, offsetY + textOffset, paint);
        }
        else
        {
            paint.setARGB(0xFF, 255, 255, 255);
            canvas.drawText(string, textOffsetX, offsetY + textOffset, paint);
        }
    }

    public void onUpdateActionItem(int selected)
    {
        Bitmap glyphBitmap;

        paint.setTextSize(textSize);

        int width = getWidth();
        int height = getHeight();

        int textOffset = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

        paint.setARGB(0xFF, 0, 0, 0);
        // Clears the whole bottom strip to black first, because the zones below only paint their
        // own highlights.
        canvas.drawRect(0, height - itemHeight, width, height, paint);

        // The bar has three zones: a square button of width itemHeight at the left, the arrow zone
        // up to (itemHeight + width) / 2, and the label zone out to the right edge. selected picks
        // the highlighted zone, and a value of 0 also swaps the first button's glyph to glyphs[3].
        if (selected == 0)
        {
            paint.setARGB(0xFF, 192, 192, 192);
            canvas.drawRect(0, height - itemHeight, itemHeight, height, paint);

            glyphBitmap = glyphs[3];
        }
        else
            glyphBitmap = glyphs[2];

        // Centres the glyph in the square button, using the bitmap width for x and its height for
        // y.
        int glyphOffset = (itemHeight - glyphBitmap.getWidth()) / 2;
        int glyphOffsetY = (itemHeight - glyphBitmap.getHeight()) / 2;
        canvas.drawBitmap(glyphBitmap, glyphOffset, height - itemHeight + glyphOffsetY, null);

        // The arrow is laid out in an itemHeight square placed right after the first button, not
        // centred in its zone.
        int glyphLeft = itemHeight;
        int glyphTop = height - itemHeight;
        int glyphSize = itemHeight;

        path.reset();
        // Draws a chevron through (0.5, 0.35), (0.35, 0.5) and (0.5, 0.65) of that square, then
        // lifts the pen to add a horizontal shaft from 0.35 to 0.65, giving a left-pointing arrow.
        path.moveTo(glyphLeft + glyphSize * 0.5f, glyphTop + glyphSize * 0.35f);
        path.lineTo(glyphLeft + glyphSize * 0.35f, glyphTop + glyphSize * 0.5f);
        path.lineTo(glyphLeft + glyphSize * 0.5f, glyphTop + glyphSize * 0.65f);
        path.moveTo(glyphLeft + glyphSize * 0.35f, glyphTop + glyphSize * 0.5f);
        path.lineTo(glyphLeft + glyphSize * 0.65f, glyphTop + glyphSize * 0.5f);

        int offsetX = (itemHeight + width) / 2;

        if (selected == 1)
        {
            paint.setARGB(0xFF, 192, 192, 192);
            canvas.drawRect(itemHeight, height - itemHeight, offsetX, height, paint);

            paint.setARGB(0xFF, 64, 64, 64);
            // Set back to FILL right after the stroke so later rectangles and text are filled.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        else
        {
            paint.setARGB(0xFF, 192, 192, 192);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        offsetX = (itemHeight + width) / 2;
        if (selected == 2)
        {
            paint.setARGB(0xFF, 192, 192, 192);
            canvas.drawRect(offsetX, height - itemHeight, width, height, paint);

            paint.setARGB(0xFF, 0, 0, 0);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred text sits at the midpoint of the label zone, e.g. width 480 and itemHeight
            // 48 give offsetX 264 and x 372. Alignment returns to LEFT because onUpdateItem draws
            // left-aligned row text.
            canvas.drawText(strings[0], (offsetX + width) / 2, height - itemHeight + textOffset, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        else
        {
            paint.setARGB(0xFF, 255, 255, 255);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(strings[0], (offsetX + width) / 2, height - itemHeight + textOffset, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
