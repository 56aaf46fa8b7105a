package app.models;

/**
 * A multiple choice question. correctAnswer holds the text of the right choice.
 */
public class QuestionItem {
    public String text;
    public String choiceA;
    public String choiceB;
    public String choiceC;
    public String choiceD;
    public String correctAnswer;
}
