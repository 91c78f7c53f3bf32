package app.model;

/**
 * The target-language details of one word shown in the word dialog: its rendering, phonetic
 * text, audio file name, new_word_status and whether it is a favourite.
 */
public class WordItem3 {
    public String rendering;
    public String phonetic;
    public String audioFile;
    public int newWordStatus;
    public boolean favourite;
}
