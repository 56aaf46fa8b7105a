package app.models;

/**
 * One entry of a word list: the word, how it sounds, what it means and an example.
 */
public class WordItem {
    public String word;
    public String phonetic;
    public String meaning;
    public String example;

    public void setWord(String word) {
        this.word = word;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
