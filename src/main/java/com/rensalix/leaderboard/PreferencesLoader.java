/*
 * OPENS THE LIBGDX PREFERENCES NAMED "leaderboard" AND HANDS THEM TO ITS PREFERENCESSCORESTORE;
 * UNTIL THIS RUNS, THAT STORE HAS NO PREFERENCES.
 */
package com.rensalix.leaderboard;

import com.badlogic.gdx.Gdx;

final class PreferencesLoader implements Runnable {
    private final PreferencesScoreStore store;

    public static Runnable create(PreferencesScoreStore store) {
        return new PreferencesLoader(store);
    }

    @Override public void run() {
        store.prefs = Gdx.app.getPreferences("leaderboard");
    }

    private PreferencesLoader(PreferencesScoreStore store) {
        this.store = store;
    }
}
