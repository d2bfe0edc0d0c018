/*
 * Declares the reading screen's binding: final references to its pager, page-count text and
 * translate view, plus the bindable BookShelfViewModel. A concrete subclass supplies setViewModel
 * and fills these fields through the constructor.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityBookReadingBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 readViewPager;
  @NonNull
  public final android.widget.TextView tvPageCount;
  @NonNull
  public final android.widget.TextView translateView;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel; it may be null.
   */
  @Bindable
  public com.talnodex.book.ui.bookshelf.BookShelfViewModel mViewModel;

  public ActivityBookReadingBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.viewpager2.widget.ViewPager2 readViewPager
      , android.widget.TextView tvPageCount
      , android.widget.TextView translateView
      ) {
    // The local field count is handed to the base class to size its LiveData observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.readViewPager = readViewPager;
    this.tvPageCount = tvPageCount;
    this.translateView = translateView;
  }

  public abstract void setViewModel(@Nullable com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel);
  @Nullable public com.talnodex.book.ui.bookshelf.BookShelfViewModel getViewModel() { return mViewModel; }
}
