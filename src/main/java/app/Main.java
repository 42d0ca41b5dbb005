/*
 * Starts the program by showing a canvas that fills itself with navy and prints its own width and
 * height at the top left. Each key press flips the canvas between its normal and rotated modes and
 * asks for a repaint.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import app.render.BufferedCanvas;

/**
 * Start of the program: shows a BufferedCanvas that any key turns by 90 degrees.
 */
public class Main extends MIDlet {
    @Override
    protected void startApp() {
        BufferedCanvas canvas = new BufferedCanvas() {
            @Override
            protected void drawContent(Graphics g) {
                g.setColor(0x000080);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xFFFFFF);
                // The size comes from getWidth and getHeight, so it shows whatever the current
                // mode reports.
                g.drawString(getWidth() + "x" + getHeight(), 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            @Override
            protected void keyPressed(int keyCode) {
                // A rotation value other than modeNormal also falls back to modeNormal.
                rotation = rotation == modeNormal ? modeRotated : modeNormal;
                repaint();
            }
        };
        Display.getDisplay(this).setCurrent(canvas);
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    protected void destroyApp(boolean unconditional) {
    }
}
