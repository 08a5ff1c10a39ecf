// A stand-in for the Android data-binding runtime's DataBindingComponent (not the real library).
// All of the project's binding adapters are static, so no component carries any member.
package android.databinding;

public interface DataBindingComponent {
}
