package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): an ad load's error.
 */
public final class zzva {
}
