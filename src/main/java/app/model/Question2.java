package app.model;

/**
 * A word and its translation for the guess-the-word and scramble games.
 */
public class Question2 {
    public String word;
    public String translation;

    public Question2(String word, String translation) {
        this.word = word;
        this.translation = translation;
    }
}
