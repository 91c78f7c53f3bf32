package app.model;

public class UpdateEntry {
}
