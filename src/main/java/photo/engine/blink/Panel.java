/*
 * Holds an off-screen ARGB bitmap and canvas sized from a logical width and height times a scale,
 * plus a white anti-aliased text paint. onResize must run before onClear or any drawing because it
 * is what creates the bitmap and canvas.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Panel {

	protected int width;
	protected int height;

	protected int itemHeight;

	protected Bitmap bitmap;
	protected Canvas canvas;

	protected Paint paint;

	public Panel(Context context) {

		int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);

		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
	}

	public void onResize(int w, int h, float scale) {

		width = w;
		height = h;

		// The bitmap is scaled while drawing stays in logical units through the canvas matrix;
		// e.g. 300x200 at scale 2 gives a 600x400 bitmap.
		int textureWidth = (int)(w * scale);
		int textureHeight = (int)(h * scale);

		bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		canvas.setMatrix(matrix);
	}

	public void onClear() {

		canvas.drawARGB(255, 0, 0, 0);
	}

	public Bitmap getBitmap() {

		return bitmap;
	}

	public int getWidth() {

		return width;
	}

	public int getHeight() {

		return height;
	}
}
