package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): one of the parts an ao0 is built from.
 */
public final class ij {
}
