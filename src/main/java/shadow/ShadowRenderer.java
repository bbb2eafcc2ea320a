/*
 * Paints soft shadow pieces on a canvas: drawCorner fills an arc of the given angles with a radial
 * gradient, and drawEdge fills a rectangle with a vertical linear gradient. Both gradients fade
 * through three alpha levels of one color chosen by setShadowColor, and both draw under the
 * caller's matrix between save and restore. The gradient color and position arrays are static, so
 * every instance shares them and each call rewrites them before building its shader. Both draw
 * methods change the RectF passed in.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws shadow corners and edges with radial and linear gradients.
 */
public class ShadowRenderer {
  private static final float[] LINEAR_POSITIONS = new float[] {0f, .5f, 1f};

  /**
   * Filled anew on every drawEdge call.
   */
  private static final int[] LINEAR_COLORS = new int[3];

  /**
   * Entries 1 and 2 are replaced on every drawCorner call.
   */
  private static final float[] RADIAL_POSITIONS = new float[] {0.0f, 0f, .5f, 1f};

  private static final int[] RADIAL_COLORS = new int[4];

  private final Path cornerPath = new Path();

  private int startColor;

  private int midColor;

  private int endColor;

  private Paint cornerPaint = new Paint();

  private final Paint edgeShadowPaint;

  private final Paint shadowPaint;

  private final Paint cornerShadowPaint;

  public ShadowRenderer() {
    this(Color.BLACK);
  }

  public ShadowRenderer(int shadowColor) {
    shadowPaint = new Paint();
    // Must come after shadowPaint is created, since setShadowColor sets its color.
    setShadowColor(shadowColor);

    cornerPaint.setColor(Color.TRANSPARENT);

    cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
    cornerShadowPaint.setStyle(Paint.Style.FILL);

    // Copies the dither flag and fill style of the corner paint.
    edgeShadowPaint = new Paint(cornerShadowPaint);
  }

  public void drawCorner(
      Canvas canvas, Matrix matrix, RectF bounds, int cornerRadius, float startAngle, float sweepAngle) {
    // A negative sweep reverses the color stops and skips the outward growth of the bounds and the
    // clip.
    boolean drawFillAfter = sweepAngle < 0;
    Path shadowPath = cornerPath;
    if (drawFillAfter) {
      RADIAL_COLORS[0] = Color.TRANSPARENT;
      RADIAL_COLORS[1] = endColor;
      RADIAL_COLORS[2] = midColor;
      RADIAL_COLORS[3] = startColor;
    } else {
      shadowPath.rewind();
      shadowPath.moveTo(bounds.centerX(), bounds.centerY());
      shadowPath.arcTo(bounds, startAngle, sweepAngle);
      shadowPath.close();

      // Insetting by a negative amount grows the bounds by cornerRadius on every side, so the
      // gradient reaches past the arc.
      float shadowRadius = -cornerRadius;
      bounds.inset(shadowRadius, shadowRadius);

      RADIAL_COLORS[0] = Color.TRANSPARENT;
      RADIAL_COLORS[1] = startColor;
      RADIAL_COLORS[2] = midColor;
      RADIAL_COLORS[3] = endColor;
    }

    float radius = bounds.width() / 2f;
    if (radius <= 0f) {
      return;
    }

    // Example: bounds 20 wide with cornerRadius 10 grow to 40, radius 20, so cornerScale is 0.5
    // and the positions become 0, 0.5, 0.75, 1.
    float cornerScale = 1f - (cornerRadius / radius);
    RADIAL_POSITIONS[1] = cornerScale;
    RADIAL_POSITIONS[2] = cornerScale + (1f - cornerScale) / 2f;

    cornerShadowPaint.setShader(
        new RadialGradient(
            bounds.centerX(),
            bounds.centerY(),
            radius,
            RADIAL_COLORS,
            RADIAL_POSITIONS,
            Shader.TileMode.CLAMP));

    canvas.save();
    canvas.concat(matrix);

    if (!drawFillAfter) {
      // Excludes the arc's own wedge so the gradient shows only outside it.
      canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
      canvas.drawPath(shadowPath, cornerPaint);
    }

    canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerShadowPaint);
    canvas.restore();
  }

  public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int cornerRadius) {
    // Example: top 0, bottom 10 and cornerRadius 4 become top -4, bottom 10, so the rect reaches
    // cornerRadius above its first top.
    bounds.bottom += cornerRadius;
    bounds.offset(0, -cornerRadius);

    // The color runs from the fully transparent shade at the top to the strongest shade at the
    // bottom.
    LINEAR_COLORS[0] = endColor;
    LINEAR_COLORS[1] = midColor;
    LINEAR_COLORS[2] = startColor;
    edgeShadowPaint.setShader(
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            LINEAR_COLORS,
            LINEAR_POSITIONS,
            Shader.TileMode.CLAMP));

    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(bounds, edgeShadowPaint);
    canvas.restore();
  }

  public Paint getShadowPaint() {
    return shadowPaint;
  }

  public void setShadowColor(int shadowColor) {
    // Each keeps the color's RGB and replaces only its alpha; the plain shadow paint takes the
    // strongest of the three.
    startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
    midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
    endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
    shadowPaint.setColor(startColor);
  }
}
