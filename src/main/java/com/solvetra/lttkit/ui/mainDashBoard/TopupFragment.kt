/*
 * Screen for submitting a top-up voucher with a captcha: it inflates a data-bound layout, gets a
 * fragment-scoped TopupViewModel, registers itself as that model's AccountCallback and adds the
 * model as a lifecycle observer. The model's callbacks then drive a progress dialog, field errors,
 * toasts, focus and keyboard changes. onCreateView must run before onActivityCreated and any
 * callback, since all of them use boundView, and the host is cast to DashBoardActivity.
 */
package com.solvetra.lttkit.ui.mainDashBoard

import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.solvetra.lttkit.binding.TopupBinding
import com.solvetra.lttkit.format.LoginError
import com.solvetra.lttkit.listener.AccountCallback
import com.solvetra.lttkit.viewModels.TopupViewModel
import es.dmoral.toasty.Toasty
import ltttoolkit.mk.ly.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

class TopupFragment : Fragment(), AccountCallback {

    /**
     * Null until showLoading runs with an attached activity; each call replaces the reference with
     * a new dialog.
     */
    private var progressDialog: AlertDialog? = null
    private lateinit var topupViewModel: TopupViewModel

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var boundView: TopupBinding

    /**
     * Disables only when enabled, so it can run on every input change.
     */
    private fun hideError(layout: TextInputLayout) {
        if (layout.isErrorEnabled) {
            layout.setErrorEnabled(false)
        }
    }

    /**
     * The style is set before enabling so the error text uses ErrorText.
     */
    private fun showError(layout: TextInputLayout, s: String) {
        layout.setErrorTextAppearance(R.style.ErrorText)
        layout.setErrorEnabled(true)
        layout.setError(s)
    }

    /**
     * Focus moves to the voucher field first so showing or hiding the soft input targets that
     * field.
     */
    private fun toggleKeyboard(show: Boolean) {
        boundView.voucherEditText.requestFocus()
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            manager.showSoftInput(boundView.voucherEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            manager.hideSoftInputFromWindow(boundView.voucherEditText.windowToken, 0)
        }
    }

    override fun showLoading() {
        activity?.let {
            progressDialog = it.indeterminateProgressDialog(getString(R.string.ValidatatingYourData))
        }
        // Not cancelable, so the dialog stays up until onTopupAccepted, hideLoading or
        // onConnectionLost dismisses it.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    /**
     * Both fields are cleared before initSession is called on the view model for the next request.
     */
    override fun onTopupAccepted() {
        progressDialog?.dismiss()
        activity?.let {
            Toasty.success(it, getString(R.string.YourRequestWasAccepted), Toast.LENGTH_LONG, true).show()
        }
        boundView.amountInput.setText("")
        boundView.voucherEditText.setText("")
        topupViewModel.initSession()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root; the !! throws if the layout has no binding.
        boundView = DataBindingUtil.bind<TopupBinding>(inflater.inflate(R.layout.fragment_topup, container, false))!!
        return boundView.root
    }

    /**
     * On every pause, the host activity's account view model reloads the account.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            (it as DashBoardActivity).getAccountViewModel().loadAccount()
        }
    }

    /**
     * A blank-space error puts the captcha holder in its error state without message text;
     * LoginError values not listed here are ignored.
     */
    override fun showErrorType(error: LoginError) {
        when (error) {
            LoginError.INCORRECT_CAPTCHA -> {
                boundView.amountInput.setText("")
                showError(boundView.captchaHolder, " ")
            }

            LoginError.INCORRECT_VOUCHER_NUMBER -> {
                boundView.amountInput.setText("")
                showError(boundView.voucherHolder, getString(R.string.InvalidVoucherNumber))
            }

            // OK dismisses the alert and then navigates back.
            LoginError.BLACK_LISTED -> {
                activity?.let {
                    it.alert {
                        message = getString(R.string.account_blacklisted)
                        positiveButton(android.R.string.ok) {
                            it.dismiss()
                            activity?.onBackPressed()
                        }
                    }.show()
                }
            }

            else -> {}
        }
    }

    /**
     * amountInput is handled as the captcha field. Example: voucher 13, captcha 2 focuses
     * amountInput; voucher 13, captcha 4 hides the keyboard; voucher 5, captcha 4 reaches the
     * second branch and focuses the voucher field. Other lengths leave focus unchanged.
     */
    override fun onInputChanged(voucher: String, captcha: String) {
        when {
            voucher.length == 13 -> {
                if (captcha.length < 4) {
                    boundView.amountInput.requestFocus()
                } else if (voucher.length >= 13) {
                    toggleKeyboard(false)
                } else {
                    boundView.voucherEditText.requestFocus()
                }
            }
            captcha.length == 4 -> {
                if (captcha.length < 4) {
                    boundView.amountInput.requestFocus()
                } else if (voucher.length >= 13) {
                    toggleKeyboard(false)
                } else {
                    boundView.voucherEditText.requestFocus()
                }
            }
        }

        //check if item are valid
        boundView.submitVoucher.isEnabled = voucher.length == 13 && captcha.length == 4
        // Any edit clears errors shown by showErrorType.
        hideError(boundView.captchaHolder)
        hideError(boundView.voucherHolder)
    }

    /**
     * Clears amountInput, the field used for the captcha in this class.
     */
    override fun clearCaptchaInput() {
        boundView.amountInput.setText("")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the model can outlive a recreated view; setView hands it the
        // current instance for callbacks.
        topupViewModel = ViewModelProviders.of(this).get(TopupViewModel::class.java)
        topupViewModel.setView(this)
        lifecycle.addObserver(topupViewModel)

        boundView.setViewModel(topupViewModel)
        // Opens the keyboard on the voucher field once the binding has its view model.
        toggleKeyboard(true)
        (activity as DashBoardActivity).setToolbarTitle(getString(R.string.top_up_menu))

    }

    /**
     * Input fields are left as they were; only the dialog and a toast react.
     */
    override fun onConnectionLost() {
        progressDialog?.dismiss()
        activity?.let {
            Toasty.error(it, getString(R.string.connection_lost), Toast.LENGTH_LONG, true).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
