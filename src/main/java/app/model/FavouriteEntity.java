package app.model;

public class FavouriteEntity {
}
