/*
 * Renders a two-row confirmation view onto the panel canvas: a wrapped grey message in the first
 * row, and a device item with icon and black label in the second, highlighted when selected. The
 * type argument picks which message pair is shown, while margins, text size and the icon are
 * loaded once in the constructor.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class ConfirmPanel extends Panel {
    private int textMargin;
    private int itemGlyphMargin;
    private int itemTextMargin;

    private TextPaint textPaint;
    private String[] strings;
    private Bitmap[] glyphs;

    public ConfirmPanel(Context context) {
        super(context);

        // set item height
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);

        // get text margin
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.confirmTextMargin);

        // get item glyph margin
        itemGlyphMargin = context.getResources().getDimensionPixelSize(R.dimen.confirmItemGlyphMargin);

        // get item text margin
        itemTextMargin = context.getResources().getDimensionPixelSize(R.dimen.confirmItemTextMargin);

        // initialize text paint
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 128, 128, 128);

        // string ids
        int[] stringIds = {
            R.string.confirm_delete,
            R.string.delete_from_device,
            R.string.confirm_replace,
            R.string.replace_to_existing_file
        };

        // Strings come in pairs, message then item label; type 0 reads indices 0 and 1, type 1
        // reads 2 and 3, so type must be 0 or 1.
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; ++i) {
            // get strings from resources
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        // glyph ids
        int[] glyphIds = {
            R.drawable.device
        };

        glyphs = new Bitmap[glyphIds.length];
        for (int i = 0; i < glyphIds.length; ++i) {
            // get glyphs from resources
            glyphs[i] = BitmapFactory.decodeResource(context.getResources(), glyphIds[i]);
        }
    }

    public void onUpdate(int selectedItem, int type) {
        // clear background
        canvas.drawARGB(255, 255, 255, 255);

        // format text
        int width = getWidth() - textMargin * 2;
        // Wraps the message to the panel width minus a margin on each side, so long messages grow
        // in height rather than being clipped sideways.
        StaticLayout layout = new StaticLayout(strings[type * 2], textPaint,
                                               width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);

        // draw text
        int x = textMargin;
        // Centers the wrapped text in row one, then shifts it down a tenth of itemHeight; with
        // itemHeight 200 and a 100-pixel layout, y is 50 + 20 = 70.
        int y = (itemHeight - layout.getHeight()) / 2 + (int)(itemHeight * 0.1f);
        // save and restore keep the translation from moving the icon and label drawn afterwards.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();

        // Only item 1 gets a highlight, inset to 1.1 through 1.9 times itemHeight, so 220 to 380
        // for itemHeight 200.
        if (selectedItem == 1) {
            // draw background of selected item
            paint.setARGB(255, 224, 224, 224);
            canvas.drawRect(0, itemHeight * 1.1f, getWidth(), itemHeight * 1.9f, paint);
        }

        // draw device icon
        canvas.drawBitmap(glyphs[0],
                          itemGlyphMargin,
                          itemHeight + (itemHeight - glyphs[0].getHeight()) / 2,
                          null);

        // draw text
        paint.setARGB(255, 0, 0, 0);
        // ascent is negative, so this centers the baseline in a row; with itemHeight 200, ascent
        // -30 and descent 8, y is (200 + 22) / 2 = 111, then 311 in row two.
        y = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;
        y += itemHeight;
        canvas.drawText(strings[type * 2 + 1], itemTextMargin, y, paint);
    }
}
