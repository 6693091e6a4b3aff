// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime is
// not served): inflates a layout and returns the binding that androidx.databinding.DataBinderMapperImpl
// (written by hand, see DataBinderMapper) makes for it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {

    private static final String MAPPER_CLASS = "androidx.databinding.DataBinderMapperImpl";

    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(layoutId, parent, attachToParent);
        // Attached, inflate returns the parent: the layout's root is the child it just added.
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : inflated;
        // When attached, the library's DataBindingUtil binds every view the layout added, which is
        // several for a merge layout. This stub binds only the last one.
        ViewDataBinding binding = mapper().getDataBinder(root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("No data binding for layout " + inflater.getContext().getResources().getResourceName(layoutId));
        }
        return (T) binding;
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName(MAPPER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(MAPPER_CLASS + " cannot be made", e);
            }
        }
        return mapper;
    }
}
