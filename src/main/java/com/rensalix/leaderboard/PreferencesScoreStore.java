/*
 * A SCORESTORE BACKED BY LIBGDX PREFERENCES. CONSTRUCTION REGISTERS A LOADER UNDER PREFERENCESKEY,
 * AND PREFS STAYS NULL UNTIL THAT LOADER RUNS, SO GET AND PUT MUST COME AFTER IT.
 */
package com.rensalix.leaderboard;

import com.badlogic.gdx.Preferences;
import com.rensalix.events.ComponentBindings;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import com.rensalix.events.PreferencesKey;
import com.rensalix.util.callback.ResultCallback;

public final class PreferencesScoreStore implements ScoreStore {
    public PreferencesScoreStore(ComponentRegistry<GameComponent> registry) {
        registry.register(ComponentBindings.bind(PreferencesKey.class, PreferencesLoader.create(this)));
    }

    Preferences prefs;

    @Override public Long get(String key) {
        // A MISSING KEY GIVES NULL INSTEAD OF A DEFAULT, SO CALLERS CAN TELL NO SCORE FROM ZERO.
        return prefs.contains(key) ? prefs.getLong(key) : null;
    }

    @Override public void put(String key, long value) {
        prefs.putLong(key, value);
        // FLUSH WRITES EACH PUT TO STORAGE AT ONCE.
        prefs.flush();
    }

    @Override public void getAsync(String key, ResultCallback<Long> callback) {
        // RUNS SYNCHRONOUSLY: THE CALLBACK FIRES BEFORE GETASYNC RETURNS.
        callback.onResult(get(key));
    }
}
