/*
 * Pairs a leaderboard's storage key with its ScoreOrder; PrimaryComponent uses the key
 * fewest_moves with lower scores better.
 */
package com.rensalix.leaderboard;

/** THE KEY A LEADERBOARD IS STORED UNDER, AND WHICH SCORES ARE BETTER. */
public final class LeaderboardConfig {
    public final String key;
    public final ScoreOrder order;

    public LeaderboardConfig(String key, ScoreOrder order) {
        this.key = key;
        this.order = order;
    }
}
