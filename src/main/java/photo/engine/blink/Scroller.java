/*
 * Draws a scroll indicator on the panel's shared canvas and paint: a dark track along the right
 * edge for the full height h, then a lighter thumb with rounded ends, placed by offsetY and sized
 * by scrollHeight.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Scroller
{
    public int width;
    private Panel panel;
    private RectF rect = new RectF();

    public Scroller(Context context, Panel panel)
    {
        this.panel = panel;
        width = context.getResources().getDimensionPixelSize(R.dimen.panelIndicatorWidth);
    }

    public void onUpdate(int h, float opacity, int offsetY, int scrollHeight)
    {
        Canvas canvas = panel.canvas;
        Paint paint = panel.paint;

        int w = panel.getWidth();
        // Opacity scales both colours' alpha; 0.5 gives 127.
        int a = (int) (255 * opacity);

        paint.setARGB(a, 64, 64, 64);
        canvas.drawRect(w - width, 0, w, h, paint);

        int m = width / 2;
        // l and r are the centres of the end caps, inset by half the width so the caps stay inside
        // 0..h; with width 8, h 100, offsetY 0 and scrollHeight 20, l is 4 and r is 16.
        int l = Math.max(m, offsetY + m);
        int r = Math.min(h - m, offsetY + scrollHeight - m);

        // Corrections where the two ends overlap.
        if (r == h - m && l > r)
        {
            // A thumb pinned at the bottom whose ends crossed collapses both caps onto r.
            l = r;
        }
        else if (l == m && r < l)
        {
            // At the top, r moves up to l instead.
            r = l;
        }

        paint.setARGB(a, 192, 192, 192);
        canvas.drawRect(w - width, l, w, r, paint);

        // Upper end of the indicator.
        rect.set(w - width, l - m, w, l + m);
        canvas.drawArc(rect, 180, 180, true, paint);

        // Lower end of the indicator.
        rect.set(w - width, r - m, w, r + m);
        canvas.drawArc(rect, 0, 180, true, paint);
    }
}
