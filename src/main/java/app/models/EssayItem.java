/*
 * Holds one essay's title, content and id; DatabaseHelper sets the id to the essay's index within
 * its level.
 */
package app.models;

public class EssayItem {
    public String title;
    public int id;
    public String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
