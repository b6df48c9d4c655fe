package android.databinding.b.a;

import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Text change listener of a binding: forwards each change, with the id it was made for, to the
 * binding.
 */
public final class c_2 implements TextViewBindingAdapter.OnTextChanged {

    private final a_2 listener;
    private final int sourceId;

    public c_2(a_2 listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.a(sourceId, s, start, before, count);
    }

    public interface a_2 {
        void a(int sourceId, CharSequence s, int start, int before, int count);
    }
}
