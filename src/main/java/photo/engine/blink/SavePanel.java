/*
 * Draws a vertical menu of save actions: three rows at the top, each with an icon in a left column
 * rectMargin wide, plus an upgrade row pinned to the bottom that appears only when premium is
 * false. onUpdate paints each row's background and label through updateTextureItem first, then
 * draws the icons over them. The icons land in the left column, which a row leaves black even when
 * it is selected. All drawing shares the inherited paint and canvas, and the stroked icon helpers
 * set the paint style back to FILL before returning so the next row fill is solid.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SavePanel extends Panel
{
    /**
     * Labels in row order: indices 0 to 2 for the top rows and 3 for the bottom upgrade row,
     * matching the index argument of onUpdate.
     */
    private String strings[];
    private int rectMargin;
    private int textMargin;
    private Path path;
    private RectF rect;
    public Options options;

    public SavePanel(Context context)
    {
        super(context);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
        rectMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemRectMarginLarge);
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTextMarginLarge);

        int stringIds[] = {
            R.string.save,
            R.string.save_to,
            R.string.options,
            R.string.upgrade
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);

        path = new Path();
        rect = new RectF();

        options = new Options(context, this);
    }

    /**
     * Paints one full-width row: a black band first. A selected row then gets a light gray band
     * starting at rectMargin, which keeps the icon column black, with its label in black. An
     * unselected row gets a white label on black.
     */
    private void updateTextureItem(String text, int y, boolean selected)
    {
        int w = getWidth();

        paint.setARGB(255, 0, 0, 0);
        canvas.drawRect(0, y, w, y + itemHeight, paint);

        // Baseline offset that centers the text vertically. Paint.ascent() is negative, so with
        // itemHeight 100, ascent -30 and descent 8 this gives (100 + 22) / 2 = 61 below the row
        // top.
        int dy = (int) (itemHeight - (paint.descent() + paint.ascent())) / 2;

        if (selected)
        {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(rectMargin, y, w, y + itemHeight, paint);
            paint.setARGB(255, 0, 0, 0);
            canvas.drawText(text, textMargin, y + dy, paint);
        }
        else
        {
            paint.setARGB(255, 255, 255, 255);
            canvas.drawText(text, textMargin, y + dy, paint);
        }
    }

    /**
     * Download glyph: a vertical stroke with a V head pointing down and a flat bar underneath. It
     * is scaled by s = 0.2 * itemHeight and centered in a box w wide and one row tall whose
     * top-left corner is (x, y).
     */
    public void updateSaveIcon(int x, int y, int w)
    {
        float s = itemHeight * 0.2f;

        x += w / 2;
        y += itemHeight / 2;

        path.reset();
        path.moveTo(x, y - s * 0.6f);
        path.lineTo(x, y + s * 0.25f);
        path.moveTo(x - s * 0.45f, y - s * 0.2f);
        path.lineTo(x, y + s * 0.25f);
        path.lineTo(x + s * 0.45f, y - s * 0.2f);
        path.moveTo(x - s * 0.7f, y + s * 0.6f);
        path.lineTo(x + s * 0.7f, y + s * 0.6f);

        paint.setARGB(255, 192, 192, 192);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Same down arrow as updateSaveIcon, but the bar becomes an open tray whose sides rise from y
     * + 0.6s to y + 0.2s.
     */
    public void updateSaveToIcon(int x, int y, int w)
    {
        float s = itemHeight * 0.2f;

        x += w / 2;
        y += itemHeight / 2;

        path.reset();
        path.moveTo(x, y - s * 0.6f);
        path.lineTo(x, y + s * 0.25f);
        path.moveTo(x - s * 0.45f, y - s * 0.2f);
        path.lineTo(x, y + s * 0.25f);
        path.lineTo(x + s * 0.45f, y - s * 0.2f);
        path.moveTo(x - s * 0.7f, y + s * 0.2f);
        path.lineTo(x - s * 0.7f, y + s * 0.6f);
        path.lineTo(x + s * 0.7f, y + s * 0.6f);
        path.lineTo(x + s * 0.7f, y + s * 0.2f);

        paint.setARGB(255, 192, 192, 192);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Gear built from filled shapes on a unit s of 0.035 * itemHeight. It has four 2s squares
     * rotated 45 degrees about one of their corners, two upright squares above and below the hub,
     * a disc of radius 3s, and a black disc of radius 1.5s drawn on top of its middle.
     */
    public void updateSettingsIcon(int x, int y, int w)
    {
        float s = itemHeight * 0.035f;

        x += w / 2;
        y += itemHeight / 2;

        paint.setARGB(255, 192, 192, 192);

        // save and restore bracket each rotation so the next tooth is drawn in the unrotated
        // frame.
        canvas.save();
        rect.set(x - 2.5f * s, y, x - 0.5f * s, y + 2 * s);
        canvas.rotate(45, x - 2.5f * s, y);
        canvas.drawRect(rect, paint);
        canvas.restore();

        canvas.save();
        rect.set(x - 2.5f * s, y - 3 * s, x - 0.5f * s, y - s);
        canvas.rotate(45, x - 2.5f * s, y - 3 * s);
        canvas.drawRect(rect, paint);
        canvas.restore();

        canvas.save();
        rect.set(x + 2.5f * s, y, x + 4.5f * s, y + 2 * s);
        canvas.rotate(45, x + 2.5f * s, y);
        canvas.drawRect(rect, paint);
        canvas.restore();

        canvas.save();
        rect.set(x + 2.5f * s, y - 3 * s, x + 4.5f * s, y - s);
        canvas.rotate(45, x + 2.5f * s, y - 3 * s);
        canvas.drawRect(rect, paint);
        canvas.restore();

        rect.set(x - s, y + 2 * s, x + s, y + 4 * s);
        canvas.drawRect(rect, paint);

        rect.set(x - s, y - 4 * s, x + s, y - 2 * s);
        canvas.drawRect(rect, paint);

        canvas.drawCircle(x, y, 3 * s, paint);
        paint.setARGB(255, 0, 0, 0);
        canvas.drawCircle(x, y, 1.5f * s, paint);
    }

    /**
     * Two filled light gray squares with s = 0.2 * itemHeight: one 0.4s wide below and left of the
     * row center, one 0.6s wide above and right of it.
     */
    public void updatePremiumIcon(int x, int y, int w)
    {
        float s = itemHeight * 0.2f;

        x += w / 2;
        y += itemHeight / 2;

        paint.setARGB(255, 192, 192, 192);
        canvas.drawRect(x - s * 0.6f, y + s * 0.2f, x - s * 0.2f, y + s * 0.6f, paint);
        canvas.drawRect(x, y - s * 0.6f, x + s * 0.6f, y, paint);
    }

    /**
     * index picks the highlighted row: 0 to 2 for the top rows and 3 for the upgrade row; any
     * other value highlights none.
     */
    public void onUpdate(int index, boolean premium)
    {
        // Rows sit at y = 0, itemHeight and 2 * itemHeight, and the icons are drawn after them so
        // they appear over the row backgrounds.
        for (int i = 0; i < 3; i++)
        {
            updateTextureItem(strings[i], itemHeight * i, index == i);
        }

        updateSaveIcon(0, 0, rectMargin);
        updateSaveToIcon(0, itemHeight, rectMargin);
        updateSettingsIcon(0, 2 * itemHeight, rectMargin);

        if (!premium)
        {
            // The upgrade row is anchored to the panel's bottom edge, so its y comes from the
            // current height, not from the row count.
            int h = getHeight();
            updateTextureItem(strings[3], h - itemHeight, index == 3);
            updatePremiumIcon(0, h - itemHeight, rectMargin);
        }
    }
}
