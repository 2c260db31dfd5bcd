/*
 * KEEPS THE BEST SCORE FOR ONE CONFIGURED KEY, JUDGED BY THE CONFIGURED ORDER, AGAINST A LOCAL
 * STORE, AND SENDS EACH SUBMITTED SCORE TO A REMOTE STORE. EITHER STORE MAY BE NULL, AND THEN ITS
 * STEP IS SKIPPED.
 */
package com.rensalix.leaderboard;

public final class BestScoreTracker {
    public long currentBest;
    public long remoteBest;
    public final ScoreStore store;
    private final ScoreStore remoteStore;
    public final LeaderboardConfig config;

    public BestScoreTracker(ScoreStore store, ScoreStore remoteStore, LeaderboardConfig config) {
        this.store = store;
        this.remoteStore = remoteStore;
        this.config = config;
        currentBest = initialValue(config.order);
        remoteBest = initialValue(config.order);
    }

    public final void loadRemote() {
        if (remoteStore != null) {
            // THE CALLBACK MAY RUN LATER; UNTIL IT DOES, REMOTEBEST KEEPS ITS STARTING VALUE.
            remoteStore.getAsync(config.key, new BestScoreCallback(this));
        }
    }

    public final void submit(long score) {
        if (store != null) {
            // THE STORED BEST, FROM THIS SESSION OR AN EARLIER ONE, IS THE ONE TO BEAT.
            Long stored = store.get(config.key);
            if (stored != null) {
                currentBest = stored;
            }
            boolean better;
            if (config.order == ScoreOrder.HIGHER_IS_BETTER) {
                better = score > currentBest;
            } else {
                better = score < currentBest;
            }
            // WITH HIGHER_IS_BETTER AND A STORED 120, SUBMITTING 150 SAVES 150 WHILE 100 OR 120
            // LEAVES 120; TIES ARE NEVER SAVED.
            if (better) {
                currentBest = score;
                store.put(config.key, score);
            }
        }

        if (remoteStore != null) {
            // THE REMOTE STORE GETS EVERY SCORE, NOT ONLY NEW BESTS.
            remoteStore.put(config.key, score);
        }
    }

    private static long initialValue(ScoreOrder order) {
        // WITH NOTHING STORED, A LOWER_IS_BETTER SCORE MUST BE BELOW 9999, AND ANY OTHER SCORE
        // ABOVE ZERO, TO BE SAVED.
        return order == ScoreOrder.LOWER_IS_BETTER ? 9999 : 0;
    }
}
