package androidx.databinding;

/**
 * The data-binding compiler's component interface for this app. No layout declares binding
 * adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
