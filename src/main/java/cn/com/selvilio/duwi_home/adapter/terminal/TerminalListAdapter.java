/*
 * Feeds an ExpandableListView with terminals as groups and their slave terminals as children,
 * which are looked up in slaveMap by the group terminal's sequence. Group rows show an expand
 * arrow and an open bottom edge only when the terminal has children, and child rows continue the
 * card, with the last child rounding off the bottom. Tapping the arrow does not expand the group
 * itself: it posts a message with what 0, the group position, and 1 for expand or 0 for collapse
 * to the supplied handler. The handler and the result list must be non-null, since sendMessage and
 * getGroupCount use them without checks.
 */
package cn.com.selvilio.duwi_home.adapter.terminal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.bumptech.glide.Glide;
import com.selvilio.networkmodule.bean.Terminal;

import java.util.List;
import java.util.Map;

public class TerminalListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;

    /**
     * Top-level terminals, one group per entry.
     */
    private List<Terminal> result;
    /**
     * Maps a terminal sequence to the list of its child terminals.
     */
    private Map<String, List<Terminal>> slaveMap;

    public TerminalListAdapter(Context context, List<Terminal> result, Map<String, List<Terminal>> slaveMap,
                               Handler handler) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.handler = handler;

        this.result = result;
        this.slaveMap = slaveMap;
    }

    /**
     * Returns the child index boxed as an Object, not a Terminal.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Each guard below returns the inflated or recycled view without filling it.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_terminal, null);

            childViewHolder = new ChildViewHolder(convertView);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        if (slaveMap == null) return convertView;
        if (result == null || result.size() <= groupPosition) return convertView;
        String sequence = result.get(groupPosition).getTerminalSequence();
        if (!slaveMap.containsKey(sequence)) return convertView;

        List<Terminal> terminals = slaveMap.get(result.get(groupPosition).getTerminalSequence());
        if (terminals == null) return convertView;
        if (terminals.size() <= childPosition) return convertView;

        Terminal terminal = terminals.get(childPosition);

        // The last child hides its divider and rounds its bottom half; with three children, only
        // index 2 takes this branch.
        if (childPosition == terminals.size() - 1) {
            childViewHolder.flLine.setVisibility(View.GONE);

            childViewHolder.flTop.setBackgroundResource(R.drawable.bg_ffffff);
            childViewHolder.flBottom.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
        } else {
            childViewHolder.flLine.setVisibility(View.VISIBLE);

            childViewHolder.flTop.setBackgroundResource(R.drawable.bg_ffffff);
            childViewHolder.flBottom.setBackgroundResource(R.drawable.bg_ffffff);
        }

        // Child rows always hide the spacer that group rows show.
        childViewHolder.flPlace.setVisibility(View.GONE);

        // Glide loads the product logo and shows the default terminal icon if loading fails.
        Glide.with(context)
                .load(terminal.getProductLogo())
                .error(R.mipmap.icon_list_terminal)
                .into(childViewHolder.ivTerminalIcon);
        childViewHolder.tvTerminalName.setText(terminal.getTerminalName());
        // The resource format is filled with the short code first and the product model second.
        String childSequence = String.format(context.getString(R.string.terminal_sequence_product_model),
                terminal.getShortCode(), terminal.getProductShowModel());
        childViewHolder.tvTerminalSequence.setText(childSequence);

        return convertView;
    }

    /**
     * Returns 0 for a null list, an out-of-range group, a null terminal or a sequence with no
     * entry. slaveMap itself must be non-null here, as it is read without a check.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (result == null) return 0;
        if (result.size() <= groupPosition) return 0;
        if (result.get(groupPosition) == null) return 0;
        if (slaveMap.get(result.get(groupPosition).getTerminalSequence()) == null) return 0;

        return slaveMap.get(result.get(groupPosition).getTerminalSequence()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    /**
     * Requires a non-null result list.
     */
    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_terminal_group, parent, false);

            parentViewHolder = new ParentViewHolder(convertView);

            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // An empty or null list leaves the view unfilled.
        if (result == null || result.size() <= 0) return convertView;

        Terminal terminal = result.get(groupPosition);

        parentViewHolder.flPlace.setVisibility(View.VISIBLE);
        parentViewHolder.flLine.setVisibility(View.GONE);

        // A null or empty child list gives a fully rounded card with no arrow.
        List<Terminal> terminals = slaveMap.get(terminal.getTerminalSequence());

        if (terminals == null || terminals.size() == 0) {
            parentViewHolder.flTop.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
            parentViewHolder.flBottom.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);

            parentViewHolder.ivExpanded.setVisibility(View.GONE);
        } else {
            parentViewHolder.ivExpanded.setVisibility(View.VISIBLE);

            // When expanded, the arrow points the other way, the divider shows and the bottom edge
            // stays square so the first child continues the card.
            if (isExpanded) {
                parentViewHolder.ivExpanded.setRotation(-180);

                parentViewHolder.flLine.setVisibility(View.VISIBLE);

                parentViewHolder.flTop.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                parentViewHolder.flBottom.setBackgroundResource(R.drawable.bg_ffffff);
            } else {
                parentViewHolder.ivExpanded.setRotation(0);

                parentViewHolder.flLine.setVisibility(View.GONE);

                parentViewHolder.flTop.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                parentViewHolder.flBottom.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
            }
        }

        Glide.with(context)
                .load(terminal.getProductLogo())
                .error(R.mipmap.icon_list_terminal)
                .into(parentViewHolder.ivTerminalIcon);
        parentViewHolder.tvTerminalName.setText(terminal.getTerminalName());
        String parentSequence = String.format(context.getString(R.string.terminal_sequence_product_model),
                terminal.getShortCode(), terminal.getProductShowModel());
        parentViewHolder.tvTerminalSequence.setText(parentSequence);

        // isExpanded is captured from this bind. Tapping collapsed group 2 sends what 0, arg1 2
        // and arg2 1.
        parentViewHolder.ivExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage(0, groupPosition, !isExpanded ? 1 : 0);
            }
        });

        return convertView;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The message comes from the handler itself, so sendToTarget delivers it to that handler's
     * queue.
     */
    private void sendMessage(int what, int arg1, int arg2) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;

        message.sendToTarget();
    }

    /**
     * Fields are filled by ButterKnife.bind from the group view; ivExpanded exists only on group
     * rows.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ParentViewHolder {
        @BindView(R.id.fl_place)
        public FrameLayout flPlace;
        @BindView(R.id.fl_top)
        public FrameLayout flTop;
        @BindView(R.id.fl_bottom)
        public FrameLayout flBottom;
        @BindView(R.id.iv_terminal_icon)
        public ImageView ivTerminalIcon;
        @BindView(R.id.tv_terminal_name)
        public TextView tvTerminalName;
        @BindView(R.id.tv_terminal_sequence)
        public TextView tvTerminalSequence;
        @BindView(R.id.iv_expanded)
        public ImageView ivExpanded;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same fields as the group holder except the expand arrow, filled by ButterKnife.bind from the
     * child view.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ChildViewHolder {
        @BindView(R.id.fl_place)
        public FrameLayout flPlace;
        @BindView(R.id.fl_top)
        public FrameLayout flTop;
        @BindView(R.id.fl_bottom)
        public FrameLayout flBottom;
        @BindView(R.id.iv_terminal_icon)
        public ImageView ivTerminalIcon;
        @BindView(R.id.tv_terminal_name)
        public TextView tvTerminalName;
        @BindView(R.id.tv_terminal_sequence)
        public TextView tvTerminalSequence;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
