/*
 * Keeps a running score where an input of 1 adds 100, 2 adds 75, 3 adds 50 and anything else adds
 * 0.
 */
package app.db;

public final class ScoreCounter {
    private static final int DEFAULT_VALUE=0;
    public int score = DEFAULT_VALUE;

    public ScoreCounter() {
    }
    public void addScore(int points) {

        int scoreToAdd = DEFAULT_VALUE;

        if (points == 1) {
            scoreToAdd = 100;
        } else if (points == 2) {
            scoreToAdd = 75;
        } else if (points == 3) {
            scoreToAdd = 50;
        }

       score = scoreToAdd + score;

    }

    public int getScore() {
        // A negative score, for example from ScoreCounter(-20), is reset to 0 and kept that way.
        if (score < DEFAULT_VALUE) {
            score = DEFAULT_VALUE;
        }
        return score;
    }

    public ScoreCounter(int score) {
        super();
        this.score = score;
    }
}
