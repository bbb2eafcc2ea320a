package com.lordenix.global;

/**
 * The app's Application under Robolectric, which takes "Test" + the manifest's Application when
 * there is one. Robolectric is the app's Android here: Retrofit is made to see Android before
 * anything uses it, so that it hands its answers to the main looper as it does on a device.
 */
public class TestMyApplication extends MyApplication {

    static {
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
}
