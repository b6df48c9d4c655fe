/*
 * Backs the screen that adds, edits, lists and deletes stored accounts. Two-way bound fields hold
 * the address, password and pincode, and validate() checks them in order. It writes at most one
 * message into the matching error field, and saveAccount() stores the account in the ObjectBox box
 * only when every check passes. setAccount() loads an existing entity, and the later save, default
 * and delete commands act on that same object. The account list is a live query over the same box,
 * ordered descending by the default-account property, and the other commands only forward to the
 * LoginCallback listener when one is set.
 */
package com.solvetra.lttkit.viewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;

import com.solvetra.lttkit.application.App;
import com.solvetra.lttkit.listener.LoginCallback;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.LttAccountEntityInfo;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;

import ltttoolkit.mk.ly.R;

public final class AccManagerViewModel extends AndroidViewModel {

    public AccManagerViewModel(Application app) {
        super(app);
    }

    /**
     * Each error field holds "" when there is no error, and the view binds to these values.
     */
    private ObservableField<String> uriError = new ObservableField<>("");
    private ObservableField<String> passwordError = new ObservableField<>("");
    private ObservableField<String> pincodeError = new ObservableField<>("");

    private LoginCallback listener;

    /**
     * This is the entity that saveAccount writes and deleteAccount removes. It stays a fresh,
     * unsaved LttAccount until setAccount replaces it, so saving without setAccount stores a new
     * account.
     */
    private LttAccount account = new LttAccount();
    private ObservableField<String> uri = new ObservableField<>("");
    private ObservableField<String> password = new ObservableField<>("");
    private ObservableField<String> pincode = new ObservableField<>("");
    /**
     * In lte mode the password is not checked, and the pincode is stored in its place when saving.
     */
    private boolean lte;
    /**
     * When true, validate does not reject an address that another stored account already uses.
     */
    private boolean skipDuplicateCheck;

    /**
     * Field initializers run after super(app) has returned, so getApplication() is already set
     * here; the cast needs the Application to be an App.
     */
    private final Box<LttAccount> accountBox
            = ((App)getApplication()).getAccountBox();
    private ObjectBoxLiveData<LttAccount> accountList = new ObjectBoxLiveData<>(accountBox.query()
            .orderDesc(LttAccountEntityInfo.DEFAULT_ACCOUNT_PROPERTY).build());


    /**
     * Validation
     */

    private boolean validate() {
        // The error pointer moves from uri to password to pincode as each earlier check passes.
        // Every field that passes is cleared, so only the first failing field gets errorValue.
        ObservableField<String> error = uriError;
        String errorValue;
        if (isBlank(uri.get())) {
            errorValue = getApplication().getResources().getString(R.string.can_not_be_blank);
        }
        else if (uri.get().contains("@")) {
            errorValue = getApplication().getResources().getString(R.string.dont_add_ltt);
        }
        else if (!skipDuplicateCheck && accountBox.query()
                .equal(LttAccountEntityInfo.ECID_PROPERTY, uri.get())
                .build().count() > 0) {
            // Reached when the duplicate check is enabled and at least one stored account has an
            // ECID exactly equal to the entered text.
            errorValue = getApplication().getResources().getString(R.string.account_exsists);
        }
        else {
            uriError.set("");

            // Example: uri "abc", password "  ", pincode "1234" in uri mode sets passwordError to
            // the blank message and leaves pincodeError as it was.
            if (!lte) {
                error = passwordError;
                if (isBlank(password.get()))

                    errorValue = getApplication().getResources().getString(R.string.can_not_be_blank);
                else {
                    passwordError.set("");

                    // Only the length is checked, so any four or more characters pass, digits or
                    // not.
                    if (pincode.get().length() < 4) {
                        error = pincodeError;
                        errorValue = getApplication().getResources().getString(R.string.pincode4digits);
                    }
                    else {
                        pincodeError.set("");
                        return true;
                    }
                }
            }
            else {
                // The password is not used in lte mode, so any earlier password error is cleared.
                passwordError.set("");

                if (pincode.get().length() < 4) {
                    error = pincodeError;
                    errorValue = getApplication().getResources().getString(R.string.pincode4digits);
                }
                else {
                    pincodeError.set("");
                    return true;
                }
            }
        }

        // Only the field at which checking stopped gets the message; fields after it keep their
        // previous values.
        error.set(errorValue);
        return false;
    }

    // Blank means empty or made of whitespace only.
    private static boolean isBlank(CharSequence text) {
        // Empty text skips the loop and counts as blank. Testing isSpaceChar as well makes Unicode
        // space separators such as the no-break space count as blank too.
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Getters / Setters
     */

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    /**
     * lte is true only when the stored login type equals "lte"; any other value, including null,
     * selects uri mode.
     */
    public void setAccount(LttAccount account) {
        this.account = account;
        this.uri.set(account.getEcid());
        this.password.set(account.getPassword());
        this.pincode.set(account.getPin());
        this.lte = "lte".equals(account.getLoginType());
    }

    public void setLte(boolean lte) {
        this.lte = lte;
    }

    public void setSkipDuplicateCheck(boolean skipDuplicateCheck) {
        this.skipDuplicateCheck = skipDuplicateCheck;
    }

    public ObservableField<String> getUriError() {
        return uriError;
    }

    public ObservableField<String> getPasswordError() {
        return passwordError;
    }

    public ObservableField<String> getPincodeError() {
        return pincodeError;
    }

    public boolean isLte() {
        return lte;
    }

    public boolean isSkipDuplicateCheck() {
        return skipDuplicateCheck;
    }

    public ObservableField<String> getUri() {
        return uri;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public ObservableField<String> getPincode() {
        return pincode;
    }

    public ObjectBoxLiveData<LttAccount> getAccountList() {
        return accountList;
    }

    /**
     * Commands
     */

    public void addAccount() {
        if (listener != null) listener.showAddAccount();
    }

    public void onAccountAction() {
        if (listener != null) listener.closeAccountDialog();
    }

    public void saveAccount() {
        if (validate()) {
            String loginType = "uri";
            String storedPassword = password.get();

            // In lte mode the pincode is written to both the password and the pin of the entity.
            if (lte) {
                loginType = "lte";
                storedPassword = pincode.get();
            }

            account.setEcid(uri.get()==null ? "" : uri.get());
            account.setPassword(storedPassword);
            account.setPin(pincode.get());
            account.setLoginType(loginType);
            // Writing to the box makes the live accountList query deliver the updated list to its
            // observers.
            accountBox.put(account);

            if (listener != null) listener.onAccountSaved();
        }
    }

    public void clearErrors() {
        uriError.set("");
        passwordError.set("");
        pincodeError.set("");
    }

    /**
     * All stored accounts are cleared first and then only the one whose id matches the current
     * account is set. Example: stored ids 1, 2, 3 with current id 2 leave only id 2 as default. If
     * no id matches, every account ends up non-default. All of them are written back in one put.
     */
    public void updateDefaultAccount() {

        List<LttAccount> others = accountBox.getAll();

        for (LttAccount item : others) {
            item.setDefaultAccount(false);
        }
        for (LttAccount item : others) {
            if (item.getId() == account.getId()) item.setDefaultAccount(true);
        }

        accountBox.put(others);
        if (listener != null) listener.onDefaultAccountSet(account.getEcid());
    }

    public void onPrimaryAction() {
        if (listener != null) listener.showEditAccount();
    }

    public void onSecondaryAction() {
        if (listener != null) listener.confirmDeleteAccount();
    }

    public void deleteAccount() {
        // The listener is not notified here, so any follow-up comes from the caller or from the
        // live list update.
        accountBox.remove(account);
    }
}
