/*
 * Shows a list of strings as check rows and keeps the single choice in selectedIndex, which
 * onBindViewHolder reads to draw each row's check mark. A row tap moves selectedIndex and redraws
 * only the previously checked row and the tapped one. With a dialog, the tap also closes it and
 * reports the index.
 */
package com.selvilio.basemodule.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.dialog.listener.OnSelectedListener;
import com.selvilio.basemodule.view.ItemCheckView;

import java.util.List;

/**
 * Single-choice list for the prompt select dialogs; each row is an ItemCheckView whose check mark
 * shows the chosen entry.
 */
public class PromptSelectAdapter extends RecyclerView.Adapter<PromptSelectAdapter.ViewHolder> {

    private Context context;
    private List<String> records;
    /**
     * Any value outside 0..size-1, such as -1, matches no row, so no row is checked; after
     * construction, only taps change it.
     */
    private int selectedIndex;
    private OnSelectedListener selectedListener;
    private AlertDialog alertDialog;

    /**
     * With a dialog, a row tap reports the index to the listener at once and closes the dialog.
     * With a null dialog, a tap only moves the check mark and the caller reads getSelectedIndex
     * when it confirms. selectedIndex -1 starts with nothing checked.
     */
    public PromptSelectAdapter(Context context, List<String> records, int selectedIndex,
                               OnSelectedListener selectedListener, AlertDialog alertDialog) {
        this.context = context;
        this.records = records;
        this.selectedIndex = selectedIndex;
        this.selectedListener = selectedListener;
        this.alertDialog = alertDialog;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is built in code with no parent, so it needs layout params here; its width
        // fills the list.
        ItemCheckView itemView = new ItemCheckView(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemCheckView.setContentText(records.get(position));
        holder.itemCheckView.setCheck(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from bind, because rows may
                // have moved since; while a layout change is pending it is NO_POSITION and the tap
                // is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selectedIndex;
                selectedIndex = clicked;
                // Starting from -1, a tap on row 2 redraws row 2 only, because -1 is not a real
                // row.
                if (old >= 0 && old < getItemCount()) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(clicked);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    if (selectedListener != null) {
                        // The raw listener receives the index boxed as an Integer, after the
                        // dialog is dismissed.
                        selectedListener.onSelected(clicked);
                    }
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemCheckView itemCheckView;

        public ViewHolder(@NonNull ItemCheckView itemView) {
            super(itemView);
            itemCheckView = itemView;
        }
    }
}
