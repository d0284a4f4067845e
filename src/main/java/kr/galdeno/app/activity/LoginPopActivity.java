/*
 * Shows a dimmed login popup whose only result is the typed ID and password. The auth button
 * checks that neither field is empty, then returns both to the calling screen as "id" and "pwd"
 * extras with RESULT_OK. The close button finishes without setting a result. A keypad button
 * toggles a keyboard view and swaps its arrow icon. Two checkboxes show or hide the member and
 * non-member sections.
 */
package kr.galdeno.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kr.galdeno.app.DrawableIds;
import kr.galdeno.app.LayoutIds;
import kr.galdeno.app.StringIds;
import kr.galdeno.app.ViewIds;

/**
 * One click handler serves the close, keypad and auth views, all registered in onCreate.
 */
public class LoginPopActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText idInput, pwdInput;
    private Button keypadButton, authButton;
    private ImageView keyboardView;
    private LinearLayout memberLayout, nonMemberLayout;
    private CheckBox memberCheck, nonMemberCheck;

    //공백항목 확인하기
    private boolean validateInput(){
        if(TextUtils.isEmpty(idInput.getText())){
            Toast.makeText(this, StringIds.empty_id, Toast.LENGTH_SHORT).show();
            idInput.requestFocus();
            return false;
        }

        if(TextUtils.isEmpty(pwdInput.getText())){
            Toast.makeText(this, StringIds.empty_pwd, Toast.LENGTH_SHORT).show();
            pwdInput.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The caller reads both values from the result intent, and finish follows at once so the popup
     * closes with that result.
     */
    private void login(){
        Intent data = new Intent();
        data.putExtra("id", idInput.getText().toString());
        data.putExtra("pwd", pwdInput.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and ids not listed here do nothing.
        int id = v.getId();


        if(id == ViewIds.btn_auth){
            if(validateInput()){
                login();
            }

        }else if(id== ViewIds.btn_close_popup) {
            finish();
        }else if(id == ViewIds.keypad_btn){
            // Showing the keyboard swaps in the fold arrow, and hiding it restores the plain
            // arrow.
            if (keyboardView.getVisibility() != View.VISIBLE) {
                Drawable fold = getResources().getDrawable(DrawableIds.ic_arrow_gray_fold);

                keypadButton.setCompoundDrawablesWithIntrinsicBounds(null, null,fold, null);
                keyboardView.setVisibility(View.VISIBLE);
            } else {
                Drawable arrow = getResources().getDrawable(DrawableIds.ic_arrow_gray);

                keypadButton.setCompoundDrawablesWithIntrinsicBounds(null, null,arrow, null);
                keyboardView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fresh params object carries the dim flag and the 0.7 dim amount. Its other fields keep
        // the class defaults.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);

        setContentView(LayoutIds.activity_login);

        ImageView closeView = findViewById(ViewIds.btn_close_popup);
        closeView.setOnClickListener(this);

        keypadButton = findViewById(ViewIds.keypad_btn);
        keypadButton.setOnClickListener(this);

        authButton = findViewById(ViewIds.btn_auth);
        authButton.setOnClickListener(this);

        idInput = findViewById(ViewIds.edit_id);
        pwdInput = findViewById(ViewIds.edit_pwd);

        keyboardView = findViewById(ViewIds.keyboard);

        memberLayout = findViewById(ViewIds.friend_value);
        memberCheck = findViewById(ViewIds.check01);

        // Checking shows the member section and unchecking hides it. Until the first change,
        // visibility comes from the layout.
        memberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    memberLayout.setVisibility(View.VISIBLE);
                } else {
                    memberLayout.setVisibility(View.GONE);
                }
            }
        });

        nonMemberLayout = findViewById(ViewIds.non_member_order);
        nonMemberCheck = findViewById(ViewIds.check_non_member);
        nonMemberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nonMemberLayout.setVisibility(View.VISIBLE);
                } else {
                    nonMemberLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
