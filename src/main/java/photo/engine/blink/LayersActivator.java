/*
 * Draws a round button into the panel bitmap: a black disc with a gray plus sign, centred in the
 * view and sized from the view height. The constructor reads item height and stroke width from
 * dimension resources, and onUpdate clears and redraws the whole bitmap.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Paint;

public class LayersActivator extends Panel
{
    public LayersActivator(Context context)
    {
        super(context);

        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

        paint.setStrokeWidth(strokeWidth);
    }

    public void onUpdate()
    {
        bitmap.eraseColor(0);

        int w = getWidth();
        int h = getHeight();

        int radius = (int)(h * 0.4f);
        int x = w / 2;
        int y = h / 2;

        paint.setARGB(255, 0, 0, 0);
        canvas.drawCircle(x, y, radius, paint);

        paint.setARGB(255, 192, 192, 192);
        paint.setStyle(Paint.Style.STROKE);

        radius = (int)(h * 0.2f);
        canvas.drawLine(x-radius, y, x+radius, y, paint);
        canvas.drawLine(x, y-radius, x, y+radius, paint);

        // The shared paint is returned to FILL, because the disc above is drawn without setting a
        // style and would otherwise come out as an outline on the next update.
        paint.setStyle(Paint.Style.FILL);
    }
}
