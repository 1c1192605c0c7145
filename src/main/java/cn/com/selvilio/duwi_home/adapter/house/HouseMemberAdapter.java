/*
 * Lists a house's members in two sections, administrators then ordinary members, each under a
 * title row. getItemCount, getItemViewType and onBindViewHolder map positions onto the two lists
 * by arithmetic, and the three must stay consistent. Position 0 is the administrator title,
 * followed by the administrators, then the ordinary-member title and the ordinary members. Each
 * row's rounded background and divider depend on where it sits in its section. A row tap is sent
 * to the Handler as a Message carrying the MemberInfo.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selvilio.networkmodule.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class HouseMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MemberInfo> ordinaryMemberList;
    private List<MemberInfo> administratorList;
    private Context context;

    /**
     * Static accessor the row click listener uses to reach the handler of a given adapter.
     */
    public static Handler getHandler(HouseMemberAdapter adapter) {
        return adapter.handler;
    }

    private Handler handler;

    public HouseMemberAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        administratorList = new ArrayList<>();
        ordinaryMemberList = new ArrayList<>();
    }

    /**
     * The second title row is counted only when there are ordinary members. For example, 2
     * administrators and 3 members give 3+1+2+1 = 7 rows: 0 title, 1-2 admins, 3 title, 4-6
     * members. 2 administrators and no members give 3 rows. Both lists must be non-null, because
     * size() is called on each.
     */
    @Override
    public int getItemCount() {
        if (ordinaryMemberList.size() > 0) {
            return ordinaryMemberList.size() + 1 + administratorList.size() + 1;
        }
        return administratorList.size() + 1 + ordinaryMemberList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == administratorList.size() + 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HouseMemberTypeViewHolder typeViewHolder = (HouseMemberTypeViewHolder) holder;
            if (position == 0) {
                typeViewHolder.tvTypeTitle.setText(R.string.house_member_administrator);
            } else {
                typeViewHolder.tvTypeTitle.setText(R.string.house_member_ordinaryMember);
            }
        } else {
            // Administrators sit at positions 1 to adminSize, so the title row is subtracted.
            // Ordinary members also skip the administrators and the second title: with 2 admins,
            // position 4 maps to ordinary index 4-1-2-1 = 0.
            int realPosition = position;
            final MemberInfo user;
            if (position < administratorList.size() + 1) {
                user=administratorList.get(realPosition - 1);
            } else {
                user=ordinaryMemberList.get(realPosition - 1 - administratorList.size() - 1);
            }
            HouseMemberViewHolder viewHolder = (HouseMemberViewHolder) holder;
            // Positions 1 and adminSize+2 are the first rows of their sections. They get a
            // top-rounded background, or a fully rounded one when that section holds a single
            // member. Otherwise the last row of a section (adminSize or the final position) gets a
            // bottom-rounded background, and middle rows get a plain one. For example, with 3
            // admins, row 1 is top-rounded, row 2 plain and row 3 bottom-rounded.
            if (position != 1 && position != administratorList.size() + 1 + 1) {
                if (position == administratorList.size() || position == getItemCount() - 1) {
                    viewHolder.llRoot.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                } else {
                    viewHolder.llRoot.setBackgroundResource(R.drawable.bg_ffffff);
                }
            } else {
                if ((position == 1 && administratorList.size() == 1) ||
                        (position == administratorList.size() + 1 + 1 && ordinaryMemberList.size() == 1)) {
                    viewHolder.llRoot.setBackgroundResource(R.drawable.bg_ffffff_r_10);
                } else {
                    viewHolder.llRoot.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                }
            }
            // The same end-of-section test hides the divider, so no line is drawn after a
            // section's last row.
            if (position == administratorList.size() || position == getItemCount() - 1) {
                viewHolder.flLine.setVisibility(View.GONE);
            } else {
                viewHolder.flLine.setVisibility(View.VISIBLE);
            }
            int inviteStatus = user.getInviteStatus();
            int role = user.getRole();
            String headImage = user.getHeadImage();
            // A missing or empty image URL loads the default avatar directly. Both paths crop to a
            // circle with a 500 ms cross-fade.
            if (headImage != null && !headImage.isEmpty()) {
                Glide.with(context)
                        .load(headImage)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.img_avatar_default)
                        .transform(new CircleCrop())
                        .into(viewHolder.ivMemberProfile);
            } else {
                Glide.with(context)
                        .load(R.mipmap.img_avatar_default)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .transform(new CircleCrop())
                        .into(viewHolder.ivMemberProfile);
            }
            viewHolder.tvMemberNick.setText(user.getName());
            viewHolder.tvMemberPhone.setText(user.getPhone());
            // Role is checked first, and role 1 shows the owner string whatever the invite status.
            // For other roles, inviteStatus 0 shows the waiting text and 2 the refused text. Any
            // other status falls through to role 2, which shows administrator, while every other
            // role shows ordinary member.
            String typeText = "";
            if (role == 1) {//户主
                typeText = context.getString(R.string.house_owner);
            } else {
                if (inviteStatus == 0) {
                    typeText = context.getString(R.string.house_member_wait_info);
                } else if (inviteStatus == 2) {
                    typeText = context.getString(R.string.house_member_refuse);
                } else {
                    if (role == 2) {//管理员
                        typeText = context.getString(R.string.house_member_administrator);
                    } else {//成员
                        typeText = context.getString(R.string.house_member_ordinaryMember);
                    }
                }
            }
            viewHolder.tvMemberType.setText(typeText);
            viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends what 0 with the bind-time position in arg1 and the member object in
                    // obj. The receiver gets the MemberInfo itself rather than having to look it
                    // up by position.
                    Message message = getHandler(HouseMemberAdapter.this).obtainMessage();
                    message.what = 0;
                    message.arg1 = position;
                    message.obj = user;
                    message.sendToTarget();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType follows getItemViewType: 0 inflates the title layout, and any other value
        // inflates the member row layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_member_type, parent, false);
            return new HouseMemberTypeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_house_member, parent, false);
            return new HouseMemberViewHolder(view);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class HouseMemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        public LinearLayout llRoot;
        @BindView(R.id.iv_member_profile)
        public ImageView ivMemberProfile;
        @BindView(R.id.tv_member_nick)
        public TextView tvMemberNick;
        @BindView(R.id.tv_member_phone)
        public TextView tvMemberPhone;
        @BindView(R.id.tv_member_type)
        public TextView tvMemberType;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public HouseMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HouseMemberTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTypeTitle;

        public HouseMemberTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title text uses the tv_member_type id inside item_member_type and is looked up
            // directly, not through ButterKnife.
            tvTypeTitle = itemView.findViewById(R.id.tv_member_type);
        }
    }

    /**
     * Stores the caller's list itself and does not notify the adapter. The rows only reflect the
     * new list after a notify call, and later changes the caller makes to that list show through
     * as well.
     */
    public void setAdministratorList(List<MemberInfo> list) {
        this.administratorList = list;
    }

    public void setOrdinaryMemberList(List<MemberInfo> list) {
        this.ordinaryMemberList = list;
    }
}
