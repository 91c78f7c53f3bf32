package app.model;

public class SelectableWord {
}
