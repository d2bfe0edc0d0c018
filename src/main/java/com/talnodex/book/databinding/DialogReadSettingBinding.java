/*
 * Base binding for a settings layout with three SwitchCompat toggles, for auto next book, auto
 * read and showing Chinese, each a final field set once in the constructor.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogReadSettingBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoNextBookSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoReadSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat showChineseSwitch;

    /**
     * All three arguments are SwitchCompat, so the compiler cannot catch a reordering; each must
     * line up with its same-named field.
     */
    public DialogReadSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat autoNextBookSwitch, androidx.appcompat.widget.SwitchCompat autoReadSwitch, androidx.appcompat.widget.SwitchCompat showChineseSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoNextBookSwitch = autoNextBookSwitch;
        this.autoReadSwitch = autoReadSwitch;
        this.showChineseSwitch = showChineseSwitch;
    }
}
