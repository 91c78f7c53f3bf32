package app.model;

/**
 * A super category shown in the category lists: its id, name in the base language, image path,
 * word count and English name.
 */
public class CategoryItem {
    public int id;
    public String name;
    public String imagePath;
    public int wordCount;
    public String englishName;

    public CategoryItem(int id, String name, String imagePath) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
    }
}
