// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
package com.zero.magicshow.camera.listener;

public interface FaceDetectListener {
    void onFaceDetected(boolean isDetectEnabled, int count);
}
