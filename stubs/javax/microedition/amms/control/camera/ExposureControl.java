package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Stand-in for the JSR 234 exposure control: only the members that CaptureCanvas calls.
 */
public interface ExposureControl extends Control {

    // The compensation is in 1/100 EV: +100 is one stop brighter.
    void setExposureCompensation(int ec) throws MediaException;

    void setISO(int iso) throws MediaException;
}
