/*
 * Click callbacks that receive a row's item and position. Two nested interfaces add a long-click
 * method: one gets the view holder, and the other also gets the position.
 */
package cn.com.selvilio.duwi_home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: RecyclerView item点击回调接口
 */

public interface OnRecyclerCallback<T>{
    void onItemClickListener(View view, T t, int position);
    void onItemIconClickListener(View view, T t, int position, Object o);

    interface OnNormalCallback<T> extends OnRecyclerCallback<T> {
        void onItemLongClickListener(View view, T t, RecyclerView.ViewHolder viewHolder);
    }

    interface OnPositionCallback<T> extends OnRecyclerCallback<T> {
        void onItemLongClickListener(View view, T t, int position, RecyclerView.ViewHolder viewHolder);
    }
}
