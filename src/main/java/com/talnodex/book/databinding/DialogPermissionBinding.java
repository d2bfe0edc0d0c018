/*
 * Base binding for a layout with a cancel Button and an OK Button, both final fields set once from
 * views a subclass passes in.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPermissionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button okButton;

    /**
     * Both arguments are Buttons, so swapping them would compile but bind each field to the other
     * view.
     */
    public DialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelButton, android.widget.Button okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }
}
