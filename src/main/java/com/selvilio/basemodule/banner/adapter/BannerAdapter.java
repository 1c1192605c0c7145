package com.selvilio.basemodule.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for banner pages: one page per data item. Subclasses create their holders in
 * onCreateHolder and fill them in onBindView, which also receives the page's item and the page
 * count.
 *
 * @param <T>  page data
 * @param <VH> page view holder
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * setDatas never leaves this null; subclasses read it directly.
     */
    protected List<T> mDatas = new ArrayList<>();

    /**
     * The list is kept by reference, as with setDatas.
     */
    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    /**
     * Shows the given list (null means no pages) and redraws. The list is kept by reference, so a
     * caller that changes it later must call a notify method for the banner to follow.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // Reaches the banner's onChanged, which updates the current page and the indicator.
        notifyDataSetChanged();
    }

    /**
     * The item shown on this page, or null for a position outside the data.
     */
    public T getData(int position) {
        // Out of range gives null rather than an exception.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // position is below getItemCount, the list's size, so data is the list's entry there,
        // which may itself be null.
        onBindView(holder, getData(position), position, getItemCount());
    }

    /**
     * Creates the holder for a page of the given view type.
     */
    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Fills a page: data is the page's item, position its index and size the number of pages.
     */
    public abstract void onBindView(VH holder, T data, int position, int size);
}
