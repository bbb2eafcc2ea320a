/*
 * Robolectric tests that pin behavior of generated ad classes by their visible results alone. They
 * check that a factory call and an instance built on the same l00 yield the same view, and that
 * oo0's value is drawn from thirteen providers read once each, in argument order, on every get.
 * They also check that l11 passes each callback on to the listener it wraps, converting a
 * message-only failure into a code and message pair.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsProvidersTest {

    @Test
    public void o00GivesTheModulesView() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The static a and an instance's get, built on the same l00, both return the exact View
        // passed in, not a copy.
        assertSame(view, o00.a(new l00(view)));
        assertSame(view, new o00(new l00(view)).get());
    }

    @Test
    public void oo0BuildsItsValueFromItsThirteenProvidersInOrder() {
        List<Integer> asked = new ArrayList<>();
        // A provider that records its index whenever it is read, so the test can see which
        // providers were consulted and in what order.
        class Recording<T> implements ya2<T> {
            final int index;
            final T value;

            Recording(int index, T value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public T get() {
                asked.add(index);
                return value;
            }
        }
        // Runs each task at once on the calling thread.
        Executor executor = Runnable::run;
        oo0 factory = oo0.a(new Recording<>(0, new l70()), new Recording<>(1, new r80()), new Recording<>(2, new f90()),
                new Recording<>(3, new l90()), new Recording<>(4, new ub0()), new Recording<>(5, executor),
                new Recording<>(6, new wd0()), new Recording<>(7, new vz()), new Recording<>(8, new j1.a_2()),
                new Recording<>(9, new l80()), new Recording<>(10, new ij()), new Recording<>(11, new o12()),
                new Recording<>(12, new gb0()));
        assertTrue(factory.get() instanceof ao0);
        // One get reads all thirteen providers exactly once, from index 0 to 12.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), asked);
        factory.get();
        // A second get reads all thirteen again, 13 plus 13 making 26, so nothing is cached
        // between calls.
        assertEquals(26, asked.size());
    }

    @Test
    public void l11ForwardsEachCallbackToItsWrapper() throws Exception {
        List<Object> heard = new ArrayList<>();
        hz0 listener = new hz0() {
            @Override
            public void W0(zzva error) {
                heard.add(error);
            }

            @Override
            public void A() {
                heard.add("A");
            }

            @Override
            public void T6(int code, String message) {
                heard.add(code + ":" + message);
            }
        };
        // Only the hd interface is used below, so the forwarding is tested from the caller's side.
        hd callbacks = new l11(new j11(), new px0<jd, hz0>(listener));
        zzva error = new zzva();
        callbacks.m(error);
        callbacks.f1();
        callbacks.c("no fill");
        // The string-only failure arrives at the listener as code 0 with the same message, after
        // the error and the A call, in call order.
        assertEquals(Arrays.asList(error, "A", "0:no fill"), heard);
    }
}
