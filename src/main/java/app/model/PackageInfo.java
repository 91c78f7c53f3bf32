package app.model;

public class PackageInfo {
}
