package app.model;

/**
 * The download credentials of one language pack: its client key and key hash.
 */
public class LanguageInfo {
    public String clientKey;
    public String keyHash;

    public LanguageInfo(String clientKey, String keyHash) {
        this.clientKey = clientKey;
        this.keyHash = keyHash;
    }
}
