package android.databinding.b.a;

import android.databinding.adapters.AdapterViewBindingAdapter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener of a binding: forwards each selection, with the id it was made for, to
 * the binding.
 */
public final class b_2 implements AdapterViewBindingAdapter.OnItemSelected {

    private final a_2 listener;
    private final int sourceId;

    public b_2(a_2 listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener.a(sourceId, parent, view, position, id);
    }

    public interface a_2 {
        void a(int sourceId, AdapterView parent, View view, int position, long id);
    }
}
