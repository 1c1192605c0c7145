/*
 * A non-cancellable waiting dialog fragment that shows a message beside a spinning image. The
 * message can be set before or after the view exists, because setText stores it and onCreateView
 * applies it. The animation is created once on demand and started from both show and onCreateView,
 * since the views exist only after onCreateView; onDestroy cancels it.
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.AnimationHelper;

/**
 * 请稍候的等待Dialog，带旋转动画
 */
public class StudyTimeDialog extends DialogFragment {

    private View view;
    public ImageView studyWaiting;
    public TextView tvStudyWaitingMsg;
    public Animation rotateAnimation;
    private String waitMsg = "";

    public static StudyTimeDialog newInstance() {

        Bundle bundle = new Bundle();

        StudyTimeDialog studyTimeDialog = new StudyTimeDialog();
        studyTimeDialog.setArguments(bundle);
        return studyTimeDialog;
    }

    /**
     * Creates the animation on first use and reuses it afterwards; if there is no image view yet,
     * as in show before onCreateView, the call only creates it.
     */
    private void startAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationHelper.makeRotateAnimationFarword(1500);
        }
        if (studyWaiting != null) {
            studyWaiting.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }
    }

    private void stopAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal must be requested before the dialog gets its content, which is why it runs
        // first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dim amount of zero leaves the screen behind undarkened.
        getDialog().getWindow().setDimAmount(0.0f);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming BACK, together with setCancelable(false), keeps the dialog up until
                // code dismisses it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //盖住back事件
                    return true;
                } else {
                    return false;
                }
            }
        });
        view = inflater.inflate(R.layout.dialog_study_time, container, false);
        studyWaiting = view.findViewById(R.id.study_waiting);
        tvStudyWaitingMsg = view.findViewById(R.id.tv_study_waiting_msg);
        tvStudyWaitingMsg.setText(waitMsg);
        startAnimation();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // On a first show the views do not exist yet, so this call only prepares the animation,
        // and onCreateView starts it.
        startAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The window background is made transparent so only the layout's own shape shows; the
            // width is 80% of the screen, so a screen 1080 px wide gives a dialog 864 px wide.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Keeps the text for onCreateView, and updates the view at once if it already exists.
     */
    public void setText(String waitMsg) {
        this.waitMsg = waitMsg;
        if (tvStudyWaitingMsg != null) {
            tvStudyWaitingMsg.setText(waitMsg);
        }
    }

}
