/*
 * Runnable that, when run, tells the audio game it holds to load its next question.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.AudioGameSample2;

public final class AudioGameRunnable implements Runnable {
    public final AudioGameSample2 game;

    public AudioGameRunnable(AudioGameSample2 audioGameSample2) {
        this.game = audioGameSample2;
    }

    @Override
    public final void run() {
        int i = AudioGameSample2.answerCounter;
        this.game.loadNextQuestion();
    }
}
