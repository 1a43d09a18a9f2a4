package com.BeldeVex.Camera;

import android.hardware.Camera;

class FFCFinder extends CameraFinder {

  /**
   * Opens the first front-facing camera and returns null if there is none.
   */
  Camera open() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        return(Camera.open(i));
      }
    }
    return(null);
  }
}
