/*
 * Stand-in for the headless fragment of the RxPermissions library (not served here): it asks the
 * activity for permissions and hands the answer of each request to the Observable that asked.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {

    // request codes of this fragment; the fragment manager keeps them apart from the activity's
    private static final int FIRST_REQUEST_CODE = 42;

    private final SparseArray<ReplaySubject<Boolean>> pending = new SparseArray<ReplaySubject<Boolean>>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /**
     * Asks for the permissions; the Observable emits whether all were granted, then completes (also
     * to a subscriber that comes after the answer).
     */
    Observable<Boolean> request(String[] permissions) {
        // The library uses one fixed request code and a PublishSubject per permission, not a
        // ReplaySubject per request.
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        int requestCode = nextRequestCode;
        // the fragment manager allows 16-bit request codes
        nextRequestCode = nextRequestCode >= 0xffff ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReplaySubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        // an empty answer means the request was interrupted: nothing was granted
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
