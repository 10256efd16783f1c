// Stand-in for the data binding runtime (stubs/): see the class comment.
package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding:
 * databinding-runtime is not served here). The app's bindings only pass it along.
 */
public interface DataBindingComponent {
}
