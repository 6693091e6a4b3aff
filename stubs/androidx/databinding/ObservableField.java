// Stand-in for the data binding runtime's ObservableField (androidx.databinding:databinding-runtime is
// not served): a value that tells its observers when another value is set.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    /**
     * Unlike the library's class, this stub has no no-argument constructor.
     */
    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
