/*
 * Binds rows of a push-message cursor into a RecyclerView list and tracks which rows the user has
 * checked. bindView reads each row's columns, shows the thumbnail and detail button by message
 * type, rewires the check box and detail button, and loads the image into the thumbnail. The
 * checked row ids live in one map that is shared by the per-row listeners, setAllChecked,
 * setCheckBoxVisible and getCheckedIds. An optional ItemActionListener is told when taps make the
 * selection reach or leave the full row count, and when a detail button is tapped.
 */
package kr.galdeno.app.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.galdeno.app.LayoutIds;
import kr.galdeno.app.ViewIds;
import kr.galdeno.app.data.PushMsg;
import kr.galdeno.app.util.CursorRecyclerAdapter;
import kr.galdeno.app.util.Logger;

public class MyListAdapter extends CursorRecyclerAdapter<MyListAdapter.ViewHolder> {

    /**
     * Passed to Picasso on every bind to load thumbnails.
     */
    Context context;
    private ItemActionListener itemListener;
    /**
     * Read on each bind: false hides every row's box. Only setCheckBoxVisible changes it, and that
     * also empties the selection.
     */
    private boolean checkBoxVisible;

    /**
     * Used as a set of checked row ids, with each id stored as both key and value. Checking the
     * same id twice leaves the size unchanged, and the listeners compare that size with the
     * cursor's row count.
     */
    private HashMap<Integer, Integer> checkedItems = new HashMap<>();
    /**
     * True while every row counts as checked. Each bind shows it, or the row's own check, in that
     * row's check box.
     */
    private boolean allChecked;

    public MyListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    /**
     * Copies the map's keys into a new list, in the map's iteration order rather than row order.
     * An empty selection gives an empty list, and editing the returned list does not change the
     * selection.
     */
    public List<Integer> getCheckedIds(){
        List<Integer> idList = new ArrayList<>();
        Object[] list = checkedItems.keySet().toArray();
        for(int i=0; i< list.length; i++){
            idList.add((Integer) list[i]);
        }
        return idList;
    }


    /**
     * Looks up each child view once per inflated row, so each bind only sets values on the stored
     * views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView messageText;
        TextView dateText;
        Button detailButton;
        ImageView thumbnail;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.titleTextView);
            messageText = itemView.findViewById(ViewIds.messageTextView);
            dateText = itemView.findViewById(ViewIds.dateTextView);
            detailButton = itemView.findViewById(ViewIds.goDetailPageButton);
            thumbnail = itemView.findViewById(ViewIds.imageView);
            checkBox = itemView.findViewById(ViewIds.checkBox);
        }
    }

    @Override
    public void bindView(final ViewHolder holder, Cursor cursor) {

        // The PushMsg type selects which of the thumbnail and detail button show. An unknown type
        // leaves whatever visibility the recycled holder had from its previous bind.
        int type = cursor.getInt(cursor.getColumnIndex("type"));

        // 푸시 메시지 타입에 따른 화면 변경
        switch (type){
            case PushMsg.TYPE_JUST_MSG:  //Text, Link 없을때...
                holder.thumbnail.setVisibility(View.GONE);
                holder.detailButton.setVisibility(View.GONE);
                break;
            case PushMsg.TYPE_TEXT_WITH_LINK:  //Text, Link 만 있을때...
                holder.thumbnail.setVisibility(View.GONE);
                holder.detailButton.setVisibility(View.VISIBLE);
                break;
            case PushMsg.TYPE_BIG_PICTURE:  // 이미지만 있을때
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                break;
            case PushMsg.TYPE_PIC_WITH_LINK: //그 외 다 있을때 이미지, Text, Link
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // 체크 박스가 노출될 때
        if(checkBoxVisible){
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The id and row count are captured as finals, so the listener below keeps the values from
        // this bind, even after the holder is reused for another row.
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        final int count = cursor.getCount();


        // 체크 박스 선택 관련 이벤트
        // The recycled holder's old listener is removed first, so it cannot uncheck its old row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(allChecked || checkedItems.containsKey(id));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For example, with 5 rows and 4 checked, checking the fifth makes the size 5,
                // equal to count, so the listener is told true and the flag is set. With no
                // listener set, the flag is not changed here.
                if (isChecked) {
                    checkedItems.put(id, id);

                    // 전체 선택 후
                    if(itemListener != null && !allChecked && count == checkedItems.size()){
                        itemListener.onAllCheckChanged(true);
                        allChecked = true;
                    }
                } else {
                    checkedItems.remove(id);
                    // 모두 체크된 상태에서 취소한 경우
                    Logger.info("MyListAdapter", "isAllChecked : "+allChecked);
                    Logger.info("MyListAdapter", "count : "+count);
                    Logger.info("MyListAdapter", "deleteList.size() : "+checkedItems.size());
                    // For example, with all 5 rows checked under allChecked, unchecking one leaves
                    // 4, not 5, so the flag is cleared and the listener is told false.
                    if(itemListener != null && allChecked && count != checkedItems.size()){
                        allChecked = false;
                        itemListener.onAllCheckChanged(false);
                    }
                }
            }
        });

        // 이미지 불러오기

        Picasso.with(context)
                .load(cursor.getString(cursor.getColumnIndex("img_url")))
                .into(holder.thumbnail);

        holder.titleText.setText(cursor.getString(cursor.getColumnIndex("title")));
        holder.messageText.setText(cursor.getString(cursor.getColumnIndex("message")));
        // Captured per bind, so a tap opens the link of the row now shown. Each rebind replaces
        // the click listener.
        final String pageLink = cursor.getString(cursor.getColumnIndex("page_link"));
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (itemListener != null) {
                    Logger.info("MyListAdapter", "url : "+pageLink);
                    itemListener.openPage(pageLink);
                }
            }
        });
        holder.dateText.setText(cursor.getString(cursor.getColumnIndex("insert_time")));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent gives the item its layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(LayoutIds.item_view_push_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Replaces the tracked selection with every row's id, or with none, and rebinds every row, so
     * each box is redrawn from the new flag.
     */
    public void setAllChecked(boolean isAllChecked){
        Logger.info("MyListAdapter", "setAllChecked("+isAllChecked+") called");
        allChecked = isAllChecked;
        // 하부 리스트의 체크 값들을 초기화
        checkedItems.clear();
        // The loop runs only when isAllChecked is true. It stores getItemId for each position,
        // cast to int, so with 3 items the map ends with 3 entries. With false, the map stays
        // empty.
        for (int i = 0; isAllChecked && i < getItemCount(); i++) {
            int id = (int) getItemId(i);
            checkedItems.put(id, id);
        }
        // Rebinds the rows so that each box is redrawn from allChecked and the map. The listener
        // is not told of this change.
        notifyDataSetChanged();
    }

    public void setCheckBoxVisible(boolean checkBoxVisible){
        this.checkBoxVisible = checkBoxVisible;
        // The selection is emptied on any visibility change, whether shown or hidden. allChecked
        // is left as it was.
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * May be null; each callback checks for this first.
     */
    public void setItemActionListener(ItemActionListener itemActionListener){
        this.itemListener = itemActionListener;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);

        // Logs after the superclass swaps the cursor. The second log prints the new cursor's
        // column count.
        Logger.info("MyListAdapter", "changeCursor() called");
        Logger.info("MyListAdapter", "cursor count : "+cursor.getColumnCount());
    }

    /**
     * onAllCheckChanged fires only from check-box taps, not from setAllChecked. openPage receives
     * the row's page_link string as read from the cursor.
     */
    public interface ItemActionListener{
        void onAllCheckChanged(boolean checked);
        void openPage(String url);
    }
}
