package app.model;

public class PurchaseDetails {
}
