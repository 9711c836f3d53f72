import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that shows the camera canvas.
 */
public class Vid extends MIDlet {

    private Display display = Display.getDisplay(this);

    public final void startApp() {
        // Each call, including a resume after pause, builds a new canvas and camera player.
        display.setCurrent(new CaptureCanvas(this));
    }

    public final void pauseApp() {}

    public final void destroyApp(boolean unconditional) {}

    public final void exit() {
        // Ends the MIDlet without calling destroyApp.
        notifyDestroyed();
    }

}
