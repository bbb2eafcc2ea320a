/*
 * c is set once at construction without a check, so a null listener is kept as given.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): a wrapper whose field c is the
 * listener that the ad load's callbacks go to.
 */
public class px0<AdapterT, ListenerT> {
    public final ListenerT c;

    public px0(ListenerT c) {
        this.c = c;
    }
}
