/*
 * Binds a SessionsViewModel to a list screen with two texts. The hasMore flag picks emptyText's
 * message, and the empty flag decides whether loadingText shows. Observable changes and
 * setSessionsModel() only OR bits into mDirtyFlags and request a rebind: 1 is hasMore, 2 the empty
 * flag, 4 the model and 8 a full pass. executeBindings() then takes the bits and updates just the
 * views they reach. The refresh layout and RecyclerView are only exposed as fields, with nothing
 * bound to them.
 */
package com.solvetra.lttkit.binding;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.solvetra.lttkit.viewModels.SessionsViewModel;

import ltttoolkit.mk.ly.R;

public class SessionsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no expressions are found by id into slots 3 and 4. Slots 0 to 2 come from
        // binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.swipeRefreshSessions, 3);
        sViewsWithIds.put(R.id.sessionsRV, 4);
    }

    public final RecyclerView sessionsRV;
    private final TextView loadingText;
    private final TextView emptyText;
    private SessionsViewModel sessionsModel;
    // Bit set of bindings that still have to be evaluated
    private long mDirtyFlags;
    public final SwipyRefreshLayout swipeRefreshSessions;
    public final FrameLayout frameLayout;

    public SessionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 holds getHasMore() and 1 holds getEmpty().
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.loadingText = (TextView) bindings[1];
        this.loadingText.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.sessionsRV = (RecyclerView) bindings[4];
        this.swipeRefreshSessions = (SwipyRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask of executeBindings(), so the next pass evaluates both texts.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 1 and slot 1 to bit 2. Returning true leads to a rebind, while an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSessionsHasMore((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSessionsEmpty((android.databinding.ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSessionsHasMore(android.databinding.ObservableBoolean sessionsHasMore, int fieldId) {
        // Only field id 0, the whole-value change that set() reports, marks a bit. Other ids
        // return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeSessionsEmpty(android.databinding.ObservableBoolean sessionsEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5, the sessions model, belongs to this layout.
        if (5 != variableId) {
            return false;
        }
        setSessionsModel((SessionsViewModel) variable);
        return true;
    }

    public void setSessionsModel(SessionsViewModel sessionsModel) {
        this.sessionsModel = sessionsModel;
        synchronized (this) {
            // Bit 4 is in 0xd and 0xe, so both observables are re-read. With a null model, hasMore
            // reads false, giving the no_more_records text, and empty reads false, leaving
            // loadingText visible.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public SessionsViewModel getSessionsModel() {
        return sessionsModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping the bits out under the lock keeps a change that arrives mid-pass for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SessionsViewModel sessionsModel = this.sessionsModel;
        // The observable and the visibility start as null and VISIBLE (0), so the empty branch
        // only has to override them. With no model, slot 1 is registered to null, which drops any
        // earlier observable.
        android.databinding.ObservableBoolean sessionsEmpty = null;
        int sessionsEmptyViewGONEViewVISIBLE = 0;
        String string;
        if ((dirtyFlags & 0xfL) != 0L) {
            long hasMoreFlags = dirtyFlags & 0xdL;
            if (hasMoreFlags != 0L) {
                android.databinding.ObservableBoolean sessionsHasMore;
                if (sessionsModel != null) {
                    sessionsHasMore = sessionsModel.getHasMore();
                } else {
                    sessionsHasMore = null;
                }
                updateRegistration(0, sessionsHasMore);
                boolean sessionsHasMoreGetValue;
                if (sessionsHasMore != null) {
                    sessionsHasMoreGetValue = sessionsHasMore.get();
                } else {
                    sessionsHasMoreGetValue = false;
                }
                if (hasMoreFlags != 0L) {
                    dirtyFlags |= sessionsHasMoreGetValue ? 32L : 16L;
                }
                Resources resources;
                int stringId;
                // hasMore true gives pull_up_for_more, and false or a missing observable gives
                // no_more_records, both read from emptyText's resources. Example: hasMore flipping
                // to false sets bit 1, which matches 0xd but not 0xe, so only emptyText changes.
                if (sessionsHasMoreGetValue) {
                    resources = this.emptyText.getResources();
                    stringId = R.string.pull_up_for_more;
                } else {
                    resources = this.emptyText.getResources();
                    stringId = R.string.no_more_records;
                }
                string = resources.getString(stringId);
            } else {
                string = null;
            }
            long emptyFlags = dirtyFlags & 0xeL;
            if (emptyFlags != 0L) {
                if (sessionsModel != null) {
                    sessionsEmpty = sessionsModel.getEmpty();
                }
                updateRegistration(1, sessionsEmpty);
                boolean sessionsEmptyGetValue;
                if (sessionsEmpty != null) {
                    sessionsEmptyGetValue = sessionsEmpty.get();
                } else {
                    sessionsEmptyGetValue = false;
                }
                if (emptyFlags != 0L) {
                    dirtyFlags |= sessionsEmptyGetValue ? 128L : 64L;
                }
                // An empty list hides loadingText with GONE (8). Otherwise it stays VISIBLE.
                if (sessionsEmptyGetValue) {
                    sessionsEmptyViewGONEViewVISIBLE = 8;
                }
            }
        } else {
            string = null;
        }
        // Each write is guarded by the mask that computed its value, so a view changes only when
        // its own input, the model or the full-pass bit is set.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.loadingText.setVisibility(sessionsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, string);
        }
    }
}
