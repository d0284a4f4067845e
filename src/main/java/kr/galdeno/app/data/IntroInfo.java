/*
 * Intro image name and its update date for AppInfo, each with a plain getter and setter.
 */
package kr.galdeno.app.data;

public class IntroInfo {
    private String img_name;
    private String update_date;

    public String getImg_name() {
        return img_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
