package app.model;

/**
 * A user category row (user_category): its id, status, name in the base language, English name
 * and whether it is selected for the word of the day.
 */
public class Category {
    public int id;
    public int status;
    public String name;
    public String englishName;
    public boolean isSelected;

    public Category(int id, String name, String englishName) {
        this.id = id;
        this.name = name;
        this.englishName = englishName;
    }

    public Category(int id, int status, String name, String englishName) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.englishName = englishName;
    }
}
