/*
 * Base binding holding seven final view fields that are filled once in the constructor from views
 * a subclass looked up. It has no variables, so apart from these references all state lives in
 * ViewDataBinding.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView a;
    @NonNull
    public final android.widget.Button b;
    @NonNull
    public final android.widget.Button f;
    @NonNull
    public final android.widget.TextView g;
    @NonNull
    public final android.widget.LinearLayout h;
    @NonNull
    public final android.widget.TextView k;
    @NonNull
    public final android.widget.TextView l;

    /**
     * The seven views after _localFieldCount are assigned to the field with the same name, so
     * argument order must match the parameter list exactly.
     */
    public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView a, android.widget.Button b, android.widget.Button f, android.widget.TextView g, android.widget.LinearLayout h, android.widget.TextView k, android.widget.TextView l) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.f = f;
        this.g = g;
        this.h = h;
        this.k = k;
        this.l = l;
    }
}
