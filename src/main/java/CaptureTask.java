import java.util.TimerTask;

/**
 * Timer task to take snapshots repeatedly.
 */
public final class CaptureTask extends TimerTask {

    // The canvas.
    private CaptureCanvas canvas;
    
    /**
     * The snapshot timer task.
     *
     * @param canvas The canvas to take a snapshot on.
     */
    public CaptureTask(CaptureCanvas canvas) {
        // Runs once on the timer thread; takeSnapshot schedules the next task, so the canvas
        // drives the repetition.
        this.canvas = canvas;
    }
    
    /**
     * Takes a picture.
     */
    public final void run() {
        // Ask for snapshot.
        canvas.takeSnapshot();
    }
    
}
