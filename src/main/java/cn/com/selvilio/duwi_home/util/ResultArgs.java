package cn.com.selvilio.duwi_home.util;

import android.os.Bundle;

/**
 * Arguments of a navigation that expects a result back. The recipient is the destination id of
 * the screen waiting for the result, the request code the key under which the result is posted
 * to that destination's SavedStateHandle (as a String). Business arguments travel in the same
 * bundle, so the opened fragment reads them from getArguments() as usual.
 */
public class ResultArgs {

    private static final String KEY_RECIPIENT_ID = "result_args_recipient_id";
    private static final String KEY_REQUEST_CODE = "result_args_request_code";

    private final int recipientId;
    private final int requestCode;
    private Bundle businessArgs;

    public ResultArgs(int recipientId, int requestCode) {
        this.recipientId = recipientId;
        this.requestCode = requestCode;
    }

    /**
     * Returns this object, so it can be chained after the constructor.
     */
    public ResultArgs setBusinessArgs(Bundle businessArgs) {
        this.businessArgs = businessArgs;
        return this;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The business arguments with the recipient and request code added.
     */
    public Bundle toBundle() {
        Bundle bundle = businessArgs == null ? new Bundle() : new Bundle(businessArgs);
        bundle.putInt(KEY_RECIPIENT_ID, recipientId);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        return bundle;
    }

    /**
     * The ResultArgs a bundle made by toBundle carries, or null when the bundle has none.
     */
    public static ResultArgs fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_RECIPIENT_ID)) {
            return null;
        }
        ResultArgs resultArgs = new ResultArgs(bundle.getInt(KEY_RECIPIENT_ID), bundle.getInt(KEY_REQUEST_CODE));
        Bundle businessArgs = new Bundle(bundle);
        businessArgs.remove(KEY_RECIPIENT_ID);
        businessArgs.remove(KEY_REQUEST_CODE);
        return resultArgs.setBusinessArgs(businessArgs);
    }
}
