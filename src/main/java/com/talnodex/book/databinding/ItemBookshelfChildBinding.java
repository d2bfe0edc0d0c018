/*
 * Abstract binding for a bookshelf child item that exposes its nested RecyclerView, set once by
 * the constructor.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfChildBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBookshelfChild;

    public ItemBookshelfChildBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvBookshelfChild
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBookshelfChild = rvBookshelfChild;
    }

}
