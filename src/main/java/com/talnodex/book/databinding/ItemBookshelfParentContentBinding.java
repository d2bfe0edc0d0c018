/*
 * Abstract binding for a bookshelf parent item: a title text view above a nested TvRecyclerView of
 * sub-items, both set once in the constructor.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfParentContentBinding extends ViewDataBinding {

    @NonNull
    public final com.talnodex.book.widget.TvRecyclerView rvSubBookshelf;
    @NonNull
    public final android.widget.TextView tvBookTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public ItemBookshelfParentContentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talnodex.book.widget.TvRecyclerView rvSubBookshelf,
        android.widget.TextView tvBookTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSubBookshelf = rvSubBookshelf;
        this.tvBookTitle = tvBookTitle;
    }

}
