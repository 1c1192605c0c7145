/*
 * Data-binding RecyclerView adapter driven by an ObservableArrayList. While a RecyclerView is
 * attached, a ListChangedCallback turns each list edit into a matching notification, so callers
 * edit items instead of calling notify themselves. Subclasses give a layout per view type and fill
 * each binding in bindItem. Rows are plain BaseBindingViewHolder instances, and onBindViewHolder
 * gets the binding back from the item view.
 */
package cn.com.selvilio.duwi_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ObservableArrayList<M> items;
    public ListChangedCallback listChangedCallback;

    public BaseBindingAdapter(Context context) {
        this.context = context;
        items = new ObservableArrayList<>();
        listChangedCallback = new ListChangedCallback();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The callback is registered on attach and removed on detach. Because it is an inner class
        // it holds the adapter, so a detached adapter stops getting list events.
        items.addOnListChangedCallback(listChangedCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        items.removeOnListChangedCallback(listChangedCallback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This returns the binding created in onCreateViewHolder, so the layout for each view type
        // must produce binding type B.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem(binding, items.get(position), position);
    }

    public abstract void bindItem(B binding, M item, int position);

    public ObservableArrayList<M> getItems() {
        return items;
    }

    /**
     * 刷新 Items
     */
    public void setItems(ObservableArrayList<M> items){
        // The change callback moves to the new list, and stays off it while the adapter is
        // unattached.
        this.items.removeOnListChangedCallback(listChangedCallback);
        this.items = items;
        // hasObservers is true once a RecyclerView has registered on this adapter.
        if (hasObservers()) items.addOnListChangedCallback(listChangedCallback);
        // A full refresh is sent because the new list may share nothing with the old one.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    /**
     * Each handler first points items at the list that raised the event, then sends the matching
     * notice.
     */
    public class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<M>> {

        @Override
        public void onChanged(ObservableArrayList<M> mObservableArrayList) {
            items = mObservableArrayList;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<M> mObservableArrayList, int i, int i1) {
            items = mObservableArrayList;
            notifyItemRangeChanged(i, i1);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<M> mObservableArrayList, int i, int i1) {
            items = mObservableArrayList;
            notifyItemRangeInserted(i, i1);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<M> mObservableArrayList, int i, int i1, int i2) {
            items = mObservableArrayList;
            // Moves are reported as a full refresh instead of a move notice.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<M> mObservableArrayList, int i, int i1) {
            items = mObservableArrayList;
            notifyItemRangeRemoved(i, i1);
        }
    }
}
