package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): the outer object of an ad load's callbacks.
 */
public final class j11 {
}
