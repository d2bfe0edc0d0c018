/*
 * Abstract binding for a bookshelf title item that holds its title text view and a divider view,
 * both final and set by the constructor from the arguments it receives.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfTitleBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvBookshelfTitle;
    @NonNull
    public final android.view.View viewDivider;

    public ItemBookshelfTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvBookshelfTitle,
        android.view.View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBookshelfTitle = tvBookshelfTitle;
        this.viewDivider = viewDivider;
    }

}
