/*
 * Draws the bottom bar shown while items are selected: a square cancel button at the left, a count
 * label, and a delete button, all one itemHeight tall and all using the inherited paint. onUpdate
 * clears the canvas to black, then lays the three pieces out left to right along the bottom row.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public class SelectPanel extends Panel
{
    private String strings[];
    private Path path;

    public SelectPanel(Context context)
    {
        super(context);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);

        int stringIds[] = {
            R.string.item_selected,
            R.string.delete
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        path = new Path();
    }

    /**
     * Draws a box w wide at (x, y) with text centered in it. Alignment is switched to CENTER only
     * for drawText and then set back to LEFT, so later users of the shared paint keep left
     * alignment.
     */
    private void updateTextureItem(String text, int x, int y, int w, boolean selected)
    {
        int dy = (int) (itemHeight - (paint.descent() + paint.ascent())) / 2;

        if (selected)
        {
            paint.setARGB(255, 192, 192, 192);
            canvas.drawRect(x, y, x + w, y + itemHeight, paint);
            paint.setARGB(255, 0, 0, 0);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x + w / 2, y + dy, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        else
        {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(x, y, x + w, y + itemHeight, paint);
            paint.setARGB(255, 255, 255, 255);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x + w / 2, y + dy, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Draws an X whose strokes span 0.3 * itemHeight, centered in a square w wide. When selected,
     * the square is filled light gray and the X turns dark gray; otherwise a light gray X is drawn
     * on the cleared background.
     */
    public void updateCancelButton(int left, int top, int w, boolean selected)
    {
        float s = itemHeight * 0.3f;

        float x = left + w / 2;
        float y = top + itemHeight / 2;

        path.reset();
        path.moveTo(x - s*0.5f, y - s*0.5f);
        path.lineTo(x + s*0.5f, y + s*0.5f);
        path.moveTo(x + s*0.5f, y - s*0.5f);
        path.lineTo(x - s*0.5f, y + s*0.5f);

        paint.setARGB(255, 192, 192, 192);
        if (selected)
        {
            canvas.drawRect(left, top, left + w, top + itemHeight, paint);
            paint.setARGB(255, 64, 64, 64);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        else
        {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * selection 0 highlights cancel and 2 highlights delete; the label always passes false.
     */
    public void onUpdate(int selection, int imageCount)
    {
        canvas.drawARGB(255, 0, 0, 0);

        int w = getWidth();
        int h = getHeight();

        // The cancel square is itemHeight wide and the rest is split in half. With w = 1000 and
        // itemHeight 100, the label spans 100 to 550 and delete spans 550 to 1000.
        int w2 = itemHeight;
        updateCancelButton(0, h -itemHeight, w2, selection == 0);

        // strings[0] serves as a format pattern taking imageCount as its one argument.
        String buffer = String.format(strings[0], imageCount);
        updateTextureItem(buffer, w2, h - itemHeight, (w - w2) / 2, false);

        updateTextureItem(strings[1], (w - w2) / 2 + w2, h - itemHeight, (w - w2) / 2, selection == 2);
    }
}
