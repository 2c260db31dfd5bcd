/*
 * Opens the game in a desktop window titled Checkers, sized to the board plus the message strip
 * above it: 640 by 680.
 */
package com.rensalix.app;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Opens the game in a desktop window.
 */
public final class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Checkers");
        config.setWindowedMode(CheckersApp.BOARD_SIZE, CheckersApp.BOARD_SIZE + CheckersApp.MESSAGE_HEIGHT);
        new Lwjgl3Application(new CheckersApp(), config);
    }
}
