/*
 * Base binding for a home layout with an avatar image, a tab row and TvTabLayout, several text
 * views, a user ConstraintLayout and a BookShelfViewPager, plus one UserLoginViewModel variable. A
 * subclass supplies the views in declared order and implements setViewModel; this class only keeps
 * the view references and exposes the model through getViewModel.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHomeReadBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.LinearLayout llTab;
    @NonNull
    public final com.talnodex.book.widget.TvTabLayout tabLayout;
    @NonNull
    public final android.widget.TextView logoutView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvVipTime;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userLayout;
    @NonNull
    public final com.talnodex.lib_base.widget.BookShelfViewPager viewPager;
    /**
     * Protected so the implementing subclass can store the model passed to setViewModel; null
     * until then.
     */
    @Bindable
    protected com.talnodex.book.ui.login.UserLoginViewModel mViewModel;

    /**
     * Nine views follow _localFieldCount and each lands in the same-named final field, so swapping
     * two arguments of the same type would silently bind the wrong view.
     */
    public ActivityHomeReadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.LinearLayout llTab, com.talnodex.book.widget.TvTabLayout tabLayout, android.widget.TextView logoutView, android.widget.TextView tvTitle, android.widget.TextView tvNickname, android.widget.TextView tvVipTime, androidx.constraintlayout.widget.ConstraintLayout userLayout, com.talnodex.lib_base.widget.BookShelfViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.llTab = llTab;
        this.tabLayout = tabLayout;
        this.logoutView = logoutView;
        this.tvTitle = tvTitle;
        this.tvNickname = tvNickname;
        this.tvVipTime = tvVipTime;
        this.userLayout = userLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable com.talnodex.book.ui.login.UserLoginViewModel viewModel);

    /**
     * Reads mViewModel directly, so it returns null before any model is set.
     */
    @Nullable public com.talnodex.book.ui.login.UserLoginViewModel getViewModel() { return mViewModel; }
}
