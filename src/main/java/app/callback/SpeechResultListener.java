package app.callback;

/**
 * Marks the host of the word-selection adapters (WordsSelectionActivity).
 */
public interface SpeechResultListener {
}
