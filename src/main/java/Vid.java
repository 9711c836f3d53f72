import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that shows the camera canvas.
 */
public class Vid extends MIDlet {

    private Display display = Display.getDisplay(this);
    private CaptureCanvas canvas;

    public final void startApp() {
        // The first call builds the canvas and camera player; a resume after pause shows them again.
        if (canvas == null) canvas = new CaptureCanvas(this);
        display.setCurrent(canvas);
    }

    public final void pauseApp() {}

    public final void destroyApp(boolean unconditional) {}

    public final void exit() {
        // Ends the MIDlet without calling destroyApp.
        notifyDestroyed();
    }

}
