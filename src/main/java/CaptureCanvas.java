import java.util.Timer;

import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.ExposureControl;
import javax.microedition.amms.control.camera.SnapshotControl;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public final class CaptureCanvas extends Canvas implements PlayerListener {

    // The key codes to exit the MIDlet and start taking snapshots.
    public static int exitKey = -11;
    /**
     * These are raw device key codes; the FIRE game action also starts capture.
     */
    public static int startKey = -25;
    
    // Settings for the directory to store pictures, etc.
    public static String directory = "/e:/other/";
    public static String filePrefix = "Vid_"; 
    public static String fileSuffix = ".jpg";
    
    // Options for the javax.microedition.amms.control.camera.CameraControl.
    public static String exposureMode = "auto";
    public static int stillResolution = 0;
    
    // Options for javax.microedition.amms.control.camera.ExposureControl.
    public static int exposureCompensation = 0;
    public static int iso = 0;
    
    // Javax.microedition.amms and javax.microedition.media instances.
    private Vid midlet;
    private Player player;
    private VideoControl videoControl;
    private CameraControl cameraControl;
    private ExposureControl exposureControl;
    private SnapshotControl snapshotControl;
    
    // Counter of snapshots taken at the moment.
    private int shotCount;
    
    // Timer to take snapshots repeatedly.
    private Timer timer = new Timer();
    
    /**
     * Instance of this canvas.
     *
     * @param m The MIDlet.
     */
    public CaptureCanvas(Vid m) {
        
        // Full screen.
        setFullScreenMode(true);
        
        // Pointer to the MIDlet so we can easily exit the application.
        midlet = m;
        
        // Initialise a camera.
        initCamera();
    }

    /**
     * Nothing is painted; the video is shown directly.
     *
     * @param g The graphics of the canvas.
     */
    public final void paint(Graphics g) {}

    /**
     * The player is updated.
     *
     * @param player The initiated player.
     * @param event The event that took place.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
        // Repaint only while the player runs; other events leave the canvas as it is.
        if (player.getState() == Player.STARTED) repaint();
    }

    /**
     * Initiates the camera.
     */
    private void initCamera() {
        
        // Any failure stops setup at that step and is thrown on, so the MIDlet does not start.
        try {
        
            // The player.
            player = Manager.createPlayer("capture://video");
            player.addPlayerListener(this);
            // Controls can be fetched only after the player is realized.
            player.realize();
         
            // Initiate the video control.
            videoControl = (VideoControl)player.getControl("VideoControl");
            // Direct video draws onto this canvas; this must come before the full-screen and
            // visibility calls.
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            videoControl.setDisplayFullScreen(true);
            videoControl.setVisible(true);
         
            // Initiate the camera control.
            cameraControl = (CameraControl)player.getControl("CameraControl");
            cameraControl.setExposureMode(exposureMode);
            cameraControl.setStillResolution(stillResolution);
         
            // Initiate exposure control.
            exposureControl = (ExposureControl)player.getControl("ExposureControl");
            exposureControl.setExposureCompensation(exposureCompensation);
            exposureControl.setISO(iso);
         
            // Initiate snapshot control.
            snapshotControl = (SnapshotControl)player.getControl("SnapshotControl");
            snapshotControl.setDirectory(directory);
            snapshotControl.setFilePrefix(filePrefix);
            snapshotControl.setFileSuffix(fileSuffix);
         
            // Start the camera.
            player.start();
         
        }
        catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        
    }

    /**
     * Take snapshots with a constant time interval.
     */
    private synchronized void startSnapshots() {
        
        // Stop the chain that runs, if any.
        timer.cancel();
        timer = new Timer();
        
        // Set the counter to zero.
        shotCount = 0;
        
        // Start the timer.
        timer.schedule(new CaptureTask(this), 3000);
        
    }
    
    /**
     * Takes a snapshot.
     */
    public final synchronized void takeSnapshot() {
    
        // Captures one frame to the configured directory, prefix and suffix.
        snapshotControl.start(1);
        
        shotCount++;
        
        // Each shot schedules the next 3000 ms later until 2500 shots, which is about 125 minutes
        // of capture.
        if (shotCount < 2500) timer.schedule(new CaptureTask(this), 3000);
        
    }

    /**
     * Handle key presses.
     *
     * @param keyCode The key code.
     */
    public final void keyPressed(int keyCode) {
        
        // Exit, releasing the timer and the camera.
        if (keyCode == exitKey) {
            timer.cancel();
            player.close();
            midlet.exit();
        }
        
        // Start taking snapshots.
        if (keyCode == startKey || getGameAction(keyCode) == FIRE) {
            // Each press stops the chain that runs and starts a new one from zero.
            startSnapshots();
        }
        
        // Adjust exposure.
        else if (keyCode == Canvas.KEY_NUM1) {
            try {
                // Only the second value stays in effect; if the first call throws, the second is
                // skipped.
                exposureControl.setExposureCompensation(-200);
                exposureControl.setExposureCompensation(-170);
            }
            catch (MediaException e) {}
        }
        
        // Adjust exposure.
        else if (keyCode == Canvas.KEY_NUM2) {
            try {
                exposureControl.setExposureCompensation(0);
                exposureControl.setExposureCompensation(30);
            }
            catch (MediaException e) {}
        }
        
        // Adjust exposure.
        else if (keyCode == Canvas.KEY_NUM3) {
            try {
                exposureControl.setExposureCompensation(200);
                exposureControl.setExposureCompensation(170);
            }
            catch (MediaException e) {}
        }
  
    }
    
}
