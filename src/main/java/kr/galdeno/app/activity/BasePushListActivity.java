/*
 * Shows stored push messages in a list, lets the user select and delete them, and hands a chosen
 * message's link back to the screen that started it. onCreate binds the views, applies theme
 * colours and icon files from BaseApp.appInfo, and then feeds a PushStore cursor to MyListAdapter.
 * While the screen is in the foreground, a broadcast receiver reloads that cursor whenever a push
 * arrives. Edit mode swaps the close and delete icons for the select-all box and the confirm
 * button. The select-all box and the adapter keep each other in step through the ignoreCheckChange
 * flag.
 */
package kr.galdeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.LayoutIds;
import kr.galdeno.app.ViewIds;
import kr.galdeno.app.data.Menu;
import kr.galdeno.app.data.SubImg;
import kr.galdeno.app.db.PushStore;
import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.PrefStore;

/**
 * Acts as its own click, item-action and checkbox listener, so the buttons, the select-all box and
 * the adapter all report back to the methods below.
 */
abstract public class BasePushListActivity extends AppCompatActivity implements View.OnClickListener, MyListAdapter.ItemActionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 푸시 수신 브로드캐스트를 받으면 어답터의 커서를 갱신한다.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("BasePushListActivity", "onReceive() called");
            // Each broadcast replaces the whole cursor with a fresh query rather than inserting
            // only the new row.
            if (adapter != null) {
                adapter.changeCursor(pushStore.getAll());
            }
        }
    };
    /**
     * 푸시 메시지를 조회, 삭제를 처리하는 클래스
     */
    private PushStore pushStore;
    /**
     * 푸시 메세지 리스트를 보여주기 위한 뷰 컴포넌트
     */
    private RecyclerView recyclerView;
    /**
     * 푸시 메세지 관련 이미지 뷰
     */
    protected ImageView closeButton, deleteButton, checkedButton;
    /**
     * 푸시 메세지의 전체 선택/해제 체크 박스
     */
    protected CheckBox allCheckBox;
    /**
     * 편집 모드. true : 체크박스 활성화
     */
    private boolean editMode;
    /**
     * 푸시 메세지의 전체 선택/해제 제어 변수
     */
    private boolean ignoreCheckChange;
    /**
     * 푸시 메세지리스트를 보여주기 위한 어답터
     */
    private MyListAdapter adapter;


    protected Toolbar toolbar;
    protected TextView titleTextView;

    /**
     * 편집 모드에서 삭제 처리
     */
    private void deleteSelected() {
        // With select-all ticked, the whole table is cleared in one call instead of deleting by
        // the checked ids.
        if (allCheckBox.isChecked()) {
            pushStore.clearAll();
        } else {
            pushStore.deleteByIds(adapter.getCheckedIds());
        }
        pushStore.close();
        // Emptying the checked ids makes the next edit session start with nothing selected; the
        // requery then drops the deleted rows from the list.
        adapter.getCheckedIds().clear();
        adapter.changeCursor(pushStore.getAll());
    }

    /**
     * 뷰 컴포넌트를 바인딩 한다.
     */
    private void bindViews() {
        recyclerView = this.findViewById(ViewIds.recyclerview);
        closeButton = this.findViewById(ViewIds.btn_close);
        closeButton.setOnClickListener(this);
        deleteButton = this.findViewById(ViewIds.btn_delete);
        deleteButton.setOnClickListener(this);
        allCheckBox = this.findViewById(ViewIds.btn_all_checked);
        allCheckBox.setOnCheckedChangeListener(this);
        checkedButton = this.findViewById(ViewIds.btn_checked);
        checkedButton.setOnClickListener(this);

        toolbar = this.findViewById(ViewIds.toolbar);
        titleTextView = this.findViewById(ViewIds.titleTextView);
    }

    /**
     * 편집 모드의 화면을 업데이트한다.
     */
    private void updateEditMode() {
        // The two branches are exact opposites, so only one pair of controls is visible at a time:
        // select-all and confirm in edit mode, close and delete otherwise.
        adapter.setCheckBoxVisible(editMode);

        if (editMode) {
            allCheckBox.setVisibility(View.VISIBLE);
            checkedButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            allCheckBox.setVisibility(View.GONE);
            checkedButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 아이콘을 파일로부터 읽어와 뷰에 장착한다.
     */
    private void loadIcon(ImageView button, String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        button.setImageBitmap(bitmap);
    }

    /**
     * The "on" image is used while checked and every other image while unchecked, in any order.
     */
    public StateListDrawable buildStateDrawable(ArrayList<SubImg> list, String path) {
        StateListDrawable bg = new StateListDrawable();
        for (SubImg img : list) {
            // path is joined to the file name with no separator, so it must already end with one;
            // onCreate ensures this by appending File.separator.
            String   file   = path + img.getImg_name();
            // decodeFile returns null when the file is missing or cannot be decoded, and that null
            // bitmap is still added as a state.
            Bitmap   bitmap = BitmapFactory.decodeFile(file);
            if (img.getState().equals("on")) {
                Logger.info("BasePushListActivity", "on : " + file);
                bg.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(getResources(), bitmap));
            } else {
                Logger.info("BasePushListActivity", "normal : " + file);
                bg.addState(new int[]{-android.R.attr.state_checked}, new BitmapDrawable(getResources(), bitmap));
            }
        }
        return bg;
    }

    /**
     * 페이지 이동을 처리한다.
     */
    @Override
    public void openPage(String url) {
        Logger.info("BasePushListActivity", "url : " + url);
        // The link goes back in the result under the key "detail_link" with RESULT_OK, and the
        // screen closes so the caller can act on it.
        Intent intent = new Intent();
        intent.putExtra("detail_link", url);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** 어답터에서 전체 선택 상태가 바뀌면 체크 박스에 반영한다. */
    @Override
    public void onAllCheckChanged(boolean value) {
        Logger.info("BasePushListActivity", "onAllChecked(" + value + ") called");
        // setChecked fires onCheckedChanged only when the state really changes, so the flag is set
        // only in that case. If it were set otherwise, it would stay true and swallow the user's
        // next tap on the box.
        if (allCheckBox.isChecked() != value) {
            ignoreCheckChange = true;
        }
        allCheckBox.setChecked(value);
    }

    /** 전체 선택 체크 이벤트 처리 */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        Logger.info("BasePushListActivity", "onCheckedChanged(" + value + ") called");
        Logger.info("BasePushListActivity", "onControlCheckboxByListener : " + ignoreCheckChange);

        // A change the adapter caused is not sent back to it as a setAllChecked call. The flag is
        // reset on every call, so it covers exactly one change.
        if (!ignoreCheckChange) {
            adapter.setAllChecked(value);
        }
        ignoreCheckChange = false;
    }

    /**
     * 버튼 클릭을 처리한다.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 삭제 버튼을 클릭하면 편집 모드 토글
        if (id == ViewIds.btn_delete) {
            // Each tap flips the mode, so the same icon both enters and leaves edit mode.
            editMode = !editMode;
            updateEditMode();
        }
        // 닫기 버튼은 액티비티를 종료시킨다.
        else if (id == ViewIds.btn_close) {
            finish();
        }
        // 선택 항목 삭제 후 편집 모드 해제
        else if (id == ViewIds.btn_checked) {
            // Confirm always ends edit mode after deleting, even when nothing was checked.
            deleteSelected();
            editMode = false;
            updateEditMode();
        }
    }

    /**
     * 액티비티가 생성될때 호출되는 메소드. 화면을 초기화하고 푸시 관련 데이터를 DB로부터 얻어와서 보여주기 위한 작업을 처리한다.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_push_list);
        PrefStore prefStore = new PrefStore(this);
        // Opening the list counts as reading the messages: the read flag is set and badge_count is
        // reset to 0.
        prefStore.putBoolean("is_read_push_msg", true);
        prefStore.putInt("badge_count", 0);

        // Views must be bound before the theme and icon code below, which uses the toolbar, the
        // title and the buttons.
        bindViews();

        // 테마 설정
        try {
            // Theme colours are stored without the leading '#', which is added here. A bad value
            // makes parseColor throw, so the catch keeps the layout's colours and the title colour
            // line is skipped as well.
            toolbar.setBackgroundColor(Color.parseColor("#" + BaseApp.appInfo.getTheme().getPush_top_bar_bg()));
            titleTextView.setTextColor(Color.parseColor("#" + BaseApp.appInfo.getTheme().getPush_top_bar_text_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 아이콘 교체
            for (Menu menu : BaseApp.appInfo.getPush_menu().getContent()) {
                String file = getFilesDir() + File.separator + menu.getImg_name();
                Logger.info("BasePushListActivity", "file : " + menu.getImg_name());
                // A menu with no image name carries an on/off image list instead, used as the
                // select-all box's checked and unchecked graphic.
                if (menu.getImg_name() == null) {
                    Logger.info("BasePushListActivity", "on_off");
                    StateListDrawable bg = buildStateDrawable(menu.getImgs(), getFilesDir() + File.separator);

                    allCheckBox.setButtonDrawable(bg);
                } else {
                    // 파일이 있는지 확인후 아이콘 교체
                    if (new File(file).exists()) {
                        String    title     = menu.getTitle();
                        ImageView imageView = null;
                        // A null title throws here, and because the try covers the whole loop, any
                        // exception stops the remaining menus from being applied.
                        if (title.equalsIgnoreCase("close")) {
                            //close
                            imageView = closeButton;
                        } else if (title.equalsIgnoreCase("delete")) {
                            //delete
                            loadIcon(checkedButton, file);
                            // The "delete" image serves both the delete button and the confirm
                            // button shown in edit mode.
                            imageView = deleteButton;
                        }
                        // Titles other than close and delete leave imageView null, so their files
                        // are ignored.
                        if (imageView != null)
                            loadIcon(imageView, file);
                    } else {
                        Logger.error("BasePushListActivity", "fileNotExist");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushStore = new PushStore(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        Cursor cursor = pushStore.getAll();
        adapter = new MyListAdapter(this, cursor);
        adapter.setItemActionListener(this);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The list's cursor and the store are released with the screen.
     */
    @Override
    protected void onDestroy() {
        // swapCursor(null) hands back the cursor the list held, which is then closed.
        adapter.swapCursor(null).close();
        pushStore.close();
        super.onDestroy();
    }

    /**
     * 푸시 수신 리시버를 해제한다.
     */
    @Override
    protected void onPause() {
        // Unregistering here pairs with registering in onResume. Android throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay balanced.
        unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * 푸시 수신 리시버를 등록한다.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts with this exact action string reach the receiver, and only between
        // onResume and onPause.
        registerReceiver(receiver, new IntentFilter("kr.galdeno.app.PUSH_RECEIVED"));
    }
}
