package app.model;

public class FirestoreDocument {
}
