// Stand-in for the loading button library's CircularProgressButton: a button that startAnimation()
// puts in a progress state (disabled, an ellipsis for its text) and revertAnimation(listener) puts
// back to idle.

package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.simplepass.loading_button_lib.interfaces.OnAnimationEndListener;

public class CircularProgressButton extends Button {

    // the text before the progress state, null when idle
    private CharSequence idleText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (idleText == null) idleText = getText();
        setEnabled(false);
        setText("\u2026");
    }

    // back to idle with its text, then the listener is called
    public void revertAnimation(OnAnimationEndListener listener) {
        if (idleText != null) {
            setText(idleText);
            setEnabled(true);
            idleText = null;
        }
        listener.onAnimationEnd();
    }

    // nothing runs in this stand-in, so only the saved text is dropped
    public void dispose() {
        idleText = null;
    }
}
