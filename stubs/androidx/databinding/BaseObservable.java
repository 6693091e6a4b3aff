// Stand-in for the data binding runtime's BaseObservable (androidx.databinding:databinding-runtime is
// not served): an Observable (databinding-common) that tells its callbacks when it changes.
package androidx.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseObservable implements Observable {

    /** The property id that stands for "every property". */
    private static final int ALL_PROPERTIES = 0;

    private final CopyOnWriteArrayList<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Unlike the library's BaseObservable, this stub has no notifyPropertyChanged, so every change
     * reports property 0.
     */
    public void notifyChange() {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, ALL_PROPERTIES);
        }
    }
}
