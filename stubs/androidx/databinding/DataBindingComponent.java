/* What an app's data-binding build generates (not shipped in any AAR); see README. */
package androidx.databinding;

public interface DataBindingComponent {
}
