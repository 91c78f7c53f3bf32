package app.model;

public class FeaturedApp {
}
