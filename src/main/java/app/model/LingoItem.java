package app.model;

public class LingoItem {
}
