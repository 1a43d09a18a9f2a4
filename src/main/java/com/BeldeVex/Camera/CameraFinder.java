/*
 * Holds one shared camera opener, built when the class loads as a ClassicFinder.
 */
package com.BeldeVex.Camera;

import android.hardware.Camera;

abstract class CameraFinder {

    static CameraFinder INSTANCE= buildFinder();

    private static CameraFinder buildFinder() {
        return(new ClassicFinder());
    }

    abstract Camera open();
}
