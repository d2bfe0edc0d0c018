/*
 * Binds the Chinese bookshelf fragment layout to a BookShelfViewModel and keeps the empty-text
 * view's visibility in step with the view model's bookshelf group LiveData. Setting the view
 * model, calling invalidateAll, or a change on the observed LiveData each puts a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * instance lock and recomputes visibility. The LiveData is registered from inside executeBindings,
 * so its later changes reach this binding only once a pass has run with a view model set.
 */
package com.talnodex.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnodex.book.R;

public class FragmentChineseBookShelfBindingImpl extends FragmentChineseBookShelfBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is looked up by id, into slot 2; slot 0 is the root and slot 1 is the
        // empty text, found through its binding tag.
        sViewsWithIds.put(R.id.rv_cn_bookshelf, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChineseBookShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns a three-slot array, which the next
        // constructor unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentChineseBookShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; its single slot, 0, holds the group
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (com.talnodex.book.widget.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags used to find these views are cleared once the views are held in fields.
        this.tvEmpty.setTag(null);
        setRootTag(root);
        // Forces a first pass, so tvEmpty is set even before any view model arrives; with none,
        // the text is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 is the viewModel variable; any other id leaves the binding untouched and returns
        // false.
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
        // Tells listeners of bindable property 1 that the view model changed, before the rebind is
        // queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one used, filled by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelGroupBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookShelfGroupBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelGroupBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookShelfGroupBean> ViewModelGroupBeanData, int fieldId) {
        // A LiveData change arrives with fieldId 0; returning true lets the base class schedule a
        // rebind, which then sees bit 0x1.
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
            // Flags are read and zeroed in one locked step, so a change arriving during the pass
            // sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelGroupIsEmpty = false;
        androidx.lifecycle.LiveData viewModelGroupBeanData = null;
        com.talnodex.book.bean.BookShelfGroupBean viewModelGroupBeanDataGetValueData = null;
        com.talnodex.lib_base.http.BaseResponse viewModelGroupBeanDataGetValue = null;
        // Read once into a local so the pass uses one view model throughout.
        com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel = mViewModel;

        // For example, right after construction the flags are 0x4, and 0x4 & 0x7 is 4, so the pass
        // reads the view model and sets visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBookShelfGroupBeanData()
                    viewModelGroupBeanData = viewModel.getBookShelfGroupBeanData();
                }
                // Called even with null, so a registration on an earlier LiveData is dropped when
                // the view model is gone or returns another LiveData.
                updateLiveDataRegistration(0, viewModelGroupBeanData);


                if (viewModelGroupBeanData != null) {
                    // read viewModel.getBookShelfGroupBeanData().getValue()
                    viewModelGroupBeanDataGetValue = (com.talnodex.lib_base.http.BaseResponse) viewModelGroupBeanData.getValue();
                }
                // A null at any step, whether view model, LiveData, value or data, leaves
                // viewModelGroupBeanDataGetValueData null, and the empty text is shown.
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
