/*
 * A plain holder whose constructors each fill a different subset of fields. Fields a constructor
 * skips keep Java defaults: 0 for the ints and null for the strings. selected and locked start as
 * Boolean.FALSE.
 */
package app.model;

/**
 * A selectable entry (a category, a language or a word) with its id, name, English name, status
 * and selected flag.
 */
public class CategoryItem2 {
    public int id;
    public String name;
    public String englishName;
    public String displayName;
    public int status;
    public int isSync;
    /**
     * Boxed but initialised to FALSE, so reading it before any assignment yields false rather than
     * null.
     */
    public Boolean selected = Boolean.FALSE;
    public Boolean locked = Boolean.FALSE;

    /**
     * Takes the name before the id, unlike every other constructor.
     */
    public CategoryItem2(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public CategoryItem2(int id, String name, String englishName) {
        this.id = id;
        this.name = name;
        this.englishName = englishName;
    }

    public CategoryItem2(int id, int status, String name) {
        this.id = id;
        this.status = status;
        this.name = name;
    }

    public CategoryItem2(int id, int status, String name, String englishName) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.englishName = englishName;
    }

    /**
     * The only constructor that sets isSync.
     */
    public CategoryItem2(int id, int status, int isSync, String name) {
        this.id = id;
        this.status = status;
        this.isSync = isSync;
        this.name = name;
    }

    /**
     * The only constructor that sets displayName; status stays 0.
     */
    public CategoryItem2(int id, String name, String englishName, String displayName) {
        this.id = id;
        this.name = name;
        this.englishName = englishName;
        this.displayName = displayName;
    }
}
