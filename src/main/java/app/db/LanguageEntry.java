/*
 * Plain data holder for one language package, with its ids, display names, link and enabled flag,
 * filled field by field or through the full constructor.
 */
package app.db;

public final class LanguageEntry {
    public Boolean enabled;
    public String langName;
    public String packageId;
    public String title;
    public String code;
    public String url;

    /**
     * Leaves every field null, including the boxed enabled flag.
     */
    public LanguageEntry() {
    }

    public LanguageEntry(String packageId, String title, String code, String langName, String url, boolean enabled) {
        this.packageId = packageId;
        this.title = title;
        this.code = code;
        this.langName = langName;
        this.url = url;
        this.enabled = enabled;
    }
}
