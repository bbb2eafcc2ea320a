/*
 * get gives a plain Object, so any narrower use needs a cast.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): a factory of one value.
 */
public interface pa2 {
    Object get();
}
