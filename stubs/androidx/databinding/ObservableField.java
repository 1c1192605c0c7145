/*
 * Stand-in for androidx.databinding.ObservableField of the androidx data-binding runtime (not
 * served here): a value holder whose set tells the observers (bindings) when the value changes.
 */
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    private T mValue;

    /**
     * Unlike androidx, this stub has no constructor taking a first value or the observables the
     * value depends on.
     */
    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    /** Stores the value; observers hear of it only when it differs from the current one. */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
