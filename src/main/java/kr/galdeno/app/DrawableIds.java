package kr.galdeno.app;

/**
 * The drawables that the screens read through this class, beside StringIds.
 */
public final class DrawableIds {
    public static final int ic_arrow_gray = R.drawable.ic_arrow_gray;
    public static final int ic_arrow_gray_fold = R.drawable.ic_arrow_gray_fold;
}
