/*
 * Test Application that primes Retrofit's platform detection with a Dalvik VM name in a static
 * block, then registers every content provider in the manifest before the normal app start-up in
 * onCreate.
 */
package com.lordenix.global;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The app's Application under Robolectric, which takes "Test" + the manifest's Application when
 * there is one. Robolectric is the app's Android here: Retrofit is made to see Android before
 * anything uses it, so that it hands its answers to the main looper as it does on a device; and
 * the manifest's content providers (Picasso's) are started before the app, as a device does.
 */
public class TestMyApplication extends MyApplication {

    static {
        // The real VM name is saved so the finally block can restore it; only the initialisation
        // of Retrofit's Platform class, forced by forName with initialize true, sees the Dalvik
        // value.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestMyApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    public void onCreate() {
        try {
            // GET_PROVIDERS fills providers from the manifest; each entry's class is loaded by
            // name and set up under its declared authority.
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Runs last, so the app's own start-up already finds the providers registered.
        super.onCreate();
    }
}
