/*
 * Push menu block of AppInfo: a list of Menu entries and its update date. content is null until it
 * is set.
 */
package kr.galdeno.app.data;

import java.util.ArrayList;

public class PushMenuInfo {
    private String update_date;
    private ArrayList<Menu> content;

    public ArrayList<Menu> getContent() {
        return content;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setContent(ArrayList<Menu> content) {
        this.content = content;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
