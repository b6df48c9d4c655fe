// Stand-in for the toast library: a, b and c make a Toast of the message (the app picks one kind
// per message; here they look alike). a_2 sets the colour that tints a toast's background where
// the platform gives the toast a view. The icon flag is not used.

package a.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

public final class b_2 {

    private static int tint;

    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        Drawable background = view != null ? view.getBackground() : null;
        if (tint != 0 && background != null) background.setTint(tint);
        return toast;
    }

    // Stand-in for the library's config: a() gives one, a(colour) sets the colour, b() applies it.
    public static final class a_2 {

        private int colour;

        public static a_2 a() {
            return new a_2();
        }

        public a_2 a(int colour) {
            this.colour = colour;
            return this;
        }

        public void b() {
            tint = colour;
        }
    }
}
