/*
 * Shows a list of drawable resource ids as a picker of scene icons, outlining the one at
 * selectIndex and letting a tap move that selection. No listener is told about a tap, so the
 * caller reads the choice back through getSelectIndex and the ids through getIconList.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

import java.util.List;

public class SceneIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Integer> iconList;
    /**
     * Position in iconList that is drawn outlined; a value outside 0 to size minus 1, such as -1,
     * leaves every icon unoutlined.
     */
    private int selectIndex;

    public SceneIconAdapter(Context context, List<Integer> iconList, int selectIndex) {
        this.context = context;
        this.iconList = iconList;
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SceneIconViewHolder iconViewHolder = (SceneIconViewHolder) holder;
        int icon = iconList.get(position);
        iconViewHolder.ivSceneIcon.setImageResource(icon);
        // Every bind sets the background again, so a recycled view that was outlined for an
        // earlier position loses the stroke when it no longer matches selectIndex.
        iconViewHolder.ivSceneIcon.setBackgroundResource(selectIndex == position ? R.drawable.bg_r_28_stroke_f39200 : R.drawable.bg_transparent);
        iconViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row,
                // so tapping row 3 while row 1 is chosen clears row 1's outline and draws row 3's.
                selectIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scene_icon, parent, false);
        return new SceneIconViewHolder(view);
    }

    public List<Integer> getIconList() {
        return iconList;
    }

    public static class SceneIconViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSceneIcon;

        public SceneIconViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSceneIcon = itemView.findViewById(R.id.iv_scene_icon);
        }
    }
}
