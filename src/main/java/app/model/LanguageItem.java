package app.model;

public class LanguageItem {
}
