/*
 * A confirmation dialog fragment that shows a title and a message passed to newInstance. Both
 * strings travel in the arguments bundle and are read in onCreateView. The confirm button only
 * forwards the fragment to the registered callback and leaves dismissal to the caller.
 */
package com.selvilio.basemodule.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.HelveticaButton;

/**
 * 成功提示对话框
 */
public class SuccessDialog extends DialogFragment {

    public TextView tvMsg;
    public TextView tvTitle;
    public HelveticaButton helveticaButton;
    private SuccessDialogInterface successDialogInterface;

    private static final String MSG = "dialog_msg";
    private static final String TITLE = "dialog_action";


    public interface SuccessDialogInterface {
        public void onClick(DialogFragment dialog);
    }


    /**
     * Storing the strings as arguments, not as fields, keeps them across fragment recreation.
     */
    public static SuccessDialog newInstance(String title, String msg) {

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MSG, msg);

        SuccessDialog successDialog = new SuccessDialog();
        successDialog.setArguments(bundle);
        return successDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success, null);
        // Back and outside taps do nothing, so the user's only exit runs through the button
        // callback.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvTitle = view.findViewById(R.id.tv_title);
        helveticaButton = view.findViewById(R.id.btn_confirm);

        String title = getArguments().getString(TITLE);
        String msg = getArguments().getString(MSG);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        helveticaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, the click is ignored; the callback lives only in a field,
                // so a recreated fragment has none until it is set again.
                if (successDialogInterface != null) {
                    successDialogInterface.onClick(SuccessDialog.this);
                }

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
    }

    public void setSuccessDialogInterface(SuccessDialogInterface successDialogInterface) {
        this.successDialogInterface = successDialogInterface;
    }
}
