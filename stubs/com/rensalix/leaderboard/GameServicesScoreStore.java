package com.rensalix.leaderboard;

import com.rensalix.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN FOR THE REMOTE LEADERBOARD OF THE GAME SERVICES, WHICH IS NOT REBUILT HERE. IT KEEPS THE
 * BEST SCORE SENT UNDER EACH KEY IN MEMORY, FOR AS LONG AS THE PROGRAM RUNS.
 */
public final class GameServicesScoreStore implements ScoreStore {
    private final ScoreOrder order;
    private final Map<String, Long> best = new HashMap<>();

    public GameServicesScoreStore(ScoreOrder order) {
        this.order = order;
    }

    @Override public Long get(String key) {
        return best.get(key);
    }

    @Override public void put(String key, long value) {
        Long old = best.get(key);
        if (old == null || (order == ScoreOrder.LOWER_IS_BETTER ? value < old : value > old)) {
            best.put(key, value);
        }
    }

    @Override public void getAsync(String key, ResultCallback<Long> callback) {
        callback.onResult(get(key));
    }
}
