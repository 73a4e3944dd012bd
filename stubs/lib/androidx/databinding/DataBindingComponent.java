// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served):
// the component type the bindings pass along. The app's adapters are all static, so it has no
// members.
package androidx.databinding;

public interface DataBindingComponent {
}
