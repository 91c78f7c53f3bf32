package app.model;

public class LogInfo {
}
