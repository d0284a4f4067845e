/*
 * Shows one of two images depending on the view's selected state, and lets either image be
 * replaced from a resource id or a file path. Every change of an image or of the selection ends in
 * showState, so the shown drawable always matches isSelected.
 */
package kr.galdeno.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kr.galdeno.app.R;

/**
 * An on/off switch image: the "on" image shows while selected, the "off" image otherwise.
 */
public class CustomStateButton extends ImageView {

    private Drawable onImage;
    private Drawable offImage;

    public CustomStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        onImage = ContextCompat.getDrawable(context, R.drawable.ic_switch_on);
        offImage = ContextCompat.getDrawable(context, R.drawable.ic_switch_off);
        // Shows the off image at first, since a new view is not selected.
        showState();
    }

    public void setStateResource(String state, int resId) {
        setStateImage(state, ContextCompat.getDrawable(getContext(), resId));
    }

    public void setStateFile(String state, String path) {
        // The drawable is decoded from the file at this path when it is created.
        setStateImage(state, new BitmapDrawable(getResources(), path));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    /**
     * Any state other than "on", null included, replaces the off image.
     */
    private void setStateImage(String state, Drawable image) {
        if ("on".equals(state)) {
            onImage = image;
        } else {
            offImage = image;
        }
        showState();
    }

    private void showState() {
        setImageDrawable(isSelected() ? onImage : offImage);
    }
}
