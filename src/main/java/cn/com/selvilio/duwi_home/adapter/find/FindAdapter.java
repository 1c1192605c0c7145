/*
 * Shows the Find page's entries as a list of cards. onCreateViewHolder inflates item_find into a
 * FindViewHolder, which looks its four views up once. onBindViewHolder fills those views from the
 * entry at that position and sets the card's tap handler. The entries and the context come from
 * BaseAdapter's dataSetList and context fields, and a tap goes to whatever callback
 * setOnClickLister last stored.
 */
package cn.com.selvilio.duwi_home.adapter.find;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;

import com.bumptech.glide.Glide;
import com.selvilio.networkmodule.bean.ShowData;

/**
 * The Find page: one card per ShowData with its picture, title and subtitle. A tap on a card
 * goes to the click listener's onItemClickListener with that entry.
 */
public class FindAdapter extends BaseAdapter<ShowData> {

    /**
     * Stays null until setOnClickLister runs; taps made before then do nothing.
     */
    private OnRecyclerCallback<ShowData> callback;

    public FindAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void setOnClickLister(OnRecyclerCallback<ShowData> callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's own size parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_find, parent, false);
        return new FindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FindViewHolder findViewHolder = (FindViewHolder) holder;
        ShowData showData = dataSetList.get(position);
        findViewHolder.tvFindTitle.setText(showData.getTitle());
        String subTitle = showData.getSubTitle();
        findViewHolder.tvFindSubTitle.setText(subTitle);
        // An entry without a subtitle takes no room for it.
        findViewHolder.tvFindSubTitle.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
        // Glide ties the load to the given context and replaces any earlier load on this reused
        // ImageView, so a card does not end up with another entry's picture.
        Glide.with(context).load(showData.getImageUrl()).into(findViewHolder.ivFind);
        // The listener is set again on every bind because holders are reused, and it reports the
        // position the card had when it was bound.
        findViewHolder.llFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClickListener(findViewHolder.itemView, showData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list may be set to null when the answer had no entries.
        return dataSetList == null ? 0 : dataSetList.size();
    }

    public static class FindViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llFind;
        public ImageView ivFind;
        public TextView tvFindTitle;
        public TextView tvFindSubTitle;

        /**
         * The lookups run once per holder here, so binding does no view searches.
         */
        public FindViewHolder(@NonNull View itemView) {
            super(itemView);
            llFind = itemView.findViewById(R.id.ll_find);
            ivFind = itemView.findViewById(R.id.iv_find);
            tvFindTitle = itemView.findViewById(R.id.tv_find_title);
            tvFindSubTitle = itemView.findViewById(R.id.tv_find_sub_title);
        }
    }
}
