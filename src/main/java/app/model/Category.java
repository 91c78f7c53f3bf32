package app.model;

public class Category {
}
