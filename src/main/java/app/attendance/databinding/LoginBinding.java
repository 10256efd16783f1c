/*
 * Binds the login layout's views to fields. The public constructor collects the views into a
 * seven-slot array through ID_MAP and hands slots 1 to 6 to LoginBindingBase. It keeps slot 0 as
 * the root layout, stores itself on the root view and marks itself dirty. hasPendingBindings and
 * executeBindings share dirtyFlags under the instance lock, and executeBindings writes nothing to
 * the views: it only clears the flags.
 */
package app.attendance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welneren.R;

public class LoginBinding extends LoginBindingBase {

    /**
     * Slot numbers here must match the casts in the private constructor; for example,
     * R.id.loginBtn goes to slot 5, which is cast to MaterialButton.
     */
    public static final SparseIntArray ID_MAP;

    static {
        ID_MAP = new SparseIntArray();
        ID_MAP.put(R.id.login_rl, 1);
        ID_MAP.put(R.id.cv, 2);
        ID_MAP.put(R.id.username, 3);
        ID_MAP.put(R.id.password, 4);
        ID_MAP.put(R.id.loginBtn, 5);
        ID_MAP.put(R.id.versionId, 6);
    }
    /**
     * Any non-zero value means a rebind is pending; -1 has every bit set.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;


    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // The array must exist before super() runs, so a static helper builds it as an argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root));

    }

    private LoginBinding(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[2], (MaterialButton) bindings[5],
                (RelativeLayout) bindings[1], (EditText) bindings[4], (EditText) bindings[3], (TextView) bindings[6]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stored under a keyed tag, which the setTag(null) call above does not clear.
        root.setTag(R.id.dataBinding, this);
        // The flags are written under the same lock that hasPendingBindings() and executeBindings() take.
        synchronized (LoginBinding.this) {
            dirtyFlags = 1;
        }
        // Asks the library to run executeBindings later, which clears the flag set just above.
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Clears every dirty bit, so hasPendingBindings() returns false until the flags are set again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }


    // Collects the layout's views into an array indexed by ID_MAP (index 0 is the root)
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        Object[] bindings = new Object[7];
        ViewDataBinding.mapBindings(bindingComponent, root, bindings, ID_MAP, true);
        return bindings;
    }
}
