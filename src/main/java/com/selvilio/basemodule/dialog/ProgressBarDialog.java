/*
 * Shows a percentage progress bar with a cancel button in a plain Dialog. Its views are created in
 * onCreate, which runs when the dialog is first created or shown, so showProgress and
 * setOnCancelClickListener must be called after show().
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.HelveticaButton;

public class ProgressBarDialog extends Dialog {

    private Context context;

    private ProgressBar progressBar;
    private TextView progressTv;
    private HelveticaButton cancel;

    public ProgressBarDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_bar, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View v){
        progressBar = v.findViewById(R.id.progressBar);
        progressTv = v.findViewById(R.id.progress_tv);
        cancel = v.findViewById(R.id.btn_cancel);
        progressBar.setMax(100);
        progressTv.setText("0%");
        setCanceledOnTouchOutside(false);
    }

    /**
     * Left empty, so the back key does not close the dialog; with outside touches also disabled,
     * closing is up to the cancel listener or code calling dismiss.
     */
    @Override
    public void onBackPressed() {

    }

    public void setOnCancelClickListener(View.OnClickListener clickListener) {
        cancel.setOnClickListener(clickListener);
    }

    /**
     * The maximum is 100, so progress is a percentage: 42 fills 42/100 of the bar and shows "42%".
     */
    public void showProgress(int progress) {
        progressBar.setProgress(progress);
        progressTv.setText(progress + "%");
    }
}
