/*
 * Floating button settings: image name, show flag, location string and update date. It has getters
 * only, so nothing in its methods sets them.
 */
package kr.galdeno.app.data;

public class FloatingButtonInfo {
    private String img_name;
    private boolean is_show;
    private String location;
    private String update_date;

    public String getImg_name() {
        return img_name;
    }

    public String getLocation() {
        return location;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public boolean is_show() {
        return is_show;
    }

}
