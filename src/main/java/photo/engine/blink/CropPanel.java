/*
 * Paints a crop menu onto the inherited canvas with the inherited paint. onUpdate lays out six
 * aspect-ratio rows, an optional orientation row and a bottom bar holding a cancel cross and two
 * half-width labels. The selectedItem argument picks which one of ten slots is drawn highlighted.
 * Every helper changes the shared paint's color, and some change its style or alignment. Each
 * helper restores style and alignment before returning, because later draws assume fill style and
 * left alignment.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public class CropPanel extends Panel {
    /**
     * Left inset, in pixels, for row labels in the left-aligned item overload.
     */
    private int textMargin;

    /**
     * Labels indexed by onUpdate. Slots 0 to 5 are the aspect-ratio rows, 6 and 7 are orientation
     * labels, and 8 is the confirm label. The type argument also indexes this array, so it must be
     * 0 to 8.
     */
    private String[] strings;
    private Path path;

    public CropPanel(Context context) {
        super(context);

        // set item height
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

        // get text margin
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTextMarginLarge);

        // get stroke width
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);

        // get strings
        strings = new String[9];

        strings[0] = context.getResources().getString(R.string.crop_free);
        strings[1] = context.getResources().getString(R.string.crop_original);
        strings[2] = context.getResources().getString(R.string.crop_square);
        strings[3] = "16:9";
        strings[4] = "4:3";
        strings[5] = "3:2";
        strings[6] = context.getResources().getString(R.string.crop_landscape);
        strings[7] = context.getResources().getString(R.string.crop_portrait);
        strings[8] = context.getResources().getString(R.string.crop);

        // One path is reused for every cancel glyph, so updateCancelButton resets it before adding
        // new strokes.
        path = new Path();
    }

    /**
     * Draws a full-width row at vertical position start. The baseline is y = (itemHeight -
     * (descent + ascent)) / 2, which centers the text because ascent is negative. For example,
     * itemHeight 48, ascent -14 and descent 4 give (48 + 10) / 2 = 29. The text is drawn
     * left-aligned at textMargin.
     */
    private void updateTextureItem(String text,
                                   int start,
                                   int width,
                                   boolean highlighted) {
        // vertical text offset within the item
        int y = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

        // A highlighted row is a light grey fill with black text. Otherwise the row is a black
        // fill with white text.
        if (highlighted) {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(0, start, width, start + itemHeight, paint);
            paint.setARGB(255, 0, 0, 0);
            // draw text
            int ix = textMargin;
            int iy = start + y;
            canvas.drawText(text, ix, iy, paint);
        } else {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(0, start, width, start + itemHeight, paint);
            paint.setARGB(255, 255, 255, 255);

            // draw text
            int ix = textMargin;
            int iy = start + y;
            canvas.drawText(text, ix, iy, paint);
        }
    }

    /**
     * Draws a box of the given width whose left edge is start and top edge is top, with the label
     * centered horizontally in it. The baseline offset is computed the same way as in the
     * full-width overload.
     */
    private void updateTextureItem(String text,
                                   int start,
                                   int top,
                                   int width,
                                   boolean highlighted) {
        // vertical text offset within the item
        int y = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

        if (highlighted) {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(start, top, start + width, top + itemHeight, paint);
            paint.setARGB(255, 0, 0, 0);

            // draw text
            paint.setTextAlign(Paint.Align.CENTER);

            // Center alignment makes x the middle of the text, so the label is centered in the
            // box. Alignment is set back to LEFT afterwards because the full-width overload places
            // text at textMargin and relies on it.
            int ix = width / 2 + start;
            int iy = top + y;
            canvas.drawText(text, ix, iy, paint);

            // reset to left align
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(start, top, start + width, top + itemHeight, paint);
            paint.setARGB(255, 255, 255, 255);

            // draw text
            paint.setTextAlign(Paint.Align.CENTER);

            int ix = width / 2 + start;
            int iy = top + y;
            canvas.drawText(text, ix, iy, paint);

            // reset to left align
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Fills a box like the label buttons do and strokes an X inside it. The X's side is 0.3 of
     * itemHeight; for example, itemHeight 48 gives 14.4, so each stroke runs 7.2 pixels from the
     * center in each axis.
     */
    public void updateCancelButton(int start, int top, int width, boolean highlighted) {
        // draw cancel button
        float size = itemHeight * 0.3f;
        // width / 2 and itemHeight / 2 are integer divisions, so an odd size puts the center half
        // a pixel left or up.
        float x = width / 2 + start;
        float y = itemHeight / 2 + top;

        path.reset();
        path.moveTo(x - 0.5f * size, y - 0.5f * size);
        path.lineTo(x + 0.5f * size, y + 0.5f * size);
        path.moveTo(x + 0.5f * size, y - 0.5f * size);
        path.lineTo(x - 0.5f * size, y + 0.5f * size);

        // The style is switched to STROKE only for the cross and set back to FILL, because every
        // later drawRect on this paint expects a filled rectangle.
        if (highlighted) {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(start, top, start + width, top + itemHeight, paint);
            paint.setARGB(255, 64, 64, 64);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(start, top, start + width, top + itemHeight, paint);
            paint.setARGB(255, 192, 192, 192);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * selectedItem chooses which slot is highlighted: 0 to 5 are the ratio rows, 6 is the
     * orientation row, 7 is cancel, 8 is the type label and 9 is the confirm label. A value
     * outside 0 to 9 leaves nothing highlighted.
     */
    public void onUpdate(int selectedItem, int type, int cornerPosition) {
        // clear background
        canvas.drawARGB(255, 0, 0, 0);

        int width = getWidth();
        int height = getHeight();

        // Rows are stacked from the top edge, so row i starts at itemHeight * i.
        for (int i = 0; i < 6; ++i) {
            updateTextureItem(strings[i], itemHeight * i, width, selectedItem == i);
        }

        // cornerPosition 0 shows the strings[7] label and 1 shows the strings[6] label, both in
        // row 6. Any other value leaves row 6 as the cleared black background.
        if (cornerPosition == 0) {
            updateTextureItem(strings[7], itemHeight * 6, width, selectedItem == 6);
        } else if (cornerPosition == 1) {
            updateTextureItem(strings[6], itemHeight * 6, width, selectedItem == 6);
        }

        // The cancel box is a square whose side is one item height, placed at the bottom-left
        // corner.
        int x = itemHeight;
        int y = height - itemHeight;
        updateCancelButton(0, y, x, selectedItem == 7);

        // The remaining width is split into two equal halves using integer division. For example,
        // width 480 and itemHeight 48 give w = 216, so the type label spans 48 to 264 and the
        // confirm label spans 264 to 480. With an odd remainder, such as width 481, the last pixel
        // column stays black.
        int w = (width - x) / 2;
        updateTextureItem(strings[type], x, y, w, selectedItem == 8);

        updateTextureItem(strings[8], x + w, y, w, selectedItem == 9);
    }
}
