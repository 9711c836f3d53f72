import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, with the stand-in camera, and gives its canvas keys.
 */
public class VidTest {

    private File folder;

    @Before
    public void launch() throws Exception {
        File root = Files.createTempDirectory("camera").toFile();
        // Set before the emulator starts, because Manager reads camera.root each time createPlayer
        // runs.
        System.setProperty("camera.root", root.getPath());
        folder = new File(root, CaptureCanvas.directory);
        Headless.main(new String[] {"--appclassloader", "system", "Vid"});
        // Polls at most 100 times, 50 ms apart (about five seconds), then gives up silently; the
        // tests' assertions catch a missing canvas.
        for (int i = 0; i < 100 && !(current() instanceof CaptureCanvas); i++) Thread.sleep(50);
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private Displayable current() {
        // Returns null instead of throwing while the MIDlet or its display does not exist yet, so
        // the launch poll can run early.
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    private void press(int keyCode) {
        display().keyPressed(keyCode);
    }

    private int fire() {
        // Asks the canvas which key code it maps to FIRE rather than assuming a device code.
        return ((Canvas)current()).getKeyCode(Canvas.FIRE);
    }

    private String[] shots() {
        String[] names = folder.list();
        // The folder is created only by the first snapshot, so before that list gives null,
        // treated as no shots.
        if (names == null) return new String[0];
        Arrays.sort(names);
        return names;
    }

    private int brightness(String name) throws Exception {
        // Frames are flat grey, so the blue byte of the centre pixel of the 160x120 frame stands
        // for the brightness.
        return ImageIO.read(new File(folder, name)).getRGB(80, 60) & 0xff;
    }

    @Test
    public void launchShowsTheCanvas() throws Exception {
        Displayable canvas = current();
        assertTrue(canvas instanceof CaptureCanvas);
        // A resume shows the same canvas; a failed camera setup, none.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Thread.sleep(500);
        assertSame(canvas, current());
        CaptureCanvas.stillResolution = 1;
        launch();
        CaptureCanvas.stillResolution = 0;
        assertFalse(current() instanceof CaptureCanvas);
    }

    @Test
    public void startKeyTakesASnapshotAfterThreeSeconds() throws Exception {
        press(CaptureCanvas.startKey);
        // At 2.5 s nothing is stored yet; by 3.5 s exactly one file is.
        Thread.sleep(2500);
        assertEquals(0, shots().length);
        Thread.sleep(1000);
        assertArrayEquals(new String[] {"Vid_1.jpg"}, shots());
    }

    @Test
    public void fireAgainRestartsTheChain() throws Exception {
        press(fire());
        Thread.sleep(1000);
        press(fire());
        Thread.sleep(6500);
        assertArrayEquals(new String[] {"Vid_1.jpg", "Vid_2.jpg"}, shots());
    }

    @Test
    public void keysOneTwoThreeSetTheExposure() throws Exception {
        press(Canvas.KEY_NUM1);
        press(fire());
        Thread.sleep(3500);
        press(Canvas.KEY_NUM2);
        Thread.sleep(3000);
        press(Canvas.KEY_NUM3);
        Thread.sleep(3000);
        String[] shots = shots();
        assertEquals(3, shots.length);
        assertTrue(brightness(shots[0]) < brightness(shots[1]));
        assertTrue(brightness(shots[1]) < brightness(shots[2]));
    }

    @Test
    public void exitKeyEndsTheMIDlet() throws Exception {
        press(CaptureCanvas.exitKey);
        // Waits up to about five seconds for the emulator to drop the MIDlet.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Vid; i++) Thread.sleep(50);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Vid);
    }
}
