// Stand-in for the Leadbolt AppTracker SDK that shows no ads: nothing is loaded and the listener is never called.
package com.apptracker.android.track;

import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;

public class AppTracker {

    public static void setModuleListener(AppModuleListener listener) {
    }

    public static void startSession(Context context, String apiKey) {
    }

    public static void loadModule(Context context, String placement) {
    }

    public static void loadModuleToCache(Context context, String placement) {
    }

    public static void destroyModule() {
    }
}
