/*
 * Draws layer rows and a round action button into the panel bitmap. onClear wipes the bitmap.
 * onUpdateItem draws one row at offset (x, y) as a bar on the right half with a centred label:
 * gray with black text when current, black with white text otherwise. onUpdateActionItem draws a
 * black disc with a gray plus in the top row.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;

public class LayersPanel extends Panel
{
    public LayersPanel(Context context)
    {
        super(context);

        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);

        int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

        paint.setTextSize(textSizeSmall);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onClear()
    {
        bitmap.eraseColor(0);
    }

    public void onUpdateItem(String text, int x, int y, boolean current)
    {
        int w = getWidth();
        int h = getHeight();

        // ascent is negative, so the baseline lands below the row middle by half the text height;
        // for example itemHeight 100, ascent -30 and descent 10 give (100+20)/2 = 60.
        int dy = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

        int padding = (int)(itemHeight * 0.1f);
        // This is the centre of the right half, where labels and the action disc are centred.
        int x3 = (w * 3) / 4;

        canvas.save();
        // Rows with y below itemHeight are cut off, so they never cover the top row that
        // onUpdateActionItem uses.
        canvas.clipRect(0, itemHeight, w, h);

        if (current)
        {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(w/2+x, y+padding, x+w, itemHeight+y-padding, paint);
            paint.setARGB(255, 0, 0, 0);
            canvas.drawText(text, x+x3, y+dy, paint);
        }
        else
        {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(w/2+x, y+padding, x+w, itemHeight+y-padding, paint);
            paint.setARGB(255, 255, 255, 255);
            canvas.drawText(text, x+x3, y+dy, paint);
        }

        canvas.restore();
    }

    public void onUpdateActionItem()
    {
        int w = getWidth();

        int radius = (int)(itemHeight * 0.25f);
        int x3 = (w * 3) / 4;

        paint.setARGB(255, 0, 0, 0);
        canvas.drawCircle(x3, itemHeight/2, radius, paint);

        radius = (int)(itemHeight * 0.15f);

        paint.setARGB(255, 192, 192, 192);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawLine(x3, itemHeight/2-radius, x3, itemHeight/2+radius, paint);
        canvas.drawLine(x3-radius, itemHeight/2, x3+radius, itemHeight/2, paint);

        // Restores FILL so later disc and bar draws on the shared paint stay solid.
        paint.setStyle(Paint.Style.FILL);
    }
}
