package com.BeldeVex.Camera;

import android.hardware.Camera;

class FFCFinder extends CameraFinder {

  /**
   * This is the same call as in ClassicFinder, so it also opens the first back-facing camera.
   */
  Camera open() {
    return(Camera.open());
  }
}
