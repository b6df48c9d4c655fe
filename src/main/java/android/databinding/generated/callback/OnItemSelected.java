package android.databinding.generated.callback;

import android.databinding.adapters.AdapterViewBindingAdapter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener of a binding: forwards each selection, with the id it was made for, to
 * the binding.
 */
public final class OnItemSelected implements AdapterViewBindingAdapter.OnItemSelected {

    private final Listener listener;
    private final int sourceId;

    public OnItemSelected(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener._internalCallbackOnItemSelected(sourceId, parent, view, position, id);
    }

    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId, AdapterView parent, View view, int position, long id);
    }
}
