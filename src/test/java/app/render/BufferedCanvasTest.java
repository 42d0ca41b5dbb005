/*
 * Starts the emulator headless on a 240 x 320 resizable device running app.Main and waits for its
 * canvas. Each test then paints a canvas into an off-screen 240 x 320 image and reads single
 * pixels back. The tests check that the program's fill reaches the bottom-right pixel and that a
 * marked pixel at buffer (0,0) reaches the screen. They also check that rotated mode reports 320 x
 * 240 and places that pixel at the top-right corner.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs app.Main in the emulator without a window and reads what BufferedCanvas paints.
 */
public class BufferedCanvasTest {
    static final int MARK = 0xFF0000;

    static BufferedCanvas current;

    /**
     * The program's canvas as a screen would use it, with one marked pixel at buffer (0,0).
     */
    static class Marked extends BufferedCanvas {
        @Override
        protected void drawContent(Graphics g) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(MARK);
            g.fillRect(0, 0, 1, 1);
        }
    }

    @BeforeClass
    public static void start() throws InterruptedException {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "app.Main"});
        // Polls every 10 ms, up to 1000 times (about ten seconds), until the MIDlet has put a
        // canvas on the display. If none arrives, current stays null and tests that use it fail.
        for (int i = 0; current == null && i < 1000; i++) {
            Thread.sleep(10);
            if (MIDletBridge.getCurrentMIDlet() != null)
                current = (BufferedCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
    }

    static Image paint(BufferedCanvas canvas) {
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        return screen;
    }

    /**
     * Paints the canvas after checking that it, and then the buffer it paints into, measure width x height.
     */
    static Image paint(BufferedCanvas canvas, int width, int height) {
        assertEquals(width, canvas.getWidth());
        assertEquals(height, canvas.getHeight());
        Image screen = paint(canvas);
        // buffer is read through the class, so this checks the shared static buffer after this
        // paint.
        assertEquals(width, BufferedCanvas.buffer.getWidth());
        assertEquals(height, BufferedCanvas.buffer.getHeight());
        return screen;
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare against plain 0xRRGGBB colours.
        return pixel[0] & 0xFFFFFF;
    }

    @Test
    public void startShowsCanvasFillingTheScreen() {
        assertEquals(0x000080, rgb(paint(current), 239, 319));
    }

    @Test
    public void drawsThroughTheBuffer() {
        assertEquals(MARK, rgb(paint(new Marked(), 240, 320), 0, 0));
    }

    @Test
    public void rotatedModeTurnsThePictureClockwise() {
        Marked canvas = new Marked();
        canvas.rotation = canvas.modeRotated;
        // A clockwise turn moves buffer (0,0), in a 320-wide buffer, to screen (239,0), the
        // top-right corner of the 240-wide screen.
        assertEquals(MARK, rgb(paint(canvas, 320, 240), 239, 0));

        // Switching back on the same canvas must bring the buffer back to 240 x 320 and put the
        // mark at (0,0).
        canvas.rotation = canvas.modeNormal;
        assertEquals(MARK, rgb(paint(canvas, 240, 320), 0, 0));
    }
}
