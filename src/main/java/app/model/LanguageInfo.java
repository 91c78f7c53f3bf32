package app.model;

public class LanguageInfo {
}
