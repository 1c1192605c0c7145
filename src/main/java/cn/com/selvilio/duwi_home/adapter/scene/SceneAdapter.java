package cn.com.selvilio.duwi_home.adapter.scene;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseBindingAdapter;
import cn.com.selvilio.duwi_home.adapter.ItemTouchHelpInterface;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.databinding.ItemSceneBinding;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.networkmodule.bean.Scene;

import java.util.Collections;

/**
 * Scene cards of the home page (favourite scenes of the whole house, isCollection true) and of a
 * room page (that room's scenes). A card shows the scene's icon and name; on the home page also
 * its room, after its floor in a house of several floors. Tapping the icon runs the scene: the
 * card shows a spinner (scene.loading) until the caller marks the result, which shows as a success
 * or failure mark while scene.showExecuteState is set. A scene that cannot be run by hand has a
 * faded icon that does not react, and a switched-off scene a faded card.
 * Events: card tap onItemClickListener, icon tap onItemIconClickListener, long press
 * onItemLongClickListener. Dragging reorders the cards, swiping removes one.
 */
public class SceneAdapter extends BaseBindingAdapter<Scene, ItemSceneBinding> implements ItemTouchHelpInterface {

    private final boolean isCollection;
    /**
     * Floor names are left out until setIsSingleFloor(false) is called.
     */
    private boolean isSingleFloor = true;
    private OnRecyclerCallback.OnPositionCallback<Scene> itemClickListener;
    /**
     * The card lifted by a drag, put back when the drag ends.
     */
    private RecyclerView.ViewHolder selectedViewHolder;

    public SceneAdapter(Activity activity, boolean isCollection) {
        super(activity);
        this.isCollection = isCollection;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_scene;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The long press is attached here rather than in bindItem because the callback is handed
        // the holder.
        super.onBindViewHolder(holder, position);
        Scene scene = items.get(position);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClickListener(v, scene, position, holder);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public void bindItem(ItemSceneBinding binding, Scene scene, int position) {
        binding.setScene(scene);
        binding.executePendingBindings();

        // The cards sit in a sideways-scrolling grid, so each gets a fixed width.
        ViewGroup.LayoutParams layoutParams = binding.clSceneItem.getLayoutParams();
        if (layoutParams != null) {
            // Every card is 160 dp wide, whatever width the layout gives it.
            layoutParams.width = DensityUtils.dip2px(context, 160);
            binding.clSceneItem.setLayoutParams(layoutParams);
        }

        // Icon names map to icon_scene_ plus the name in lower case; no icon means "SWEET".
        String icon = scene.getIcon();
        if (icon == null || icon.isEmpty()) {
            icon = "SWEET";
        }
        // Example: icon "Party" looks up icon_scene_party. A name with no matching mipmap gives 0
        // and falls back to the sweet icon.
        int resId = ResourceUtils.getMipmapId(context, "icon_scene_" + icon.toLowerCase());
        binding.ivSceneIcon.setImageResource(resId != 0 ? resId : R.mipmap.icon_scene_sweet);

        String roomText = getRoomText(scene);
        if (isCollection && !roomText.isEmpty()) {
            binding.tvSceneRoom.setText(roomText);
            binding.tvSceneRoom.setVisibility(View.VISIBLE);
        } else {
            binding.tvSceneRoom.setVisibility(View.GONE);
        }

        // A switched-off scene shows its card at half opacity, and a scene not run by hand shows
        // its icon at 0.4.
        binding.clSceneItem.setAlpha(scene.isUse() ? 1f : 0.5f);
        boolean manual = scene.getIsManualExecute();
        binding.ivSceneIcon.setAlpha(manual ? 1f : 0.4f);

        // loading wins: a scene that is loading and also has showExecuteState set shows only the
        // spinner.
        if (scene.isLoading()) {
            binding.pbSceneLoading.setVisibility(View.VISIBLE);
            binding.ivSceneState.setVisibility(View.GONE);
        } else if (scene.isShowExecuteState()) {
            binding.pbSceneLoading.setVisibility(View.GONE);
            binding.ivSceneState.setImageResource(scene.isSuccess() ? R.mipmap.icon_upgrade_success : R.mipmap.icon_upgrade_failure);
            binding.ivSceneState.setVisibility(View.VISIBLE);
        } else {
            binding.pbSceneLoading.setVisibility(View.GONE);
            binding.ivSceneState.setVisibility(View.GONE);
        }

        binding.clSceneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // indexOf gives the scene's current place, which can differ from the bind
                    // position after a drag moves it without a rebind.
                    itemClickListener.onItemClickListener(v, scene, items.indexOf(scene));
                }
            }
        });
        binding.ivSceneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scene that is not run by hand, or one already running, ignores the tap.
                if (!scene.getIsManualExecute() || scene.isLoading()) {
                    return;
                }
                int currentPosition = items.indexOf(scene);
                // Loading is set before the callback, so a second tap during the run is ignored.
                // The non-null payload lets the card be rebound in place instead of cross-faded.
                scene.setLoading(true);
                notifyItemChanged(currentPosition, "");
                if (itemClickListener != null) {
                    itemClickListener.onItemIconClickListener(v, scene, currentPosition, null);
                }
            }
        });
    }

    /**
     * "Floor Room" in a house of several floors, else the room name; empty for a scene of no room.
     */
    private String getRoomText(Scene scene) {
        String roomName = scene.getRoomName() == null ? "" : scene.getRoomName();
        String floorName = scene.getFloorName() == null ? "" : scene.getFloorName();
        if (roomName.isEmpty()) {
            return "";
        }
        if (!isSingleFloor && !floorName.isEmpty()) {
            return floorName + " " + roomName;
        }
        return roomName;
    }

    public void setIsSingleFloor(boolean isSingleFloor) {
        this.isSingleFloor = isSingleFloor;
    }

    public void setItemClickListener(OnRecyclerCallback.OnPositionCallback<Scene> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Moves the dragged card; the list tells the list about the two changed places itself.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Positions out of range are ignored, including NO_POSITION (-1) from a holder on its way
        // out.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        // A swap matches a move when the two places are neighbours, as in a step-by-step drag.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Drops the swiped card; the observed list reports the removal to the grid.
     */
    @Override
    public void onSwipe(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
    }

    /**
     * Lifts the card a drag picks up and puts it back when the drag ends.
     */
    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // A lifted card grows by 5%; for example, a 160 dp card shows at 168 dp.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            selectedViewHolder = viewHolder;
            viewHolder.itemView.setScaleX(1.05f);
            viewHolder.itemView.setScaleY(1.05f);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && selectedViewHolder != null) {
            selectedViewHolder.itemView.setScaleX(1f);
            selectedViewHolder.itemView.setScaleY(1f);
            selectedViewHolder = null;
        }
    }
}
