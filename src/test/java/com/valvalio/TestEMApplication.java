package com.valvalio;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses Test&lt;ApplicationName&gt; in place of the manifest's EMApplication: SoLoader
 * (Fresco) cannot load native libraries on the JVM, test mode makes it a no-op.
 */
public class TestEMApplication extends EMApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate(), so it is in effect for everything the app's start runs.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
