/*
 * Drives the login pop-up in Robolectric and checks its behaviour from outside. It covers the ID
 * and password checks with their toasts and focus moves, the result it returns, the check boxes
 * that show or hide sections, the keypad toggle and the close button. Each test starts from a
 * freshly set-up activity.
 */
package kr.galdeno.app.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.galdeno.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPopActivityTest {

    private LoginPopActivity login;

    @Before
    public void open() {
        // setup() runs create, start and resume, so views are inflated and listeners wired before
        // a test touches them.
        login = Robolectric.buildActivity(LoginPopActivity.class).setup().get();
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so toasts and focus changes are
        // in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAuthButtonChecksBothFieldsThenReturnsThem() {
        EditText id = login.findViewById(R.id.edit_id);
        EditText pwd = login.findViewById(R.id.edit_pwd);
        // Focus goes to the password field first, so the next assertion shows the empty-ID check
        // moving focus back to the ID field.
        pwd.requestFocus();
        click(R.id.btn_auth);
        assertEquals(login.getString(R.string.empty_id), ShadowToast.getTextOfLatestToast());
        assertTrue(id.hasFocus());

        id.setText("kim");
        click(R.id.btn_auth);
        assertEquals(login.getString(R.string.empty_pwd), ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.hasFocus());
        // Neither failed check has closed the pop-up; it finishes below once both fields are
        // filled.
        assertFalse(login.isFinishing());

        pwd.setText("secret");
        click(R.id.btn_auth);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("kim", shadowOf(login).getResultIntent().getStringExtra("id"));
        assertEquals("secret", shadowOf(login).getResultIntent().getStringExtra("pwd"));
    }

    @Test
    public void checkBoxesShowTheirSectionsTheKeypadFoldsAndCloseFinishes() {
        View member = login.findViewById(R.id.friend_value);
        View nonMember = login.findViewById(R.id.non_member_order);
        ((CheckBox) login.findViewById(R.id.check01)).setChecked(false);
        assertEquals(View.GONE, member.getVisibility());
        ((CheckBox) login.findViewById(R.id.check_non_member)).setChecked(true);
        assertEquals(View.VISIBLE, nonMember.getVisibility());
        ((CheckBox) login.findViewById(R.id.check01)).setChecked(true);
        assertEquals(View.VISIBLE, member.getVisibility());

        Button keypad = login.findViewById(R.id.keypad_btn);
        click(R.id.keypad_btn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.keyboard).getVisibility());
        // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow whose resource
        // flips with each toggle.
        assertEquals(R.drawable.ic_arrow_gray_fold, shadowOf(keypad.getCompoundDrawables()[2]).getCreatedFromResId());
        click(R.id.keypad_btn);
        assertEquals(View.GONE, login.findViewById(R.id.keyboard).getVisibility());
        assertEquals(R.drawable.ic_arrow_gray, shadowOf(keypad.getCompoundDrawables()[2]).getCreatedFromResId());

        click(R.id.btn_close_popup);
        assertTrue(login.isFinishing());
    }
}
