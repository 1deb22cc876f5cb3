/*
 * Draws a horizontal scroll indicator: a black pill with half-circle ends of radius h/2, a dark
 * gray rounded track inside it, and a light gray knob at w/2 + offsetX, so an offsetX of 0 centers
 * the knob.
 */
package photo.engine.blink;

import android.content.Context;

public class Selector extends Panel
{
    private int outerMargin;
    private int innerMargin;
    private int scrollbarHeight;
    private int indicatorRadius;

    public Selector(Context context)
    {
        super(context);
        outerMargin = context.getResources().getDimensionPixelSize(R.dimen.selectorOuterMargin);
        innerMargin = context.getResources().getDimensionPixelSize(R.dimen.selectorInnerMargin);
        scrollbarHeight = context.getResources().getDimensionPixelSize(R.dimen.selectorScrollbarHeight);
        indicatorRadius = context.getResources().getDimensionPixelSize(R.dimen.selectorIndicatorRadius);
    }

    public void onUpdate(int offsetX)
    {
        // Clearing to 0 makes every pixel transparent, so the corners outside the pill's rounded
        // ends stay see-through.
        bitmap.eraseColor(0);

        int w = getWidth();
        int h = getHeight();

        paint.setARGB(255, 0, 0, 0);
        canvas.drawRect(outerMargin, 0, w - outerMargin, h, paint);
        canvas.drawCircle(outerMargin, h / 2, h / 2, paint);
        canvas.drawCircle(w - outerMargin, h / 2, h / 2, paint);

        paint.setARGB(255, 64, 64, 64);
        canvas.drawRect(innerMargin, h / 2 - scrollbarHeight / 2, w - innerMargin, h / 2 + scrollbarHeight / 2, paint);
        canvas.drawCircle(innerMargin, h / 2, scrollbarHeight / 2, paint);
        canvas.drawCircle(w - innerMargin, h / 2, scrollbarHeight / 2, paint);

        paint.setARGB(255, 192, 192, 192);
        // offsetX is used as given; nothing here keeps the knob within the track.
        canvas.drawCircle(w / 2 + offsetX, h / 2, indicatorRadius, paint);
    }
}
