// Stand-in for the loading button library's CircularProgressButton: a button that c() puts in a
// progress state (disabled, an ellipsis for its text) and a(listener) puts back to idle.

package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.simplepass.loading_button_lib.b.a_2;

public class CircularProgressButton extends Button {

    // the text before the progress state, null when idle
    private CharSequence idleText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // start
    public void c() {
        if (idleText == null) idleText = getText();
        setEnabled(false);
        setText("\u2026");
    }

    // revert: back to idle with its text, then the listener is called
    public void a(a_2 listener) {
        if (idleText != null) {
            setText(idleText);
            setEnabled(true);
            idleText = null;
        }
        listener.a();
    }

    // dispose: nothing runs in this stand-in, so only the saved text is dropped
    public void b() {
        idleText = null;
    }
}
