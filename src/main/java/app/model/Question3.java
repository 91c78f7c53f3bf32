package app.model;

import java.util.ArrayList;

/**
 * One war-of-words question: the title asked about, the three prompt items shown, the three
 * correct keys and the wrong keys mixed in with them.
 */
public class Question3 {
    public int id;
    public String title;
    public ArrayList<KeyItem> promptItems;
    public ArrayList<KeyItem> correctKeys;
    public ArrayList<KeyItem> wrongKeys;
    public int targetLanguageId;
}
