/*
 * No argument is checked, so any part may be null, and the Executor is never run.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): the value built from the
 * thirteen provided parts; it keeps none of them.
 */
public final class ao0 {
    public ao0(l70 a, r80 b, f90 c, l90 d, ub0 e, Executor f, wd0 g, vz h, j1.a_2 i, l80 j, ij k, o12 l, gb0 m) {
    }
}
