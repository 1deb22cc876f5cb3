/*
 * Draws the upgrade screen: a wrapped description near the top, a purchase button, and a back
 * arrow in the bottom-left square. The button's color and caption depend on whether the purchase
 * is done. The description uses its own TextPaint, while the button, caption and arrow share the
 * inherited paint, whose alignment and style are restored after each change.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class UpgradePanel extends Panel
{
    private int textMargin;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Separate paint for the wrapped description, so its smaller size and gray color leave the
     * shared paint unchanged.
     */
    private TextPaint textPaint;
    private String strings[];
    private Path path;

    public UpgradePanel(Context context)
    {
        super(context);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTextMarginSmall);

        buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.buttonWidth);
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.buttonHeight);

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);

        int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        textPaint = new TextPaint();
        textPaint.setTextSize(textSizeSmall);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 192, 192, 192);

        int stringIds[] = {
            R.string.upgrade_to_premium,
            R.string.purchase,
            R.string.purchased
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        path = new Path();
    }

    public void onUpdate(int selection, boolean purchased)
    {
        canvas.drawARGB(255, 0, 0, 0);

        int w = getWidth();
        int h = getHeight();

        // Baseline offset that centers a line of the shared paint's text in a band itemHeight
        // tall; it places the button caption.
        int dy = (int) (itemHeight - (paint.descent() + paint.ascent())) / 2;

        // Wrap width leaves textMargin on both sides; the layout is rebuilt on every update.
        int width = getWidth() - 2 * textMargin;
        StaticLayout layout
            = new StaticLayout(strings[0], textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int x = textMargin;
        // Centers the wrapped block on y = itemHeight: with itemHeight 100 and a layout 60 high,
        // the block spans 70 to 130.
        int y = itemHeight - layout.getHeight() / 2;
        canvas.save();
        // StaticLayout draws from the canvas origin, so the canvas is moved to the block's
        // top-left corner and restored afterwards.
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();

        if (purchased)
        {
            paint.setARGB(255, 64, 64, 64);
        }
        else
        {
            paint.setARGB(255, 192, 0, 0);
        }
        // The button is centered horizontally with its top at 2.5 rows; it is red while
        // unpurchased and dark gray once purchased.
        canvas.drawRect(
            (w - buttonWidth) / 2,
            2.5f * itemHeight,
            (w + buttonWidth) / 2,
            2.5f * itemHeight + buttonHeight,
            paint
        );

        paint.setARGB(255, 255, 255, 255);
        paint.setTextAlign(Paint.Align.CENTER);
        if (purchased)
        {
            canvas.drawText(strings[2], w / 2, 2.5f * itemHeight + dy, paint);
        }
        else
        {
            canvas.drawText(strings[1], w / 2, 2.5f * itemHeight + dy, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);

        int bottom = h - itemHeight;

        // Left-pointing arrow in the bottom-left square, itemHeight on a side: a chevron tipped at
        // 0.35 of the square and a shaft reaching 0.65.
        int s = itemHeight;
        path.reset();
        path.moveTo(s * 0.5f, bottom + s * 0.35f);
        path.lineTo(s * 0.35f, bottom + s * 0.50f);
        path.lineTo(s * 0.50f, bottom + s * 0.65f);
        path.moveTo(s * 0.35f, bottom + s * 0.50f);
        path.lineTo(s * 0.65f, bottom + s * 0.50f);

        // selection 0 fills the back square light gray and draws the arrow dark gray; any other
        // value draws only the light gray arrow.
        if (selection == 0)
        {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(0, h - itemHeight, itemHeight, h, paint);
            paint.setARGB(255, 64, 64, 64);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        else
        {
            paint.setARGB(255, 192, 192, 192);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
