/*
 * Shows or hides the translate view according to the translateViewData LiveData on
 * BookShelfViewModel. setViewModel and LiveData change callbacks set dirty bits and request a
 * rebind. executeBindings snapshots those bits, re-observes the current LiveData, and sets
 * translateView to VISIBLE only when the value unboxes to 1. The page-count text and the pager are
 * only held as references here; nothing in this class writes to them.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnodex.book.R;

public class ActivityBookReadingBindingImpl extends ActivityBookReadingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The pager and page-count views are found by id and placed in slots 2 and 3;
        // translateView is found by its tag in slot 1.
        sViewsWithIds.put(R.id.read_viewpager, 2);
        sViewsWithIds.put(R.id.tv_page_count, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public long mDirtyFlags = -1L;
    public ActivityBookReadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the translate view and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityBookReadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData, translateViewData, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tagged views have their binding tags cleared; the id-mapped views carry none.
        this.translateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so a full invalidation recomputes the visibility.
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
        // 1: viewModel variable id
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
            // 0x2 also lies inside 0x7, so a new model re-reads translateViewData and moves the
            // observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTranslateViewData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTranslateViewData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTranslateViewData, int fieldId) {
        // Only a whole-value change, fieldId 0, marks the visibility dirty.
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
            // Snapshot and clear under the lock, so a change during this pass is kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTranslateViewData = null;
        java.lang.Integer viewModelTranslateViewDataGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet = 0;
        com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet1 = false;
        int viewModelTranslateViewDataGetViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.translateViewData
                        viewModelTranslateViewData = viewModel.getTranslateViewData();
                    }
                    // Runs even with a null LiveData, so a replaced or removed model stops
                    // triggering rebinds.
                    updateLiveDataRegistration(0, viewModelTranslateViewData);


                    if (viewModelTranslateViewData != null) {
                        // read viewModel.translateViewData.getValue()
                        viewModelTranslateViewDataGet = viewModelTranslateViewData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.translateViewData.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTranslateViewDataGet);


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.translateViewData.getValue())) == (1)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet) == (1);
                // These bits only record which branch was taken in the local copy; they are
                // outside 0x7 and do not change the visibility update below.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.translateViewData.getValue())) == (1) ? View.VISIBLE : View.GONE
                    viewModelTranslateViewDataGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateViewDataGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // For example, a value of 1 shows the view, while 0, 2 or a null value (which unboxes to
        // 0) sets it to GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.translateView.setVisibility(viewModelTranslateViewDataGetViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.translateViewData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): View.GONE
        flag 4 (0x10L): View.VISIBLE
    flag mapping end*/
}
