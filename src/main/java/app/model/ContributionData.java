package app.model;

/**
 * A user's contribution for one word. The optional texts start as "NA", which the upload leaves
 * out; postDetails collects the uploaded fields as "key#value|".
 */
public class ContributionData {
    public String tableName;
    public String dateTime;
    public String appName;
    public String appId;
    public int wordSetId;
    public String word;
    public String category = "NA";
    public String phonetic = "NA";
    public String rendering = "NA";
    public String similarWords = "NA";
    public String oppositeWords = "NA";
    public String root = "NA";
    public String usage = "NA";
    public String baseLanguageName = "NA";
    public String targetLanguageName = "NA";
    public String audioFileId = "NA";
    public String audioFilePath;
    public String userName = "NA";
    public String postDetails = "";
}
