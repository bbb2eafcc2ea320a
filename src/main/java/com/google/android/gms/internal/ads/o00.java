/*
 * Supplies the View from module.b(), passed through va2.b with a null-return message; get() and
 * the static a share this path.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public final class o00 implements pa2 {
    private final l00 a;

    public o00(l00 module){this.a=module;}

    @Override
    public final Object get() {
        return o00.a(this.a);
    }

    public static View a(l00 module) {
        return va2.b(module.b(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
