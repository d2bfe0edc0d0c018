/*
 * Abstract binding for a read-list item layout that exposes no child views and no variables, only
 * the root.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemReadListBinding extends ViewDataBinding {

    public ItemReadListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
