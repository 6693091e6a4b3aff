// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime is
// not served). A hand-written binding class extends it: it holds the inflated root, writes its
// variables into its views in executeBindings(), and passes the observables it reads to watch(), so
// that each change of one of them runs executeBindings() again, on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ViewDataBinding {

    private final View root;
    private final List<Observable> watched = new ArrayList<>();
    private final Observable.OnPropertyChangedCallback rebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Writes the current values of the binding's variables into its views. */
    protected abstract void executeBindings();

    /** Runs executeBindings() again whenever one of these changes, in place of those watched before. */
    protected void watch(Observable... observables) {
        for (Observable observable : watched) {
            observable.removeOnPropertyChangedCallback(rebind);
        }
        watched.clear();
        for (Observable observable : observables) {
            if (observable != null) {
                observable.addOnPropertyChangedCallback(rebind);
                watched.add(observable);
            }
        }
    }

    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread this rebinds at once. The library's ViewDataBinding instead
            // defers the rebind to the next frame and merges repeated requests.
            executeBindings();
        } else {
            new Handler(Looper.getMainLooper()).post(this::executeBindings);
        }
    }
}
