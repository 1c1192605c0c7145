/*
 * Shows a bottom-gravity dialog fragment that explains one permission, chosen by a flag string.
 * newInstance stores the flag in the fragment arguments. onCreateView inflates the layout, fills
 * the icon, title and message for that flag, and wires the two buttons. onStart then makes the
 * window transparent and sizes it to the full display. The confirm text reports to a callback set
 * through setPermissionDialogInterface, while skip just dismisses.
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.R;

public class PermissionDialog extends DialogFragment {

    /**
     * Key under which newInstance stores the flag; the FLAG_ constants are the only values
     * onCreateView's switch recognises.
     */
    private static final String ACTION = "dialog_action";
    public static final String FLAG_GPS = "dialog_flag_gps";
    public static final String FLAG_CAMERA = "dialog_flag_camera";
    public static final String FLAG_MIKE = "dialog_flag_mike";
    public static final String FLAG_PHONE_LIST = "dialog_flag_phone_list";
    public static final String FLAG_NOTIFY = "dialog_flag_notification";
    public static final String FLAG_ALBUM = "dialog_flag_album";


    /**
     * Public view references assigned in onCreateView; they are null until the view has been
     * created.
     */
    public ImageView ivPer;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvPer;
    public TextView tvSkip;


    /**
     * Fragments are recreated through the public no-argument constructor, so per-instance data
     * must come from the arguments Bundle rather than constructor parameters.
     */
    public PermissionDialog() {
        super();
    }

    public static final String TAG = PermissionDialog.class.getSimpleName();

    /**
     * Putting the flag in the arguments Bundle lets it survive fragment recreation, unlike an
     * ordinary field.
     */
    public static PermissionDialog newInstance(String action) {
        Bundle args = new Bundle();
        args.putString(ACTION, action);
        PermissionDialog fragment = new PermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The default dialog is returned unchanged; all of the content comes from onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size comes from onStart's window sizing
        // rather than from a container.
        View view = inflater.inflate(R.layout.dialog_permission, null);
        ivPer = view.findViewById(R.id.iv_per);
        tvTitle = view.findViewById(R.id.tv_per_title);
        tvMsg = view.findViewById(R.id.tv_per_msg);
        tvPer = view.findViewById(R.id.tv_per);
        tvSkip = view.findViewById(R.id.tv_skip);


        // Expects arguments to have been set, as newInstance does; a null flag skips the switch
        // and leaves the layout's default icon and texts.
        String flag = getArguments().getString(ACTION);

        if(flag!=null){
            switch (flag) {

                case FLAG_GPS ://定位
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.img_authority_positioning));
                    tvTitle.setText(R.string.permission_gps_title);
                    tvMsg.setText(R.string.permission_gps_msg);
                    break;
                case FLAG_CAMERA : //相机
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.img_authority_camera));
                    tvTitle.setText(R.string.permission_camera_title);
                    tvMsg.setText(R.string.permission_camera_msg);
                    break;

                case FLAG_MIKE : //麦克风
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.btn_pop_icon_microphone));
                    tvTitle.setText(R.string.permission_mike_title);
                    tvMsg.setText(R.string.permission_mike_msg);
                    break;
                case FLAG_PHONE_LIST: //通讯录
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.btn_pop_icon_contact));
                    tvTitle.setText(R.string.permission_address_title);
                    tvMsg.setText(R.string.permission_address_msg);
                    break;
                case FLAG_NOTIFY: //通知
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.btn_pop_icon_inform));
                    tvTitle.setText(R.string.permission_notify_title);
                    tvMsg.setText(R.string.permission_notify_msg);
                    break;
                case FLAG_ALBUM: //相册
                    ivPer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.img_authority_photo));
                    tvTitle.setText(R.string.permission_album_title);
                    tvMsg.setText(R.string.permission_album_msg);
                    break;
                // An unrecognised flag dismisses the dialog at once, though the view is still
                // built and returned.
                default:
                    dismiss();
                    break;

            }
        }

        tvPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not dismiss itself here; the callback receives this fragment
                // and decides what to do, and with no callback the tap is ignored.
                if (permissionDialogInterface != null) {
                    permissionDialogInterface.onClick(PermissionDialog.this);
                }
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Display metrics are read fresh on every start, so the size follows the current
            // screen dimensions.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Clearing the decor padding together with the transparent background lets the
                // layout reach the window edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(dm.widthPixels, dm.heightPixels);//使用这个可以让背景占满全屏
            }
        }
    }

    private PermissionDialogInterface permissionDialogInterface;

    public void setPermissionDialogInterface(PermissionDialogInterface permissionDialogInterface) {
        this.permissionDialogInterface = permissionDialogInterface;
    }

    public interface PermissionDialogInterface {
        void onClick(DialogFragment dialog);

    }
}
