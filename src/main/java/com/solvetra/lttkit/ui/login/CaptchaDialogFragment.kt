/*
 * Shows a titleless dialog where the user types a captcha and picks an account from a spinner,
 * with the soft keyboard raised as it opens. The layout binds to the host LoginActivity's
 * loginViewModel. The viewModel property, if it is set from outside, feeds the spinner's account
 * list, receives the chosen position and is told when the dialog is dismissed. selectedPosition
 * keeps the spinner choice across updates of the account list.
 */
package com.solvetra.lttkit.ui.login

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.solvetra.lttkit.binding.LogInBinding2
import com.solvetra.lttkit.models.LttAccount
import com.solvetra.lttkit.viewModels.LogInViewModel
import ltttoolkit.mk.ly.R

class CaptchaDialogFragment : DialogFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreateView, so every method that touches it, clearCaptchaText included, must run
     * after the view exists or it throws.
     */
    lateinit var binding: LogInBinding2
    var selectedPosition = 0

    /**
     * Stays null unless assigned from outside, and every call through it is skipped while it is
     * null.
     */
    var viewModel: LogInViewModel? = null
        set(value) {
            field = value
        }

    private fun toggleSoftKeyboard(display: Boolean) {
        // Focus comes first so that showSoftInput has a focused view to attach the keyboard to.
        binding.captchaEditText.requestFocus()
        val imm = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        if (display) imm.showSoftInput(binding.captchaEditText, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(binding.captchaEditText.windowToken, 0)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        val root: LogInBinding2 = DataBindingUtil.inflate(inflater, R.layout.fragment_captcha_box, container, false)
        binding = root
        // The host must be a LoginActivity, or this cast throws.
        binding.setViewModel((activity as LoginActivity).loginViewModel)
        binding.usersSpinner.onItemSelectedListener = this

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 23 (M) the Material alert overlay is used, and below that the Holo light dialog
        // theme.
        val style = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            android.R.style.ThemeOverlay_Material_Dialog_Alert
        else
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth
        setStyle(DialogFragment.STYLE_NO_TITLE, style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toggleSoftKeyboard(true)
    }

    fun clearCaptchaText(){
        binding.captchaEditText.setText("")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Asking the window to show the keyboard works together with the showSoftInput call in
        // onViewCreated.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel?.accountList?.observe(this, object : Observer<List<LttAccount>> {
            override fun onChanged(accounts: List<LttAccount>?) {

                // Each account becomes one row, so a spinner position is also an index into the
                // accounts list, and a null delivery throws at accounts!!.
                binding.usersSpinner.adapter =
                        ArrayAdapter<String>(context!!,
                                android.R.layout.simple_dropdown_item_1line,
                                accounts!!.map { "${it.ecid}@ltt.ly"}.toMutableList())

                //restore previous position if it is still within the list
                selectedPosition = if(selectedPosition < binding.usersSpinner.adapter.count) selectedPosition else 0
                // Worked case: with position 3 chosen and the list shrinking to 2 entries, 3 < 2
                // fails, so selection falls back to 0.
                binding.usersSpinner.setSelection(selectedPosition)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The dismissal is forwarded so the model can react to the dialog closing.
        viewModel?.onCaptchaDismissed()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position is stored so a later list update can restore it, and it is passed to the
        // model as the account index.
        selectedPosition = position
        viewModel?.selectAccount(position)
    }

    /**
     * Left empty, so selectedPosition and the model keep the last choice.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
