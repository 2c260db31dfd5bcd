/*
 * Checks how BestScoreTracker keeps the best score locally and sends scores remotely. A recording
 * store stands in for either side: it logs every value put and answers reads with a best value the
 * test sets. The real local store writes to the leaderboard preferences of the headless
 * application.
 */
package com.rensalix.leaderboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.Gdx;
import com.rensalix.Headless;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.GameComponent;
import com.rensalix.events.PreferencesKey;
import com.rensalix.util.callback.ResultCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BestScoreTrackerTest {

    /**
     * Fewer moves is better on this board, so lower submissions are improvements.
     */
    private static final LeaderboardConfig FEWEST_MOVES = new LeaderboardConfig("fewest_moves", ScoreOrder.LOWER_IS_BETTER);

    /** A store that records what it is sent and answers with a best score set by the test. */
    private static final class RecordingStore implements ScoreStore {
        final List<Long> sent = new ArrayList<>();
        /**
         * Null until a test sets it, which reads as no stored best.
         */
        Long best;

        @Override public Long get(String key) {
            return best;
        }

        @Override public void put(String key, long value) {
            sent.add(value);
        }

        @Override public void getAsync(String key, ResultCallback<Long> callback) {
            callback.onResult(best);
        }
    }

    @BeforeAll
    static void startEngine() {
        Headless.start();
        // Cleared once so that a best score left by an earlier run or class does not make 40 a
        // worse score.
        Gdx.app.getPreferences("leaderboard").clear();
    }

    @Test
    void keepsTheBestScoreInThePreferencesAndSendsEveryScoreRemotely() {
        ComponentRegistry<GameComponent> components = new ComponentRegistry<>();
        PreferencesScoreStore local = PreferencesStoreFactory.create(() -> components).get();
        // Posted once the store has been created from the registry.
        components.post(new PreferencesKey());
        RecordingStore remote = new RecordingStore();
        BestScoreTracker tracker = new BestScoreTracker(local, remote, FEWEST_MOVES);

        tracker.submit(40);
        tracker.submit(55);
        // 55 is worse than 40, so the preferences keep 40, while the remote store gets both
        // scores.
        assertEquals(40, Gdx.app.getPreferences("leaderboard").getLong("fewest_moves"));
        assertEquals(List.of(40L, 55L), remote.sent);
        // A new tracker with no remote store starts from the stored 40 and does not overwrite it
        // with 50.
        new BestScoreTracker(local, null, FEWEST_MOVES).submit(50);
        assertEquals(40, Gdx.app.getPreferences("leaderboard").getLong("fewest_moves"), "a worse score in a new session keeps the stored best");
        // A key that was never written reads back as null.
        assertNull(local.get("most_wins"));
    }

    @Test
    void storesOnlyStrictImprovements() {
        RecordingStore local = new RecordingStore();
        BestScoreTracker lowest = new BestScoreTracker(local, null, FEWEST_MOVES);
        lowest.submit(40);
        lowest.submit(40);
        lowest.submit(41);
        lowest.submit(39);
        // A repeat of 40 and the worse 41 are not stored; only strict improvements are.
        assertEquals(List.of(40L, 39L), local.sent);

        RecordingStore highest = new RecordingStore();
        BestScoreTracker tracker = new BestScoreTracker(highest, null, new LeaderboardConfig("wins", ScoreOrder.HIGHER_IS_BETTER));
        tracker.submit(3);
        tracker.submit(2);
        // With higher is better, 2 after 3 is not stored.
        assertEquals(List.of(3L), highest.sent);
    }

    @Test
    void loadsTheRemoteBestWhenThereIsOne() {
        RecordingStore remote = new RecordingStore();
        BestScoreTracker tracker = new BestScoreTracker(null, remote, FEWEST_MOVES);
        tracker.loadRemote();
        // With no remote best, the tracker holds 9999.
        assertEquals(9999, tracker.remoteBest);
        remote.best = 35L;
        tracker.loadRemote();
        // Once the remote store answers with a value, that value replaces 9999.
        assertEquals(35, tracker.remoteBest);
    }
}
