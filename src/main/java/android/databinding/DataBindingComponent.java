package android.databinding;

/**
 * The component the data binding runtime passes to every binding. The app declares no binding
 * adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
