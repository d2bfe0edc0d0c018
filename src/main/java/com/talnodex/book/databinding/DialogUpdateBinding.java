/*
 * Abstract binding for a dialog with a version text, a content text and OK and cancel buttons. Its
 * constructor only stores the four views that DialogUpdateBindingImpl finds and passes in, and
 * callers fill and wire them through the final fields.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogUpdateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView contentView;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.TextView versionView;

    public DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelButton, android.widget.TextView contentView, android.widget.Button okButton, android.widget.TextView versionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.contentView = contentView;
        this.okButton = okButton;
        this.versionView = versionView;
    }
}
