// Stand-in for the data binding runtime (stubs/): see the class comment.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding:
 * databinding-runtime is not served here): maps an inflated layout to its binding.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The mappers that handle layouts this one does not. */
    public List<DataBinderMapper> getDataBinders() {
        return Collections.emptyList();
    }
}
