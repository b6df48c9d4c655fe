/*
 * Binds one LttAccount to an account card. The account's network type goes into nameText and its
 * ecid into statusText, and whether it is the default account picks primary or gray for the status
 * text color and the icon tint. setAccount or setVariable stores the account, sets a dirty bit and
 * requests a rebind. executeBindings then reads the flags and the stored account and writes all
 * four view properties in one pass. The dirty flags are shared by setters and the rebind pass and
 * are only touched under the binding's own lock.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetra.lttkit.models.LttAccount;

import ltttoolkit.mk.ly.R;

public class AccountItemBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView statusIcon;
    private final CardView card;
    private final TextView statusText;
    public final TextView nameText;
    // variables
    private LttAccount account;

    public AccountItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the array: slot 0 is the card root, 1 statusText, 2 nameText and 3
        // statusIcon, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.statusIcon = (ImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // The first pass fills the views even if setAccount is never called, which leaves both
        // labels with null text and a gray tint and text color.
        invalidateAll();;    }
    /**
     * invalidateAll() in the constructor runs after this initializer and replaces -1 with 0x2, so a
     * new binding starts with only the full-rebind bit set.
     */
    private long mDirtyFlags = -1;
    public void setAccount(LttAccount Account) {
        this.account = Account;
        synchronized(this) {
            // Bit 0x1 means the account changed and 0x2 means a full rebind; the 0x3 checks in executeBindings()
            // react to either.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with id 2, the same id setVariable routes to this setter, then
        // schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the account; any other id returns false. A value that is not an LttAccount fails
        // the cast with ClassCastException.
        switch(variableId) {
            case 2 :
                setAccount((LttAccount) variable);
                return true;
            default :
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LttAccount Account = account;
        String nameStringToString = null;
        boolean AccountIsDefaultAccount = false;
        int getTextViewAndroidTextColorColorPrimaryStatusTextInt0 = 0;
        String AccountEcidString = null;
        int getImageViewAndroidTintColorColorPrimarystatusIconInt0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null account gives null for both texts and false for default, so the gray branch
            // below is taken.
            nameStringToString = Account != null ? Account.getNetworkType() : null;
            AccountIsDefaultAccount = Account != null ? Account.isDefaultAccount() : false;
            AccountEcidString = Account != null ? Account.getEcid() : null;
            // the default account is highlighted, all others are grayed out
            if(AccountIsDefaultAccount) {
                dirtyFlags |= 0x8L | 0x20L;
                getImageViewAndroidTintColorColorPrimarystatusIconInt0 = getColorFromResource(statusIcon, R.color.colorPrimary);
                getTextViewAndroidTextColorColorPrimaryStatusTextInt0 = getColorFromResource(statusText, R.color.colorPrimary);
            } else {
                dirtyFlags |= 0x4L | 0x10L;
                getImageViewAndroidTintColorColorPrimarystatusIconInt0 = getColorFromResource(statusIcon, R.color.gray);
                getTextViewAndroidTextColorColorPrimaryStatusTextInt0 = getColorFromResource(statusText, R.color.gray);
            }
        }
        // Same condition as the block above, so every value computed there is written here; with
        // neither bit set both blocks are skipped and the views keep their last state.
        if ((dirtyFlags & 0x3L) != 0) {
            // image tint is only available from API 21
            if (getBuildSdkInt() >= 21) {
                statusIcon.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(getImageViewAndroidTintColorColorPrimarystatusIconInt0));
            }
                android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, AccountEcidString);
            this.statusText.setTextColor(getTextViewAndroidTextColorColorPrimaryStatusTextInt0);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameStringToString);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    /**
     * Overwrites rather than ORs, dropping a pending 0x1, since 0x2 triggers the same
     * recomputation.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
