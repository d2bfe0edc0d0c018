/*
 * Declares the login screen's binding, which holds only the final logo image reference and no
 * bindable variables.
 */
package com.talnodex.book.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoImage;

    public ActivityLoginBinding(Object _bindingComponent, View root, int localFieldCount,
                                   ImageView logoImage) {
        // The root view and the local field count go to ViewDataBinding; the logo is stored for
        // direct access.
        super(_bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
    }
}
