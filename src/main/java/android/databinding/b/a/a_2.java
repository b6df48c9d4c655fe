package android.databinding.b.a;

import android.view.View;

/**
 * Click listener of a binding: forwards each click, with the id it was made for, to the binding.
 */
public final class a_2 implements View.OnClickListener {

    private final a_3 listener;
    private final int sourceId;

    public a_2(a_3 listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.a(sourceId, v);
    }

    public interface a_3 {
        void a(int sourceId, View v);
    }
}
