package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the MaterialEditText widget, which no registry serves: a plain AppCompatEditText
 * that the profile layouts inflate (hence the XML constructor); the screens call only EditText members on it.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
