/*
 * Every implementer must supply all three methods, since none has a default.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): the listener of an ad load.
 */
public interface hz0 {
    void W0(zzva error);

    void A();

    void T6(int code, String message);
}
