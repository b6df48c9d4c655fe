// Stand-in for the toast library Toasty: info, success and error make a Toast of the message (the
// app picks one kind per message; here they look alike). Config sets the colour that tints a
// toast's background where the platform gives the toast a view. The icon flag is not used.

package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

public final class Toasty {

    private static int tint;

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        Drawable background = view != null ? view.getBackground() : null;
        if (tint != 0 && background != null) background.setTint(tint);
        return toast;
    }

    // Stand-in for the library's config: getInstance() gives one, setInfoColor sets the colour,
    // apply() applies it.
    public static final class Config {

        private int colour;

        public static Config getInstance() {
            return new Config();
        }

        public Config setInfoColor(int colour) {
            this.colour = colour;
            return this;
        }

        public void apply() {
            tint = colour;
        }
    }
}
