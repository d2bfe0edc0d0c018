/*
 * Base binding for a layout with a hint TextView and a WebView, both final and set once in the
 * constructor from views the subclass looked up.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView hintTextView;
    @NonNull
    public final android.webkit.WebView webContent;

    /**
     * The TextView must come before the WebView, since each is assigned to the same-named field.
     */
    public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView hintTextView, android.webkit.WebView webContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTextView = hintTextView;
        this.webContent = webContent;
    }
}
