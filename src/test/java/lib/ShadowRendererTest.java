/*
 * Exercises ShadowRenderer's two drawing calls through the shaders they build. drawCorner widens
 * the given oval by the shadow size and draws an arc with a radial shader. drawEdge raises the
 * rectangle's top by the size and gives its own edge paint a vertical linear shader. Stop colours
 * are read through colors, and geometry through private framework fields.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import shadow.ShadowRenderer;

/**
 * Robolectric's default (legacy) graphics mode rasterises no gradient (and native graphics has no
 * Linux Arm library), so the pixels the shadow gets are read from the shader each draw uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadowRendererTest {

    /** The shader's colours as ARGB ints (the framework keeps them as colour longs). */
    private static int[] colors(Shader shader) {
        // getField finds the private field by its name, so a rename in the Android version
        // Robolectric runs breaks this helper rather than the renderer.
        long[] longs = ReflectionHelpers.getField(shader, "mColorLongs");
        int[] argb = new int[longs.length];
        for (int i = 0; i < longs.length; i++) {
            argb[i] = Color.toArgb(longs[i]);
        }
        return argb;
    }

    @Test
    public void drawsACornerAndAnEdgeFadingFromTheShadowColourToTransparent() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        ShadowCanvas drawn = Shadow.extract(canvas);
        ShadowRenderer renderer = new ShadowRenderer(Color.RED);
        int start = Color.argb(68, 255, 0, 0), mid = Color.argb(20, 255, 0, 0), end = Color.argb(0, 255, 0, 0);
        // The paint starts at the shadow colour with alpha 68, not at the opaque red that was
        // passed in.
        assertEquals(start, renderer.getShadowPaint().getColor());

        RectF corner = new RectF(10, 10, 20, 20);
        // With size 4, start 180 and sweep 90, the oval (10,10,20,20) grows by 4 on every side to
        // (6,6,24,24), so the radial radius is half its width, 18/2 = 9.
        renderer.drawCorner(canvas, new Matrix(), corner, 4, 180, 90);
        assertEquals(new RectF(6, 6, 24, 24), corner);
        ShadowCanvas.ArcPaintHistoryEvent arc = drawn.getDrawnArc(0);
        assertEquals(corner, arc.oval);
        assertEquals(90f, arc.sweepAngle, 0f);
        RadialGradient radial = (RadialGradient) arc.paint.getShader();
        assertEquals(9f, (float) ReflectionHelpers.getField(radial, "mRadius"), 1e-4f);
        assertArrayEquals(new int[] {0, start, mid, end}, colors(radial));
        // Stops are transparent at the centre, start at 5/9 where the inner edge sits (9 - 4 = 5
        // of radius 9), mid at 7/9 halfway out, and end at the rim.
        assertArrayEquals(new float[] {0f, 5f / 9, 7f / 9, 1f}, ReflectionHelpers.getField(radial, "mPositions"), 1e-4f);

        RectF edge = new RectF(0, 10, 40, 20);
        renderer.drawEdge(canvas, new Matrix(), edge, 4);
        // Only the top moves, from 10 to 10 - 4 = 6, so the gradient runs from y 6, transparent,
        // down to y 20 at the start colour.
        assertEquals(new RectF(0, 6, 40, 20), edge);
        // the legacy canvas records no drawRect(RectF, Paint): the edge's paint is the renderer's own
        Paint edgePaint = ReflectionHelpers.getField(renderer, "edgeShadowPaint");
        LinearGradient linear = (LinearGradient) edgePaint.getShader();
        assertEquals(6f, (float) ReflectionHelpers.getField(linear, "mY0"), 0f);
        assertEquals(20f, (float) ReflectionHelpers.getField(linear, "mY1"), 0f);
        assertArrayEquals(new int[] {end, mid, start}, colors(linear));
    }

    @Test
    public void aNegativeSweepKeepsTheBoundsAndReversesTheCornerColours() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        ShadowCanvas drawn = Shadow.extract(canvas);
        RectF corner = new RectF(0, 0, 18, 18);
        // A negative sweep, from 0 to -90, leaves the oval as given; with the default black, the
        // stops run transparent, end, mid, start.
        new ShadowRenderer().drawCorner(canvas, new Matrix(), corner, 4, 0, -90);
        assertEquals(new RectF(0, 0, 18, 18), corner);
        // Color.argb(0, 0, 0, 0) is 0, so the first two stops are both fully transparent.
        assertArrayEquals(new int[] {0, Color.argb(0, 0, 0, 0), Color.argb(20, 0, 0, 0), Color.argb(68, 0, 0, 0)},
                colors(drawn.getDrawnArc(0).paint.getShader()));
    }
}
