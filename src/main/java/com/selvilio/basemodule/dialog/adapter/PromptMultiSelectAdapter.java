/*
 * Shows text records as ItemCheckView rows and tracks the checked rows as a set of positions. The
 * constructor seeds that set by matching records against the given selected texts. A row tap flips
 * that row's position in the set and redraws only that row, and getSelectedItem turns the set back
 * into texts. The positions index into the records list, which is kept by reference, so they stay
 * meaningful only while that list keeps its order and size.
 */
package com.selvilio.basemodule.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.view.ItemCheckView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Multiple-choice list for the prompt multi-select dialog; a row tap toggles its check mark.
 */
public class PromptMultiSelectAdapter extends RecyclerView.Adapter<PromptMultiSelectAdapter.ViewHolder> {

    private Context context;
    private List<String> records;
    /**
     * Positions currently checked. Kept by position rather than text so that equal entries can be
     * told apart.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    /**
     * Every record that equals an entry of selectedList starts checked; the caller's list itself
     * is never changed.
     */
    public PromptMultiSelectAdapter(Context context, List<String> records, List<String> selectedList) {
        this.context = context;
        this.records = records;
        if (records != null && selectedList != null) {
            for (int i = 0; i < records.size(); i++) {
                // contains compares with equals, so every copy of a selected text starts checked:
                // records [A, B, A] with selectedList [A] give positions 0 and 2.
                if (selectedList.contains(records.get(i))) {
                    selectedPositions.add(i);
                }
            }
        }
    }

    /**
     * The checked records in list order, as a new list.
     */
    public List<String> getSelectedItem() {
        List<String> selected = new ArrayList<>();
        // Walking the positions in order, rather than iterating the set, gives list order whatever
        // the HashSet order is: positions {2, 0} yield record 0, then record 2.
        for (int i = 0; i < getItemCount(); i++) {
            if (selectedPositions.contains(i)) {
                selected.add(records.get(i));
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCheckView itemView = new ItemCheckView(parent.getContext());
        // Rows are built in code, full width and as tall as their content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemCheckView.setContentText(records.get(position));
        holder.itemCheckView.setCheck(selectedPositions.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because the
                // row may have moved since. NO_POSITION means the row is no longer in the adapter.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // The int is boxed for Set.remove(Object), which returns false when the position
                // was unchecked, so this one test toggles the row either way.
                if (!selectedPositions.remove(clicked)) {
                    selectedPositions.add(clicked);
                }
                // Only this row's check mark is updated; no notify call is made.
                holder.itemCheckView.setCheck(selectedPositions.contains(clicked));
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
