/*
 * Opens the default camera through the legacy Camera.open(); CameraFinder uses this as its shared
 * instance.
 */
package com.BeldeVex.Camera;

import android.hardware.Camera;

class ClassicFinder extends CameraFinder {

  Camera open() {
    return(Camera.open());
  }
}
