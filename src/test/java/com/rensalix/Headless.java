/*
 * Sets up, once per test run, a headless libGDX application so that tests can use Gdx.app and its
 * preferences, with GL calls sent to a Mockito mock.
 */
package com.rensalix;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import org.mockito.Mockito;

/** Starts one headless libGDX application for the tests, with a mock GL so that textures can be made. */
public final class Headless {

    private static boolean started;

    /**
     * Synchronized and guarded by the started flag, so test classes that call it repeatedly, even
     * from several threads, create only one application.
     */
    public static synchronized void start() {
        if (!started) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // Test preferences go to their own directory.
            config.preferencesDirectory = ".prefs/checkers-tests/";
            new HeadlessApplication(new ApplicationAdapter() { }, config);
            // The mock answers every GL call with default values, so making a texture draws
            // nothing and needs no display.
            Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class);
            started = true;
        }
    }
}
