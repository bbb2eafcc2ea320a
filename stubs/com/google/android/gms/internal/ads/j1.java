/*
 * The private constructor lets no other class make a j1.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it); only its part a_2.
 */
public final class j1 {
    private j1() {
    }

    /** Stand-in: one of the parts an ao0 is built from. */
    public static final class a_2 {
    }
}
