// Stand-in for the data binding runtime (stubs/): see the class comment.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:
 * databinding-runtime is not served here), with the members that generated bindings call.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    public abstract void executeBindings();

    /** Runs the bindings at once when any are pending. */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Fills bindings from the view tree under root: the root itself in slot 0 when isRoot, and
     * each view whose id idMap holds in that id's slot.
     */
    protected static void mapBindings(DataBindingComponent bindingComponent, View root, Object[] bindings,
                                      SparseIntArray idMap, boolean isRoot) {
        if (isRoot) {
            bindings[0] = root;
        }
        int slot = idMap.get(root.getId(), -1);
        if (root.getId() != View.NO_ID && slot >= 0) {
            bindings[slot] = root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, idMap, false);
            }
        }
    }
}
