/*
 * Binds the English bookshelf fragment layout to a BookShelfViewModel and shows the empty text
 * only while the view model's bookshelf group LiveData carries no data. Three events mark work in
 * mDirtyFlags and request a rebind: invalidateAll (0x4), setViewModel (0x2) and a change on the
 * observed LiveData (0x1). executeBindings takes and clears those bits under the instance lock,
 * walks from view model to LiveData, response and data, re-registers the LiveData in slot 0 and
 * sets visibility.
 */
package com.talnodex.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnodex.book.R;

public class FragmentEnglishBookShelfBindingImpl extends FragmentEnglishBookShelfBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler has an id mapping (slot 2); the empty text in slot 1 is found by its
        // binding tag.
        sViewsWithIds.put(R.id.rv_en_bookshelf, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEnglishBookShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3: root, empty text and recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentEnglishBookShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the group LiveData; slot 0 in onFieldChange refers to it.
        super(bindingComponent, root, 1
            , (com.talnodex.book.widget.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags on the root and empty text are cleared once the views are captured.
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any bits set before; 0x4 still falls inside the 0x7
                // mask, so the next pass recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the view model; other ids return false with no effect.
        if (1 == variableId) {
            setViewModel((com.talnodex.book.ui.bookshelf.BookShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnodex.book.ui.bookshelf.BookShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Guarded by the same lock executeBindings uses to take and zero the flags.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; it holds whatever LiveData executeBindings last registered.
                return onChangeViewModelGroupBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookShelfGroupBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelGroupBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookShelfGroupBean> ViewModelGroupBeanData, int fieldId) {
        // fieldId 0 is what a LiveData change reports; returning true makes the base class queue a
        // rebind that then sees bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelGroupIsEmpty = false;
        androidx.lifecycle.LiveData viewModelGroupBeanData = null;
        com.talnodex.book.bean.BookShelfGroupBean viewModelGroupBeanDataGetValueData = null;
        com.talnodex.lib_base.http.BaseResponse viewModelGroupBeanDataGetValue = null;
        // Snapshot of mViewModel for this pass.
        com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel = mViewModel;

        // For example, a LiveData update alone gives flags 0x1, and 0x1 & 0x7 is 1, so the chain
        // is read again and visibility is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBookShelfGroupBeanData()
                    viewModelGroupBeanData = viewModel.getBookShelfGroupBeanData();
                }
                // Passing null unregisters the previous LiveData, so a view model swapped for null
                // stops feeding changes.
                updateLiveDataRegistration(0, viewModelGroupBeanData);


                if (viewModelGroupBeanData != null) {
                    // read viewModel.getBookShelfGroupBeanData().getValue()
                    viewModelGroupBeanDataGetValue = (com.talnodex.lib_base.http.BaseResponse) viewModelGroupBeanData.getValue();
                }
                if (viewModelGroupBeanDataGetValue != null) {
                    // read viewModel.getBookShelfGroupBeanData().getValue().getData()
                    viewModelGroupBeanDataGetValueData = (com.talnodex.book.bean.BookShelfGroupBean) viewModelGroupBeanDataGetValue.getData();
                }


                // no data yet: the empty view is shown
                viewModelGroupIsEmpty = viewModelGroupBeanDataGetValueData == null;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGroupIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.bookShelfGroupBeanData.value.data == null ? View.VISIBLE : View.GONE
                this.tvEmpty.setVisibility(((viewModelGroupIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bookShelfGroupBeanData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.bookShelfGroupBeanData.value.data == null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.bookShelfGroupBeanData.value.data == null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
