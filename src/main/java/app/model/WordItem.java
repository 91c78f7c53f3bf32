package app.model;

/**
 * One pair in the matching games: the target-language word, its base-language word or its image
 * name, and whether the pair has been matched.
 */
public class WordItem {
    public String word;
    public String baseWord;
    public String imageName;
    public boolean matched;
}
