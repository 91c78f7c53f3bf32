package app.model;

/**
 * A ctrl_language row: key_type_id, key_type_name, key_type_image, key_code,
 * key_type_translation (the language's own name) and its name in the base language.
 */
public class LanguageItem {
    public int id;
    public String name;
    public String imageName;
    public String code;
    public String translationName;
    public String displayName;
    public boolean selected;
    public boolean locked;

    public LanguageItem() {
    }

    public LanguageItem(int id, String name, String imageName, String code) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.code = code;
    }

    public LanguageItem(int id, String name, String imageName, String code, String translationName, String displayName) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.code = code;
        this.translationName = translationName;
        this.displayName = displayName;
    }
}
