package app.model;

/**
 * Score of the match games (image match, word match) and the speech game. Each correct answer is
 * worth 50 points, so the 5 default questions give the 250 points the match score card counts as
 * full marks; each wrong answer takes 10 points off. The score never drops below 0.
 */
public final class ScoreCounter {
    public float score = 0;
    public int wrongAnswers = 0;

    /**
     * correctCount is the caller's number of correct answers so far, this one included.
     */
    public void onCorrectAnswer(int correctCount) {
        score = Math.max(0, correctCount * 50 - wrongAnswers * 10);
    }

    public void onWrongAnswer() {
        wrongAnswers++;
        score = Math.max(0, score - 10);
    }
}
