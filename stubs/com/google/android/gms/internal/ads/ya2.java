package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): a provider of one value.
 */
public interface ya2<T> {
    T get();
}
