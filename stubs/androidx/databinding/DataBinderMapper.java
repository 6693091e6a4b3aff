// Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime is
// not served): gives the binding of an inflated layout. The app's hand-written
// androidx.databinding.DataBinderMapperImpl extends it (with a no-argument constructor); DataBindingUtil
// finds that class by name.
package androidx.databinding;

import android.view.View;

/**
 * Unlike the library's, getDataBinder here takes no DataBindingComponent.
 */
public abstract class DataBinderMapper {

    /** The binding of the layout layoutId inflated as root, or null if it has none. */
    public abstract ViewDataBinding getDataBinder(View root, int layoutId);
}
