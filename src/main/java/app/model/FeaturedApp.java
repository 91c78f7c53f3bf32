package app.model;

/**
 * One app of the cross-promotion list shown in the navigation menu.
 */
public class FeaturedApp {
    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
