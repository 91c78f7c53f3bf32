package app.model;

public class Contribution {
}
