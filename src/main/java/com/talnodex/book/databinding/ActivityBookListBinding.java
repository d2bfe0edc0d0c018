/*
 * Base binding for a layout holding a sort row, a TvRecyclerView list and five text views, plus
 * one BookShelfViewModel variable. A subclass finds the views, passes them to the constructor in
 * declared order and implements setViewModel, while getViewModel here reads the stored field.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBookListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llSort;
    @NonNull
    public final com.talnodex.book.widget.TvRecyclerView rvBookList;
    @NonNull
    public final android.widget.TextView tvDefaultList;
    @NonNull
    public final android.widget.TextView tvListName;
    @NonNull
    public final android.widget.TextView tvSortDefault;
    @NonNull
    public final android.widget.TextView tvSortTitle;
    @NonNull
    public final android.widget.TextView tvTitleList;
    /**
     * Protected so the subclass that implements setViewModel can store the model here; it stays
     * null until that happens.
     */
    @Bindable
    protected com.talnodex.book.ui.bookshelf.BookShelfViewModel mViewModel;

    /**
     * Each view argument is assigned to the field of the same name, so callers must pass them in
     * this exact order; _localFieldCount tells ViewDataBinding how many observable fields the
     * subclass tracks.
     */
    public ActivityBookListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llSort, com.talnodex.book.widget.TvRecyclerView rvBookList, android.widget.TextView tvDefaultList, android.widget.TextView tvListName, android.widget.TextView tvSortDefault, android.widget.TextView tvSortTitle, android.widget.TextView tvTitleList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSort = llSort;
        this.rvBookList = rvBookList;
        this.tvDefaultList = tvDefaultList;
        this.tvListName = tvListName;
        this.tvSortDefault = tvSortDefault;
        this.tvSortTitle = tvSortTitle;
        this.tvTitleList = tvTitleList;
    }

    public abstract void setViewModel(@Nullable com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel);

    /**
     * Returns whatever mViewModel holds, including null if no model has been set yet.
     */
    @Nullable public com.talnodex.book.ui.bookshelf.BookShelfViewModel getViewModel() { return mViewModel; }
}
