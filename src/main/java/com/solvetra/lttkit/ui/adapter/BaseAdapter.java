/*
 * Gives data-bound RecyclerView adapters a shared path in which subclasses supply items and layout
 * ids, and this class inflates and binds them. getItemViewType returns the subclass's layout id
 * for a position. RecyclerView passes that id back to onCreateViewHolder, which inflates it
 * through DataBindingUtil. onBindViewHolder then sets the item for that position on the binding.
 */
package com.solvetra.lttkit.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BindingViewHolder> {

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
            this.binding = viewDataBinding;
        }

        public final void bind(Object obj) {
            Intrinsics.checkParameterIsNotNull(obj, "item");
            // Variable id 2 is the layout's item variable
            this.binding.setVariable(2, obj);
            // Applies the new item at once rather than on the next frame, so the row shows correct
            // data before RecyclerView measures it.
            this.binding.executePendingBindings();
        }

        public final ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    // The layout id doubles as the view type
    @Override
    public int getItemViewType(int i) {
        // The position, not a type, is passed here, so getLayoutId implementations receive a
        // position and can pick a layout per item.
        return getLayoutId(i);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(from, i, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) binding, "binding");
        return new BindingViewHolder(binding);
    }

    protected abstract Object getItem(int i);

    protected abstract int getLayoutId(int i);

    @Override
    public void onBindViewHolder(BindingViewHolder bindingViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(bindingViewHolder, "holder");
        bindingViewHolder.bind(getItem(i));
    }
}
