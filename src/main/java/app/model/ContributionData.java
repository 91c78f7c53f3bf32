package app.model;

public class ContributionData {
}
