/*
 * Binds a main menu layout to a NavigationCallback. The nav, help and settings icons each get a
 * callback listener with source ids 1, 2 and 3, and _internalCallbackOnClick turns a click into
 * the matching callback method. The listeners are attached on the first pass after construction,
 * and the callback is read only when a click arrives, so setListener may be called at any time.
 * The toolbar and four text views are exposed to callers, and this binding writes no text or other
 * property to them.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetra.lttkit.listener.NavigationCallback;

import ltttoolkit.mk.ly.R;

public class MainMenuBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without binding tags are located by their ids; each value is the slot that view
        // gets in the bindings array.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.textView18, 6);
        sViewsWithIds.put(R.id.textView19, 7);
        sViewsWithIds.put(R.id.textView20, 8);
    }
    // views
    public final ImageView navIcon;
    public final ImageView helpIcon;
    public final ImageView settingsIcon;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView versionText;
    public final TextView footerText;
    public final Toolbar toolbar;
    // variables
    private NavigationCallback listener;
    // listeners
    private final View.OnClickListener navListener;
    private final View.OnClickListener helpListener;
    private final View.OnClickListener settingsListener;

    public MainMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 root, 1 navIcon, 2 helpIcon, 3 settingsIcon, 4 toolbar, then 5 to 8 for
        // the text views in the order mapped in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.navIcon = (ImageView) bindings[1];
        this.navIcon.setTag(null);
        this.helpIcon = (ImageView) bindings[2];
        this.helpIcon.setTag(null);
        this.settingsIcon = (ImageView) bindings[3];
        this.settingsIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Views found by id keep their tags; only the tagged views above are cleared.
        this.titleText = (TextView) bindings[5];
        this.subtitleText = (TextView) bindings[6];
        this.versionText = (TextView) bindings[7];
        this.footerText = (TextView) bindings[8];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // listeners
        navListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        helpListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        settingsListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit, so hasPendingBindings is true until the first pass.
        invalidateAll();;    }
    private long mDirtyFlags = -1;
    public void setListener(NavigationCallback Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x1 is not checked in executeBindings(). Clicks read the listener field when they happen, so a
            // new listener works without rebinding.
            mDirtyFlags |= 0x1L;
        }
        // Id 6 matches the id setVariable accepts for the callback.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is handled; a value that is not a NavigationCallback fails the cast with
        // ClassCastException.
        switch(variableId) {
            case 6 :
                setListener((NavigationCallback) variable);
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
        // Copy-and-clear under the lock keeps bits set by a concurrent setListener for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationCallback Listener = listener;
        // Click listeners are set only on the full rebind (0x2) that invalidateAll() requests in the
        // constructor, so they are attached on the first pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.navIcon.setOnClickListener(navListener);
            this.helpIcon.setOnClickListener(helpListener);
            this.settingsIcon.setOnClickListener(settingsListener);
        }
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // navIcon calls openFacebookPage, helpIcon openProfile and settingsIcon sendFeedbackMail.
        // While no listener is set, clicks do nothing.
        switch(sourceId) {
            case 1: {
                // The field is copied to a local once, so the null check and the call use the same
                // reference even if setListener runs meanwhile.
                NavigationCallback listener = this.listener;
                boolean ListenerNonNull = (listener)!=(null);
                if (ListenerNonNull) { 
                    
                    listener.openFacebookPage();

                }
            break;
            }
            case 2: {
                NavigationCallback listener = this.listener;
                boolean ListenerNonNull = (listener)!=(null);
                if (ListenerNonNull) { 
                    
                    listener.openProfile();

                }
            break;
            }
            case 3: {
                NavigationCallback listener = this.listener;
                boolean ListenerNonNull = (listener)!=(null);
                if (ListenerNonNull) { 
                    
                    listener.sendFeedbackMail();

                }
            break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x1 from setListener.
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs; the 0x2 bit alone makes the next pass reattach all three
            // listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
