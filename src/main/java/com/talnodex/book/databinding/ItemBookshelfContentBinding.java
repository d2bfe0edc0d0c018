/*
 * Abstract binding for one bookshelf item: a ConstraintLayout root holding a background image and
 * text views for title, source and count. The constructor only stores the views it is given, in
 * the declared order. There are no variables, so callers set these views directly.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfContentBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    @NonNull
    public final android.widget.ImageView ivBookBg;
    @NonNull
    public final android.widget.TextView tvBookCount;
    @NonNull
    public final android.widget.TextView tvBookSource;
    @NonNull
    public final android.widget.TextView tvBookTitle;

    public ItemBookshelfContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clRoot, android.widget.ImageView ivBookBg, android.widget.TextView tvBookCount, android.widget.TextView tvBookSource, android.widget.TextView tvBookTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivBookBg = ivBookBg;
        this.tvBookCount = tvBookCount;
        this.tvBookSource = tvBookSource;
        this.tvBookTitle = tvBookTitle;
    }
}
