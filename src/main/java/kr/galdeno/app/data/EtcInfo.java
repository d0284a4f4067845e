/*
 * The list of Menu entries that AppInfo exposes as etc_images, with its update date; it has no
 * setters.
 */
package kr.galdeno.app.data;

import java.util.ArrayList;

public class EtcInfo {
    private String update_date;
    private ArrayList<Menu> content;

    public ArrayList<Menu> getContent() {
        return content;
    }

    public String getUpdate_date() {
        return update_date;
    }

}
