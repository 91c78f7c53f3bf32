package app.model;

/**
 * A word or key shown as an option in the war-of-words game. The four-argument form carries a
 * masterword row (set id, word, super category and the raw "meaning=...|phonetic..." text).
 */
public class KeyItem {
    public int id;
    public String text;
    public int setId;
    public String word;
    public String superCategory;
    public String rawMeaning;

    public KeyItem(String text) {
        this.text = text;
    }

    public KeyItem(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public KeyItem(int setId, String word, String superCategory, String rawMeaning) {
        this.setId = setId;
        this.word = word;
        this.superCategory = superCategory;
        this.rawMeaning = rawMeaning;
    }
}
