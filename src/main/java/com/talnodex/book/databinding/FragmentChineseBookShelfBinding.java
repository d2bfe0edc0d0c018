/*
 * Abstract binding for a bookshelf fragment layout with a TvRecyclerView list, an empty-state text
 * and a bindable BookShelfViewModel variable. setViewModel is left to a subclass, and getViewModel
 * returns whatever mViewModel holds, which is null until a model has been stored.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChineseBookShelfBinding extends ViewDataBinding {

    @NonNull
    public final com.talnodex.book.widget.TvRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @Bindable
    protected com.talnodex.book.ui.bookshelf.BookShelfViewModel mViewModel;

    public FragmentChineseBookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talnodex.book.widget.TvRecyclerView recyclerView, android.widget.TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setViewModel(@Nullable com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel);

    @Nullable public com.talnodex.book.ui.bookshelf.BookShelfViewModel getViewModel() { return mViewModel; }
}
