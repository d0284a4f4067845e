/*
 * Holds the app configuration returned to the app. On top of ResponseData's code, error message
 * and reqact, it carries page URLs, a version code with a force-update flag, and nested blocks for
 * intro, menus, push menu, theme, extra images and floating button. It has only getters and
 * setters, with no logic.
 */
package kr.galdeno.app.data;

public class AppInfo extends ResponseData{

    private String base_url;
    private String basket_url;
    private String mypage_url;
    private String tsk;
    private String update_date;
    /**
     * Exposed through getVersionCode, not the underscore name used by the other getters.
     */
    private int version_code;

    /**
     * tsk, version_code, force_update, theme, etc_images and floating_button have no setter. Its
     * methods never assign them, so they keep 0, false or null unless set from outside, such as by
     * a reflective JSON mapper.
     */
    private boolean force_update;

    /**
     * Each nested block carries its own update_date.
     */
    private IntroInfo intro;
    private MenuInfo menu;
    private SideMenuInfo side_menu;
    private PushMenuInfo push_menu;
    private ThemeInfo theme;
    private EtcInfo etc_images;
    private FloatingButtonInfo floating_button;

    public String getBase_url() {
        return base_url;
    }

    public String getBasket_url() {
        return basket_url;
    }

    public EtcInfo getEtc_images() {
        return etc_images;
    }

    public FloatingButtonInfo getFloating_button() {
        return floating_button;
    }

    public IntroInfo getIntro() {
        return intro;
    }

    public MenuInfo getMenu() {
        return menu;
    }

    public String getMypage_url() {
        return mypage_url;
    }

    public PushMenuInfo getPush_menu() {
        return push_menu;
    }

    public SideMenuInfo getSide_menu() {
        return side_menu;
    }

    public ThemeInfo getTheme() {
        return theme;
    }

    public String getTsk() {
        return tsk;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public int getVersionCode() {
        return version_code;
    }

    public boolean isForce_update() {
        return force_update;
    }


    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setBasket_url(String basket_url) {
        this.basket_url = basket_url;
    }

    public void setIntro(IntroInfo intro) {
        this.intro = intro;
    }

    public void setMenu(MenuInfo menu) {
        this.menu = menu;
    }

    public void setMypage_url(String mypage_url) {
        this.mypage_url = mypage_url;
    }

    public void setPush_menu(PushMenuInfo push_menu) {
        this.push_menu = push_menu;
    }

    public void setSide_menu(SideMenuInfo side_menu) {
        this.side_menu = side_menu;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
