package app.model;

/**
 * A contribution saved in firebase_contribution that still has to be uploaded.
 */
public class PendingContribution {
    public int id;
    public String category;
    public String postDetails;
    public String timestamp;
    public String audioPath;

    public PendingContribution(int id, String category, String postDetails, String timestamp, String audioPath) {
        this.id = id;
        this.category = category;
        this.postDetails = postDetails;
        this.timestamp = timestamp;
        this.audioPath = audioPath;
    }
}
