package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.ExposureControl;
import javax.microedition.amms.control.camera.SnapshotControl;
import javax.microedition.media.control.VideoControl;

/**
 * Stand-in for the phone's camera: replaces MicroEmulator's Manager, which has no camera, and serves
 * "capture://video" with a player whose snapshots are plain grey JPEG frames, brighter or darker with
 * the exposure compensation. The phone's folders are kept under the folder that the system property
 * camera.root names (default "phone-storage").
 */
public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://video".equals(locator)) throw new MediaException("No player for " + locator);
        return new Camera(new File(System.getProperty("camera.root", "phone-storage")));
    }
}

/**
 * The camera's player, which is also each of its controls.
 */
final class Camera implements Player, VideoControl, CameraControl, ExposureControl, SnapshotControl {

    private final File root;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED, number = 1;
    private int exposureCompensation;
    private String directory = "", prefix = "", suffix = "";

    Camera(File root) { this.root = root; }

    public void realize() { state = REALIZED; }
    public void prefetch() { state = PREFETCHED; }
    public void stop() { state = PREFETCHED; }
    public void deallocate() {}
    public void close() { state = CLOSED; }
    public int getState() { return state; }

    public void start() {
        state = STARTED;
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener)listeners.elementAt(i)).playerUpdate(this, PlayerListener.STARTED, null);
        }
    }

    // A live view has no media time, duration or loop.
    public long setMediaTime(long now) { return TIME_UNKNOWN; }
    public long getMediaTime() { return TIME_UNKNOWN; }
    public long getDuration() { return TIME_UNKNOWN; }
    public String getContentType() { return "video/raw"; }
    public void setLoopCount(int count) {}

    public void addPlayerListener(PlayerListener listener) { listeners.addElement(listener); }
    public void removePlayerListener(PlayerListener listener) { listeners.removeElement(listener); }

    public Control[] getControls() { return new Control[] {this}; }

    public Control getControl(String type) {
        return type.equals("VideoControl") || type.equals("CameraControl") || type.equals("ExposureControl")
                || type.equals("SnapshotControl") ? this : null;
    }

    // There is no video to draw on the canvas.
    public Object initDisplayMode(int mode, Object arg) { return null; }
    public void setDisplayFullScreen(boolean fullScreenMode) {}
    public void setVisible(boolean visible) {}

    public void setExposureMode(String mode) {}
    // The one still resolution, 0, is 160x120.
    public void setStillResolution(int index) {
        if (index != 0) throw new IllegalArgumentException("No still resolution " + index);
    }
    public void setExposureCompensation(int ec) { exposureCompensation = ec; }
    public void setISO(int iso) {}
    public void setDirectory(String directory) { this.directory = directory; }
    public void setFilePrefix(String prefix) { this.prefix = prefix; }
    public void setFileSuffix(String suffix) { this.suffix = suffix; }

    // Stores maxShots frames, each under the next number that no file has yet.
    public synchronized void start(int maxShots) {
        File folder = new File(root, directory);
        folder.mkdirs();
        // A dim grey at no compensation; each 100 of compensation doubles or halves the light.
        int level = (int)Math.min(255, Math.round(64 * Math.pow(2, exposureCompensation / 100.0)));
        BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = frame.getGraphics();
        g.setColor(new Color(level, level, level));
        g.fillRect(0, 0, 160, 120);
        for (int shot = 0; shot < maxShots; shot++) {
            File file;
            while ((file = new File(folder, prefix + number + suffix)).exists()) number++;
            try {
                ImageIO.write(frame, "jpg", file);
            }
            catch (IOException e) {
                throw new IllegalStateException("Cannot store " + file + ": " + e);
            }
        }
    }
}
