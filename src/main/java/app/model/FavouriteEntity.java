package app.model;

/**
 * A favourite word document copied from one user's Firestore collection to another.
 */
public class FavouriteEntity {
    public int entityId;
    public String appId;
    public String appName;
    public String entityImage;
    public String entityName;
    public String entityTableName;
    public int isAnonymous;
}
