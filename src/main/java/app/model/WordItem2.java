package app.model;

/**
 * One word (or one potpourri grid cell). word is the base-language word, translation the
 * target-language word and phonetic its phonetic text; audioFile and baseAudio are the voice file
 * names of the target and base word. unlocked is the masterword is_sample flag (1 = free) and
 * newWordStatus the new_word_status flag. A grid header cell holds a language: id is its
 * key_type_id and word its name.
 */
public class WordItem2 {
    public int id;
    public String word;
    public String translation;
    public String phonetic;
    public String audioFile;
    public String baseAudio;
    public String imagePath;
    public int unlocked;
    public int newWordStatus;
    public int languageId;
    public String keyType;
    public boolean isFavourite;

    public WordItem2() {
    }

    public WordItem2(int id) {
        this.id = id;
    }

    public WordItem2(String word, int id) {
        this.word = word;
        this.id = id;
    }

    public WordItem2(int id, String word, String translation) {
        this.id = id;
        this.word = word;
        this.translation = translation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordId() {
        return id;
    }

    public String getBaseWord() {
        return word;
    }

    public void setBaseWord(String baseWord) {
        this.word = baseWord;
    }

    public void setBaseWordScript(String baseWordScript) {
        this.baseAudio = baseWordScript;
    }

    public String getTargetWord() {
        return translation;
    }

    public void setTargetWord(String targetWord) {
        this.translation = targetWord;
    }

    public void setTargetPhonetic(String targetPhonetic) {
        this.phonetic = targetPhonetic;
    }

    public void setTargetTransScript(String targetTransScript) {
        this.audioFile = targetTransScript;
    }

    public int getDefaultCategory() {
        return unlocked;
    }

    public void setDefaultCategory(int defaultCategory) {
        this.unlocked = defaultCategory;
    }

    public void setImage(String image) {
        this.imagePath = image;
    }

    public int getNewWordStatus() {
        return newWordStatus;
    }

    public void setNewWordStatus(int newWordStatus) {
        this.newWordStatus = newWordStatus;
    }
}
