/*
 * create backs the manager with a HashMap keyed by request code. A later registration for a code
 * replaces the earlier one, and results for unregistered codes return false.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's callback manager (Facebook's services can't be reached here):
 * an activity hands it its results, and it passes each to the callback registered for that
 * request code.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** What a registered callback is handed. */
    interface ResultCallback {

        void onActivityResult(int resultCode, Intent data);
    }

    void registerCallback(int requestCode, ResultCallback callback);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultCallback callback = callbacks.get(requestCode);
                    if (callback == null) {
                        return false;
                    }
                    callback.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, ResultCallback callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }
}
