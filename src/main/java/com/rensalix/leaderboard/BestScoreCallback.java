/*
 * RECEIVES THE REMOTE BEST SCORE FROM GETASYNC AND WRITES IT INTO THE TRACKER'S REMOTEBEST; A NULL
 * RESULT LEAVES THE EARLIER VALUE IN PLACE.
 */
package com.rensalix.leaderboard;

import com.rensalix.util.callback.ResultCallback;

final class BestScoreCallback implements ResultCallback<Long> {
    private final BestScoreTracker tracker;

    @Override public void onResult(final Long result) {
        if (result != null) {
            tracker.remoteBest = result;
        }
    }

    BestScoreCallback(BestScoreTracker tracker) {
        this.tracker = tracker;
    }
}
