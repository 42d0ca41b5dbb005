package app.render;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Full-screen canvas that draws through an off-screen buffer.
 */
public abstract class BufferedCanvas extends Canvas {
    public final int modeNormal = 0;
    public final int modeRotated = 1;

    public int rotation = modeNormal;

    /**
     * Off-screen buffer image.
     */
    public static Image buffer = null;

    public static int frameCounter = 0;

    public BufferedCanvas() {
        // Full-screen mode is set first so the sizes read below cover the whole display.
        this.setFullScreenMode(true);

        if (buffer == null || buffer.getHeight() != this.getHeight()) {
            // The buffer is static and shared by every canvas, so it is replaced only on a size
            // mismatch.
            buffer = Image.createImage(this.getWidth(), this.getHeight());
        }
    }

    /**
     * Draws the contents of the canvas -> Buffer drawing.
     */
    @Override
    protected void paint(Graphics screen) {
        // Recreate the buffer when the screen size has changed.
        if (buffer == null || buffer.getWidth() != this.getWidth() ||
                buffer.getHeight() != this.getHeight()) {
            buffer = Image.createImage(this.getWidth(), this.getHeight());
        }

        // Nothing clears the buffer, so pixels drawContent leaves untouched keep the previous
        // frame.
        drawContent(buffer.getGraphics());

        switch (rotation) {
            case modeNormal:
                screen.drawRegion(buffer, 0, 0, getWidth(), getHeight(),
                        Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;

            // Turning the 320x240 buffer by 90 degrees fills the 240x320 screen.
            case modeRotated:
                // Rotate by 90 degrees.
                screen.drawRegion(buffer, 0, 0, getWidth(), getHeight(),
                        Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;

            default:
                screen.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void drawContent(Graphics g) {
    }

    /**
     * Get the current width of the screen.
     *
     * @return The current screen's width, taking into account rotated screens.
     */
    @Override
    public int getWidth() {
        // Any rotation other than modeNormal swaps the axes, so the buffer is sized in the rotated
        // frame; a 240x320 display gives a 320x240 buffer.
        if (rotation == modeNormal)
            return super.getWidth();
        else
            return super.getHeight();
    }

    /**
     * Get the current height of the screen.
     *
     * @return The current screen's height, taking into account rotated screens.
     */
    @Override
    public int getHeight() {
        if (rotation == modeNormal)
            return super.getHeight();
        else
            return super.getWidth();
    }
}
