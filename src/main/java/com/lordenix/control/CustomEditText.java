/*
 * An EditText that checks each lifted touch against its compound drawables. A hit reports the side
 * to the listener and consumes the touch; other touches and misses act as normal text input.
 */
package com.lordenix.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose compound drawables (such as the search icon at its end) can be tapped: a touch
 * that ends on one of them goes to the {@link DrawableClickListener} instead of the text.
 */
public class CustomEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested, so presses and drags still reach the text; with no listener
        // nothing is intercepted.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition target = drawableAt((int) event.getX(), (int) event.getY());
            if (target != null) {
                clickListener.onDrawableClick(target);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The side whose drawable lies under the point, or null when the point is on the text. */
    private DrawableClickListener.DrawablePosition drawableAt(int x, int y) {
        // The array is ordered left, top, right, bottom; sides are tested left, right, top,
        // bottom, and the first match wins.
        Drawable[] drawables = getCompoundDrawables();
        // The left zone spans the padding plus the drawable's width: padding 16 and width 48
        // accept x up to 64.
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.LEFT;
        }
        // The right zone mirrors it: a 600-wide view with padding 16 and a 48-wide drawable
        // accepts x from 536.
        if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.RIGHT;
        }
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.TOP;
        }
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        return null;
    }
}
