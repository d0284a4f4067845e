/*
 * A two-button alert asking for consent to marketing push messages; the caller's listeners decide
 * what each answer does.
 */
package kr.galdeno.app.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kr.galdeno.app.R;

/**
 * Asks for consent to marketing push messages.
 */
public class MarketingConsentDialog extends AlertDialog {

    public MarketingConsentDialog(Context context) {
        super(context);
    }

    /**
     * Title and button labels come from string resources read through the given context, and the
     * message is the caller's; calling it again replaces both buttons' listeners.
     */
    public void show(Context context, String message, DialogInterface.OnClickListener agree, DialogInterface.OnClickListener disagree) {
        setTitle(context.getString(R.string.alim_marketing));
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.agree), agree);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.disagree), disagree);
        show();
    }
}
