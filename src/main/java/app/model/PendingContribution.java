package app.model;

public class PendingContribution {
}
