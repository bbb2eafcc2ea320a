package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): the adapter type an ad load's wrapper names.
 */
public final class jd {
}
