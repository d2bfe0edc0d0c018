/*
 * Base binding for a dialog layout with an agree CheckBox, cancel and OK Buttons and two
 * link-style TextViews for the privacy policy and user agreement, each a final field set once in
 * the constructor.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPrivacyBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox agreeCheckBox;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.TextView privacyPolicyView;
    @NonNull
    public final android.widget.TextView userAgreementView;

    /**
     * Two Buttons and two TextViews share types, so a swapped pair of arguments would compile and
     * bind the wrong view; the order must match the field names exactly.
     */
    public DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox agreeCheckBox, android.widget.Button cancelButton, android.widget.Button okButton, android.widget.TextView privacyPolicyView, android.widget.TextView userAgreementView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.privacyPolicyView = privacyPolicyView;
        this.userAgreementView = userAgreementView;
    }
}
