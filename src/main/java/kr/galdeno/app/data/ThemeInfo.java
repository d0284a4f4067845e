/*
 * Theme block of AppInfo: strings for the backgrounds and text colours of the push top bar, side
 * menu, bottom menu and floating button, plus an update date. Only update_date has a setter, so
 * the other fields stay null unless filled from outside the class's methods.
 */
package kr.galdeno.app.data;

public class ThemeInfo {
    private String update_date;
    private String push_top_bar_bg;
    private String push_top_bar_text_color;
    private String side_menu_bg;
    private String side_menu_text_color;
    private String bottom_menu_bg;
    private String floating_button_bg;

    public String getBottom_menu_bg() {
        return bottom_menu_bg;
    }

    public String getFloating_button_bg() {
        return floating_button_bg;
    }

    public String getPush_top_bar_bg() {
        return push_top_bar_bg;
    }

    public String getPush_top_bar_text_color() {
        return push_top_bar_text_color;
    }

    public String getSide_menu_bg() {
        return side_menu_bg;
    }

    public String getSide_menu_text_color() {
        return side_menu_text_color;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
