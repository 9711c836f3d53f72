package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

/**
 * Stand-in for the JSR 234 snapshot control: only the members that CaptureCanvas calls.
 */
public interface SnapshotControl extends Control {

    void setDirectory(String directory);

    void setFilePrefix(String prefix);

    void setFileSuffix(String suffix);

    void start(int maxShots);
}
