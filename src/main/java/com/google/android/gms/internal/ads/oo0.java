/*
 * Builds an ao0 from thirteen ya2 sources. The static a stores them through the private
 * constructor, and each get() call pulls one value from every source and passes them to a new ao0.
 * Fields a to m map in order onto the ao0 constructor arguments, so their order must stay matched.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class oo0 implements pa2 {
    private final ya2<l70> a;
    private final ya2<r80> b;
    private final ya2<f90> c;
    private final ya2<l90> d;
    private final ya2<ub0> e;
    private final ya2<Executor> f;
    private final ya2<wd0> g;
    private final ya2<vz> h;
    private final ya2<j1.a_2> i;
    private final ya2<l80> j;
    private final ya2<ij> k;
    private final ya2<o12> l;
    private final ya2<gb0> m;

    
    /**
     * Private, so outside this class the static a is the way to obtain an instance.
     */
    private oo0(ya2<l70> l70Provider,ya2<r80> r80Provider,ya2<f90> f90Provider,ya2<l90> l90Provider,ya2<ub0> ub0Provider,ya2<Executor> executorProvider,ya2<wd0> wd0Provider,ya2<vz> vzProvider,ya2<j1.a_2> j1aProvider,ya2<l80> l80Provider,ya2<ij> ijProvider, ya2<o12> o12Provider,ya2<gb0> gb0Provider)
    {
        this.a = l70Provider;
        this.b = r80Provider;
        this.c = f90Provider;
        this.d = l90Provider;
        this.e = ub0Provider;
        this.f = executorProvider;
        this.g = wd0Provider;
        this.h = vzProvider;
        this.i = j1aProvider;
        this.j = l80Provider;
        this.k = ijProvider;
        this.l = o12Provider;
        this.m = gb0Provider;
    }
    public static oo0 a(ya2<l70> l70Provider,ya2<r80> r80Provider,ya2<f90> f90Provider,ya2<l90> l90Provider,ya2<ub0> ub0Provider,ya2<Executor> executorProvider,ya2<wd0> wd0Provider,ya2<vz> vzProvider,ya2<j1.a_2> j1aProvider,ya2<l80> l80Provider,ya2<ij> ijProvider,ya2<o12> o12Provider,ya2<gb0> gb0Provider){
        return new oo0(l70Provider,r80Provider,f90Provider,l90Provider,ub0Provider,executorProvider,wd0Provider,vzProvider,j1aProvider,l80Provider,ijProvider,o12Provider,gb0Provider);
    }

    @Override
    public final Object get()
    {
        // A new ao0 is made on every call, and all thirteen get() calls run each time in field
        // order a through m.
        return new ao0(this.a.get(),this.b.get(),this.c.get(),this.d.get(),this.e.get(),this.f.get(),this.g.get(),
                this.h.get(),this.i.get(),this.j.get(),this.k.get(),this.l.get(),this.m.get());
    }
}
