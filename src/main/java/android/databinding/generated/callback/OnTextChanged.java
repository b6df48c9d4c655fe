package android.databinding.generated.callback;

import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Text change listener of a binding: forwards each change, with the id it was made for, to the
 * binding.
 */
public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {

    private final Listener listener;
    private final int sourceId;

    public OnTextChanged(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener._internalCallbackOnTextChanged(sourceId, s, start, before, count);
    }

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count);
    }
}
