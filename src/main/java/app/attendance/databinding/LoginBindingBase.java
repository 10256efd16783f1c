/*
 * Keeps the login screen's view references for the binding subclass. The constructor passes the
 * component, root and local field count to ViewDataBinding, and stores the button, both text
 * fields and the version label as final fields. The card and relative layout arguments are
 * accepted but not kept.
 */
package app.attendance.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final MaterialButton loginBtn;
    public final EditText password;
    public final EditText username;
    public final TextView versionId;

    public LoginBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cv, MaterialButton loginBtn,
                               RelativeLayout loginRl, EditText password, EditText username, TextView versionId) {
        super(bindingComponent, root, localFieldCount);
        this.loginBtn = loginBtn;
        this.password = password;
        this.username = username;
        this.versionId = versionId;
    }
    public static final int DEFAULT_FLAG = 0;
}
