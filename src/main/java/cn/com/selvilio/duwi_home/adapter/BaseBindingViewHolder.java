/*
 * Plain view holder that only wraps a row's root view; BaseBindingAdapter creates one for every
 * row.
 */
package cn.com.selvilio.duwi_home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    public BaseBindingViewHolder(View itemView) {
        super(itemView);
    }
}
