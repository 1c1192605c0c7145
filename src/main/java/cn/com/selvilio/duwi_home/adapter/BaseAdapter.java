/*
 * Generic RecyclerView adapter base that holds rows in a public list plus a hasMore flag. Its
 * helpers change that list and send the matching RecyclerView change notice, and sendMessage posts
 * row events to the Handler given at construction. Subclasses supply view holders and binding,
 * because onBindViewHolder here does nothing and the base reports view type 1 for every row.
 */
package cn.com.selvilio.duwi_home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<DATA> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Handler handler;
    /**
     * Starts as an empty list so the count and mutation helpers work before any data is set.
     */
    public List<DATA> dataSetList = new ArrayList<>();
    public boolean hasMore = false;

    public BaseAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Only swaps the reference and sends no notification, so later helper calls mutate the
     * caller's own list.
     */
    public void setDataSetList(List<DATA> dataSetList) {
        this.dataSetList = dataSetList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<DATA> getDataSetList() {
        return this.dataSetList;
    }

    @Override
    public int getItemCount() {
        // The count is the list size whether or not hasMore is set.
        if (hasMore && this.dataSetList.size() > 0) {
            return this.dataSetList.size();
        } else {
            return this.dataSetList.size();
        }
    }

    /**
     * 清空数据集
     */
    public void clearData() {
        this.dataSetList.clear();
        notifyDataSetChanged();

    }

    /**
     * 更新数据集
     */
    public void updateData(List<DATA> newDataSets) {
        if (newDataSets == null || newDataSets.isEmpty()) {
            return;
        }
        // The removal notice uses the old count before clearing, so old rows are removed and then
        // new rows inserted. Null or empty input returns earlier and leaves the current rows in
        // place.
        if (getItemCount() > 0) {
            notifyItemRangeRemoved(0, getItemCount());
        }
        this.dataSetList.clear();
        this.dataSetList.addAll(newDataSets);
        notifyItemRangeInserted(0, getItemCount());
    }

    /**
     * 添加单条数据项
     */
    public void appendData(DATA newData) {
        if (newData == null) {
            return;
        }
        this.dataSetList.add(newData);
        // After the add, the new row sits at size minus one, e.g. 5 rows become 6 and the insert
        // notice is at 5 for 1 row.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    /**
     * 添加数据集
     */
    public void appendData(List<DATA> newDataSets) {
        if (newDataSets == null || newDataSets.isEmpty()) {
            return;
        }
        // The insert notice starts at the old size and counts the incoming list.
        int originCount = getItemCount();
        this.dataSetList.addAll(newDataSets);
        notifyItemRangeInserted(originCount, newDataSets.size());
    }

    /**
     * 删除某项数据
     *
     * @param position 索引
     */
    public void removeData(int position) {
        // An index outside the list throws from List.remove before any notification is sent.
        this.dataSetList.remove(position);
        // If a middle row was removed, the rows after it are rebound so their positions update,
        // e.g. removing 2 from 6 rows leaves 5 and rebinds from 2 for 3 rows. Removing the last
        // row does a full refresh instead.
        if (position != this.dataSetList.size()) {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.dataSetList.size() - position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据集
     */
    public void updateData(List<DATA> newDataSets, boolean loadMore, boolean hasMore) {
        // The old size is read before anything changes. Null or empty input returns without
        // touching hasMore.
        int oldDataSize = getItemCount();
        if (newDataSets == null || newDataSets.isEmpty()) {
            return;
        }
        if (loadMore) {
            setHasMore(hasMore);
            this.dataSetList.addAll(newDataSets);
            // The appended block is inserted after the old rows, e.g. 10 old plus 4 new inserts
            // from 10 for 4 rows.
            notifyItemRangeInserted(oldDataSize, getItemCount() - oldDataSize);
        } else {
            // In replace mode the old rows are announced as removed before the list is cleared,
            // the same way as in the one-argument updateData.
            if (oldDataSize > 0) {
                notifyItemRangeRemoved(0, oldDataSize);
            }
            setHasMore(hasMore);
            this.dataSetList.clear();
            this.dataSetList.addAll(newDataSets);
            notifyItemRangeInserted(0, getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Needs a non-null handler; the message is built by that handler and sendToTarget queues it
     * back onto the same handler.
     */
    public void sendMessage(int what, int arg, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg;
        message.obj = obj;
        message.sendToTarget();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
