package app.model;

/**
 * One app of the cross-promotion list shown in the navigation menu.
 */
public class FeaturedApp {
}
