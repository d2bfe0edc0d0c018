/*
 * Abstract binding for a read-record item layout that holds no child views or variables beyond
 * what ViewDataBinding keeps.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemReadRecordContentBinding extends ViewDataBinding {

    public ItemReadRecordContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
