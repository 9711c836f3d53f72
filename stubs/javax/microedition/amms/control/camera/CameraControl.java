package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

/**
 * Stand-in for the JSR 234 camera control: only the members that CaptureCanvas calls.
 */
public interface CameraControl extends Control {

    void setExposureMode(String mode);

    void setStillResolution(int index);
}
