/*
 * Feeds a RecyclerView from a database Cursor and leaves subclasses to fill each row in bindView.
 * The adapter keeps the cursor, a dataValid flag and the _id column index in step. The constructor
 * and swapCursor set all three, and the inner observer flips dataValid and refreshes the list when
 * the cursor reports a change or an invalidation. Item count and ids read the cursor only while
 * dataValid holds, and changeCursor is the call that also closes the cursor it replaces.
 */
package kr.galdeno.app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean dataValid;
    private int idColumn;
    private DataSetObserver observer;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        super();
        this.cursor = cursor;
        dataValid = cursor != null;
        // getColumnIndex gives -1 when the cursor has no _id column, whereas swapCursor uses
        // getColumnIndexOrThrow and fails at once in that case.
        idColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorObserver();
        if (this.cursor != null) this.cursor.registerDataSetObserver(observer);
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // An item's id is the _id of the row at that position; an invalid cursor or a position the
        // cursor cannot reach gives 0.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // Binding while the data is invalid, or at a position the cursor cannot reach, counts as a
        // programming error and throws.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindView(viewHolder, cursor);
    }

    public void changeCursor(Cursor cursor) {
        // changeCursor closes the old cursor; swapCursor hands it back for the caller to close.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            // For the same cursor, null is returned, so changeCursor does not close the cursor
            // still in use.
            return null;
        }

        Cursor oldCursor = cursor;
        // The observer moves with the cursor, so change notices from the replaced cursor no longer
        // reach this adapter.
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (observer != null) {
                newCursor.registerDataSetObserver(observer);
            }
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    public abstract void bindView(VH viewholder, Cursor cursor);

    private class CursorObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
