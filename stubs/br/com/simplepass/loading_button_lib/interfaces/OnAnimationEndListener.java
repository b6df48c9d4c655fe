// Stand-in for the loading button library's listener: told when the button is back to idle.

package br.com.simplepass.loading_button_lib.interfaces;

public interface OnAnimationEndListener {

    void onAnimationEnd();
}
