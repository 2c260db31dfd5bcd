/*
 * Sets up the game's two components, places the board under a one-line message strip on a
 * fixed-size stage, sends the U key to the match's undo, and then starts the match. The second
 * component's supplier captures this and reads this.app when it runs, so it must not run before
 * app is assigned from the first provider. After creation, render, resize and dispose only drive
 * the stage and the first component's assets.
 */
package com.rensalix.app;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rensalix.analytics.ConsoleAnalytics;
import com.rensalix.events.PreferencesKey;
import com.rensalix.leaderboard.GameServicesScoreStore;
import com.rensalix.leaderboard.ScoreOrder;
import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;

/**
 * The game's application: the human (FIRST) against the computer, on one board. U takes back the
 * last turn.
 */
public final class CheckersApp extends ApplicationAdapter {

    /**
     * The board is a square of BOARD_SIZE units, and MESSAGE_HEIGHT adds a strip above it for the
     * message, so the world is 640 by 680; DesktopLauncher sizes the window from the same two
     * values.
     */
    static final int BOARD_SIZE = 640;
    static final int MESSAGE_HEIGHT = 40;

    private PrimaryComponent app;
    private Stage stage;

    @Override
    public void create() {
        ProviderBundle bundle = ProviderBundleFactory.create(
            () -> new PrimaryComponent(new ConsoleAnalytics(), new GameServicesScoreStore(ScoreOrder.LOWER_IS_BETTER)),
            () -> new SecondaryComponent(this.app)).get();
        app = bundle.firstProvider.get();
        app.componentBus.post(new PreferencesKey());
        app.bestScore.loadRemote();

        SecondaryComponent match = bundle.secondProvider.get();
        stage = new Stage(new FitViewport(BOARD_SIZE, BOARD_SIZE + MESSAGE_HEIGHT));
        match.board.setBounds(0, 0, BOARD_SIZE, BOARD_SIZE);
        stage.addActor(match.board);
        Label message = new Label("", new Label.LabelStyle(new BitmapFont(), Color.WHITE));
        // Places the message 12 units above the board's top edge and 10 units from the left,
        // inside the 40-unit strip.
        message.setPosition(10, BOARD_SIZE + 12);
        stage.addActor(message);

        MatchScreen screen = new MatchScreen(app, match, message);
        // Only the U key is consumed: returning true marks the event as handled, and returning
        // false passes every other key on to other listeners.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.U) {
                    screen.undo();
                    return true;
                }
                return false;
            }
        });
        // Without the stage as input processor, neither this key listener nor the board's click
        // listener would receive events.
        Gdx.input.setInputProcessor(stage);
        // The match starts only after the board, the message and the listeners are in place,
        // because start posts a new-game event and refreshes the view.
        screen.start();
    }

    @Override
    public void render() {
        ScreenUtils.clear(0.12f, 0.12f, 0.12f, 1f);
        // act runs the actors' actions, which is what moves the animated pieces and fires the
        // completion callbacks that MatchScreen waits for.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true keeps the 640 by 680 world centred in the resized window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        app.assets.dispose();
    }
}
