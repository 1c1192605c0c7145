/*
 * Shows a list of strings as one text row each in a RecyclerView and colours each row by comparing
 * its text with string resources. A row that exactly equals the delete or confirm-cancel string is
 * red. A row that contains the cancel-share string is grey, and every other row is black. Tapping
 * a row passes its position and the AlertDialog given to the constructor to the click listener.
 */
package com.selvilio.basemodule.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.R;

import java.util.List;

public class MyArrayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> mList;
    private OnItemClickListener clickListener;
    public interface OnItemClickListener {
        void onItemClick(int pos,AlertDialog dialog);
    }

    public MyArrayAdapter(Context context, List<String> list, OnItemClickListener clickListener,AlertDialog alertDialog) {
        this.context = context;
        this.mList = list;
        this.clickListener = clickListener;
        this.alertDialog=alertDialog;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's own
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv.setText(mList.get(position));
        String confirmCancel=context.getResources().getString(R.string.confirm_cancel_the_share);
        // The exact-match red check runs before the substring check, so text equal to the
        // confirm-cancel string stays red even if it also contains the cancel-share text.
        if(mList.get(position).equals(context.getResources().getString(R.string.delete))||mList.get(position).equals(confirmCancel)){
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_D0021B));
        }else if(mList.get(position).contains(context.getResources().getString(R.string.cancel_the_share))){
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else{
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_000000));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case a tap does nothing; the position passed
                // is the one captured when the row was bound.
                if (clickListener != null)
                    clickListener.onItemClick(position,alertDialog);
            }
        });
    }

    /**
     * This dialog is only forwarded to the listener; the adapter itself never shows or dismisses
     * it.
     */
    private AlertDialog alertDialog;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_dg, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item);
        }
    }
}
