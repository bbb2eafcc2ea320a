/*
 * The class is abstract, so only a subclass supplies these calls, and each may throw
 * RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): the callbacks of an ad load.
 */
public abstract class hd {
    public abstract void m(zzva error) throws RemoteException;

    public abstract void f1() throws RemoteException;

    public abstract void c(String message) throws RemoteException;
}
