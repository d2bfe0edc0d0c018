/*
 * Abstract binding for the collect-shelf fragment that holds its recycler and empty-text views and
 * the bindable view model, leaving setViewModel to the subclass.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCollectShelfBinding extends ViewDataBinding {

    @NonNull
    public final com.talnodex.book.widget.TvRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView emptyView;
  /**
   * This is the bindable field that getViewModel reads; the subclass's setViewModel decides
   * whether a change also schedules a rebind.
   */
  @Bindable
  public com.talnodex.book.ui.bookshelf.BookShelfViewModel mViewModel;

    public FragmentCollectShelfBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talnodex.book.widget.TvRecyclerView recyclerView,
        android.widget.TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
    public abstract void setViewModel(@Nullable com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel);
    @Nullable public com.talnodex.book.ui.bookshelf.BookShelfViewModel getViewModel() { return mViewModel; }

}
