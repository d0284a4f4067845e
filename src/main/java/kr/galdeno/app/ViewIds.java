/*
 * Gives the screens int constants for the view ids they look up.
 */
package kr.galdeno.app;

/**
 * The view ids that the screens read through this class, beside StringIds.
 */
public final class ViewIds {
    /**
     * Each constant copies the matching R.id value, so reading these gives exactly the same ids as
     * R.id; a view id renamed or removed in the layouts must be changed here too, or this class
     * stops compiling.
     */
    public static final int btn_all_checked = R.id.btn_all_checked;
    public static final int btn_auth = R.id.btn_auth;
    public static final int btn_checked = R.id.btn_checked;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_close_popup = R.id.btn_close_popup;
    public static final int btn_delete = R.id.btn_delete;
    public static final int check01 = R.id.check01;
    public static final int checkBox = R.id.checkBox;
    public static final int check_non_member = R.id.check_non_member;
    public static final int dateTextView = R.id.dateTextView;
    public static final int edit_id = R.id.edit_id;
    public static final int edit_pwd = R.id.edit_pwd;
    public static final int friend_value = R.id.friend_value;
    public static final int goDetailPageButton = R.id.goDetailPageButton;
    public static final int imageView = R.id.imageView;
    public static final int keyboard = R.id.keyboard;
    public static final int keypad_btn = R.id.keypad_btn;
    public static final int messageTextView = R.id.messageTextView;
    public static final int non_member_order = R.id.non_member_order;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerview = R.id.recyclerview;
    public static final int splashImageView = R.id.splashImageView;
    public static final int titleTextView = R.id.titleTextView;
    public static final int toolbar = R.id.toolbar;
}
