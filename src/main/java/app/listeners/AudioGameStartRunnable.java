/*
 * Loads the next question of the audio game held in sample each time it runs, keeping no state of
 * its own.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.AudioGameSample2;

public final class AudioGameStartRunnable implements Runnable{

    public final AudioGameSample2 sample;
    @Override
    public final void run(){
        AudioGameSample2 activity = sample;
        int counter = AudioGameSample2.answerCounter;
        activity.loadNextQuestion();
    }

    public AudioGameStartRunnable(AudioGameSample2 sample){
        this.sample = sample;
    }
}
