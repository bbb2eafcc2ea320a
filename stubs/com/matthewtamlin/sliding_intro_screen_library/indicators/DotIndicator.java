package com.matthewtamlin.sliding_intro_screen_library.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the sliding-intro-screen library's DotIndicator (the library isn't served): a row
 * of dots, one a page, the selected one drawn larger and in another colour.
 */
public class DotIndicator extends View {

    /**
     * Colours are fixed here, while the library lets them be set.
     */
    private static final int DOT_COLOR = 0x80FFFFFF;
    private static final int SELECTED_COLOR = 0xFFE94560;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfItems;
    private int selectedItem;

    public DotIndicator(Context context) {
        super(context);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
        requestLayout();
        invalidate();
    }

    /**
     * animate is ignored, where the library animates the change.
     */
    public void setSelectedItem(int index, boolean animate) {
        this.selectedItem = index;
        invalidate();
    }

    private float dotSpacing() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (numberOfItems * dotSpacing());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dotSpacing(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = dotSpacing();
        float start = (getWidth() - numberOfItems * spacing) / 2 + spacing / 2;
        for (int i = 0; i < numberOfItems; i++) {
            paint.setColor(i == selectedItem ? SELECTED_COLOR : DOT_COLOR);
            canvas.drawCircle(start + i * spacing, getHeight() / 2f, spacing * (i == selectedItem ? 0.35f : 0.25f), paint);
        }
    }
}
