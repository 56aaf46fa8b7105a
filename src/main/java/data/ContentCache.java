package data;

import java.util.ArrayList;

import app.models.QuestionItem;

/**
 * The practice tests' questions, 20 for each practice in practice order; empty until loaded.
 */
public class ContentCache {
    public static ArrayList<QuestionItem> questions = new ArrayList<>();
}
