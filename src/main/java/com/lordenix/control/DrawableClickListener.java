/*
 * Callback for CustomEditText that reports which side's compound drawable was tapped.
 */
package com.lordenix.control;

/**
 * Told when one of a {@link CustomEditText}'s compound drawables is tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onDrawableClick(DrawablePosition target);
}
