/*
 * Keeps a running float score that addScore raises and decayScore shrinks.
 */
package app.db;

public final class ScoreTracker {

    public float score = 0;

    /**
     * Adds consecutiveCount * 10, scaled by 50 / count when count is nonzero. Count 4 with
     * consecutiveCount 2 adds 20 / 4 * 50 = 250, while count 0 adds just 20.
     */
    public final void addScore(int count, int consecutiveCount) {
        float delta = consecutiveCount * 10;

        if (count != 0) {
            delta = delta / count * 50;
        }

        score += delta;
    }

    // Lowers a positive score by 10 percent
    public final float decayScore() {
        if (score > 0) {
            score -= (float) (score * 0.1);
        }
        return score;
    }

    public final float getScore() {
        return score;
    }
}
