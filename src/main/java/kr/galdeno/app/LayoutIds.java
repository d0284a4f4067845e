package kr.galdeno.app;

/**
 * The layouts that the screens read through this class, beside StringIds.
 */
public final class LayoutIds {
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_push_list = R.layout.activity_push_list;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int item_view_push_list = R.layout.item_view_push_list;
}
