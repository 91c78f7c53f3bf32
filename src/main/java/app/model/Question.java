package app.model;

import java.util.ArrayList;

/**
 * One game question built from a masterword row: the set id, the target-language word, the
 * base-language word, the target-language audio file name and the image name. options holds the
 * wrong choices the game adds later.
 */
public class Question {
    public int id;
    public String word;
    public String baseWord;
    public String audioFileName;
    public String image;
    public ArrayList<String> options;

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }
}
