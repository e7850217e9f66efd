package androidx.databinding;

/**
 * Replacement for androidx.databinding's DataBindingComponent, which no registry here serves: the
 * component that binding adapters would come from. The app declares no adapters, so it is only
 * handed on.
 */
public interface DataBindingComponent {
}
