/*
 * Forwards three callbacks to the c member of wrapper b: m passes on the error, f1 calls A, and c
 * passes the message to T6 with 0.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

final class l11 extends hd {
    private px0<jd, hz0> b;

    l11(j11 outer, px0 wrapper) {
        this.b = wrapper;
    }

    @Override
    public final void m(zzva error) throws RemoteException {
        this.b.c.W0(error);
    }

    @Override
    public final void f1() throws RemoteException {
        this.b.c.A();
    }

    @Override
    public final void c(String message) throws RemoteException {
        this.b.c.T6(0,message);
    }
}
