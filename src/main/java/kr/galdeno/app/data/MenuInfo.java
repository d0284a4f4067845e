/*
 * Menu block of AppInfo: a list of Menu entries, an update date and a hide flag. is_hide has no
 * setter, so it stays false unless set from outside.
 */
package kr.galdeno.app.data;

import java.util.ArrayList;

public class MenuInfo {
    private boolean is_hide;
    private String update_date;
    private ArrayList<Menu> content;

    public ArrayList<Menu> getContent() {
        return content;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public boolean is_hide() {
        return is_hide;
    }

    public void setContent(ArrayList<Menu> content) {
        this.content = content;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
