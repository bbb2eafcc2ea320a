/*
 * b hands back the exact view given to the constructor, null included.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): a module that holds a view,
 * which b gives.
 */
public class l00 {
    private final View view;

    public l00(View view) {
        this.view = view;
    }

    public View b() {
        return view;
    }
}
