/*
 * Sets up the path and four paints used to draw a shadow, and derives three shades of one shadow
 * color.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/** Colors and paints used to draw a shadow. */
public final class ShadowPainter {
  /** Shadow edge colors. */
  public static final int[] edgeColors = new int[3];

  /** Shadow edge positions. */
  public static final float[] edgeStops = {0, 0.5f, 1};

  /** Shadow corner colors. */
  public static final int[] cornerColors = new int[4];

  /** Shadow corner positions. */
  public static final float[] cornerStops = {0, 0, 0.5f, 1};
  public final Path path;
  public final Paint clearPaint;
  public final Paint shadowPaint;
  public final Paint fillPaint;
  public final Paint blurPaint;
  public int shadowStartColor;
  public int shadowMidColor;
  public int shadowEndColor;

  /**
   * shadowPaint must exist before setShadowColor runs, because that method sets its color. Moving
   * the call earlier would throw NullPointerException.
   */
  public ShadowPainter() {
    path = new Path();
    clearPaint = new Paint();
    shadowPaint = new Paint();
    setShadowColor(Color.BLACK);
    clearPaint.setColor(Color.TRANSPARENT);
    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    // The copy constructor gives blurPaint the same dither flag and FILL style as fillPaint.
    blurPaint = new Paint(fillPaint);
  }

  /**
   * Only the alpha is replaced, so the RGB of the input is kept. For example, BLACK gives
   * 0x44000000, 0x14000000 and fully transparent, and shadowPaint takes the first.
   */
  public final void setShadowColor(int shadowColor) {
    shadowStartColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 68);
    shadowMidColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 20);
    shadowEndColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 0);
    shadowPaint.setColor(shadowStartColor);
  }

}
