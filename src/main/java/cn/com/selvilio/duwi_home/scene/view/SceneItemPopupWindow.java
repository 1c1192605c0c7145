/*
 * Shows a small popup menu with a copy entry and an optional paste entry. Each tap forwards to the
 * registered listener and then closes the popup. Every dismissal, including the one after a tap,
 * reaches the same listener's onDismiss through the popup's own dismiss callback. showLocation
 * places the popup next to an anchor view.
 */
package cn.com.selvilio.duwi_home.scene.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.util.PopupWindowUtil;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.view.ItemSettingView;

public class SceneItemPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private View view;
    private Context context;
    /**
     * Stays null until setOnPopupWindowDismissListener is called, so every callback below checks
     * it first.
     */
    private OnPopupWindowDismissListener listener;

    public interface OnPopupWindowDismissListener {
        void onCopy();

        void onPaste();

        void onDismiss();
    }

    public SceneItemPopupWindow(Context context, boolean isHavePaste) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.item_scene_popup, null);
        // ItemSettingView is assigned to a RelativeLayout variable, so it must extend
        // RelativeLayout; only click and visibility calls are needed here.
        RelativeLayout copyLayout = (ItemSettingView) view.findViewById(R.id.isv_copy);
        RelativeLayout pasteLayout = (ItemSettingView) view.findViewById(R.id.isv_paste);
        // GONE rather than INVISIBLE, so a hidden paste entry takes no space in the menu.
        pasteLayout.setVisibility(isHavePaste ? View.VISIBLE : View.GONE);
        setContentView(view);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopy();
                }
                // Dismissing after the callback makes the order onCopy then onDismiss.
                dismiss();
            }
        });
        pasteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPaste();
                }
                dismiss();
            }
        });
        // Registering itself routes every dismissal through onDismiss below.
        setOnDismissListener(this);
    }


    @Override
    public void onDismiss() {
        // A local copy means the null check and the call use the same reference.
        OnPopupWindowDismissListener listener = this.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setOnPopupWindowDismissListener(OnPopupWindowDismissListener listener) {
        this.listener = listener;
    }

    public void showLocation(View parent) {
        int y = DensityUtils.dip2px(context, 8.0F);
        // The anchor, the content view and an 8dp offset go to the helper, which returns an x, y
        // pair.
        int[] location = PopupWindowUtil.calculatePopWindowPos(parent, view, y);
        int x = DensityUtils.dip2px(context, 18.0F);
        // Moves the popup 18dp left of the helper's result; at density 2.0 that is 36px.
        location[0] = location[0] - x;
        showAtLocation(parent, Gravity.TOP | Gravity.START, location[0], location[1]);
    }
}
