/*
 * READS AND WRITES LONG SCORES BY STRING KEY, DIRECTLY OR THROUGH A CALLBACK.
 */
package com.rensalix.leaderboard;

import com.rensalix.util.callback.ResultCallback;

public interface ScoreStore {
    Long get(String key);

    void put(String key, long value);

    void getAsync(String key, ResultCallback<Long> callback);
}
