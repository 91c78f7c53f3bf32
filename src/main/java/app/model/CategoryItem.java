package app.model;

public class CategoryItem {
}
