/*
 * Binds the reading-record fragment layout to a BookShelfViewModel and shows the empty text when
 * the view model's record LiveData holds no data, or a data object whose list is empty. Work is
 * marked in mDirtyFlags by invalidateAll, setViewModel and changes on the observed LiveData, and
 * each is followed by a rebind request. executeBindings swaps the flags to zero under the lock,
 * follows the chain from view model to LiveData, response and data, keeps the LiveData registered
 * in slot 0 and sets tvEmpty visibility.
 */
package com.talnodex.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnodex.book.R;

public class FragmentReadRecordShelfBindingImpl extends FragmentReadRecordShelfBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only rv_read_record is mapped by id, to slot 2; the empty text in slot 1 is found by its
        // binding tag.
        sViewsWithIds.put(R.id.rv_read_record, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReadRecordShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, empty text and recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentReadRecordShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the record LiveData, in slot 0.
        super(bindingComponent, root, 1
            , (com.talnodex.book.widget.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used to locate the views are removed after capture.
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, which lies within the 0x7 mask and so
                // forces a full recompute.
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
        // Id 1 is the view model variable; any other id returns false and changes nothing.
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
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of bindable property 1, then queues a rebind that sees bit 0x2.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 carries the record LiveData registered in executeBindings.
                return onChangeViewModelRecordBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.ReadRecordBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelRecordBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.ReadRecordBean> ViewModelRecordBeanData, int fieldId) {
        // A LiveData change comes with fieldId 0; returning true lets the base class schedule a
        // rebind, which finds bit 0x1.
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
            // Taking and zeroing the flags in one locked step means a change during the pass sets
            // new bits and earns its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRecordIsEmpty = false;
        androidx.lifecycle.LiveData viewModelRecordBeanData = null;
        com.talnodex.book.bean.ReadRecordBean viewModelRecordBeanDataGetValueData = null;
        com.talnodex.lib_base.http.BaseResponse viewModelRecordBeanDataGetValue = null;
        // Read once so the whole pass sees one view model.
        com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel = mViewModel;

        // Example: setViewModel alone leaves 0x2, and 0x2 & 0x7 is 2, so the pass runs; a null
        // view model gives null data and a visible empty text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getRecordBeanData()
                    viewModelRecordBeanData = viewModel.getRecordBeanData();
                }
                // With null, the earlier registration in slot 0 is dropped, so an old LiveData no
                // longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelRecordBeanData);


                // A LiveData with no value yet yields null here and so counts as empty.
                if (viewModelRecordBeanData != null) {
                    // read viewModel.getRecordBeanData().getValue()
                    viewModelRecordBeanDataGetValue = (com.talnodex.lib_base.http.BaseResponse) viewModelRecordBeanData.getValue();
                }
                if (viewModelRecordBeanDataGetValue != null) {
                    // read viewModel.getRecordBeanData().getValue().getData()
                    viewModelRecordBeanDataGetValueData = (com.talnodex.book.bean.ReadRecordBean) viewModelRecordBeanDataGetValue.getData();
                }


                // no data yet or an empty list: the empty view is shown
                viewModelRecordIsEmpty = viewModelRecordBeanDataGetValueData == null || viewModelRecordBeanDataGetValueData.getList().isEmpty();
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelRecordIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.recordBeanData.value.data == null || data.list.isEmpty() ? View.VISIBLE : View.GONE
                this.tvEmpty.setVisibility(((viewModelRecordIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recordBeanData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.recordBeanData.value.data == null || data.list.isEmpty() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.recordBeanData.value.data == null || data.list.isEmpty() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
