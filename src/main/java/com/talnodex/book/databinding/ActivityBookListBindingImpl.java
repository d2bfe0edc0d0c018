/*
 * Keeps the book list screen's text views in step with four LiveData values on BookShelfViewModel:
 * the title list, the default list, the sort flag and the list name. setViewModel and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock, re-reads just the value groups whose masks they hit, moves
 * each LiveData observer onto the current object, and passes the results to the view setters. The
 * flag mapping at the end of the class gives the meaning of each bit.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnodex.book.R;

public class ActivityBookListBindingImpl extends ActivityBookListBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, mapped to their slots in the bindings array
     * so mapBindings can place them there.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_sort, 6);
        sViewsWithIds.put(R.id.rv_book_list, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll immediately replaces this with the
     * single full-refresh bit.
     */
    public long mDirtyFlags = -1L;
    public ActivityBookListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array, slots 0 to 7, which must cover every slot used
        // in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, matching local ids 0 to 3 in
        // onFieldChange and in executeBindings; the cast order must match the base class
        // constructor's parameters.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[6]
            , (com.talnodex.book.widget.TvRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these views, so the tags are not
        // read as binding markers again.
        this.mboundView0.setTag(null);
        this.tvListName.setTag(null);
        this.tvDefaultList.setTag(null);
        this.tvSortDefault.setTag(null);
        this.tvSortTitle.setTag(null);
        this.tvTitleList.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so that the views show the model's state even before any
        // LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside every mask tested in executeBindings (0x3f, 0x35, 0x36, 0x37,
                // 0x38 and 0x34), so a full invalidation recomputes and applies every value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial full-refresh bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was not taken; id 1 is viewModel.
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
            // 0x10 is part of every group mask, so swapping the model re-reads all four LiveData
            // and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing bindable property 1 on this binding learn that the model
        // changed, before the rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 3; a true result
        // tells the base class to schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBookTitleListBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean>) object, fieldId);
            case 1 :
                return onChangeViewModelBookDefaultListBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean>) object, fieldId);
            case 2 :
                return onChangeViewModelBookSortListBeanData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBookListNameData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelBookTitleListBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean> ViewModelBookTitleListBeanData, int fieldId) {
        // fieldId 0 is a whole-value change of the LiveData; any other id sets no bit and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBookDefaultListBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean> ViewModelBookDefaultListBeanData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBookSortListBeanData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBookSortListBeanData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBookListNameData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBookListNameData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBookListNameDataGet = null;
        com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean> viewModelBookDefaultListBeanData = null;
        com.talnodex.lib_base.http.BaseResponse<com.talnodex.book.bean.BookListBean> viewModelBookDefaultListBeanDataGet = null;
        com.talnodex.book.bean.BookListBean viewModelBookDefaultListBeanDataGetData = null;
        com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.BookListBean> viewModelBookTitleListBeanData = null;
        java.lang.Boolean viewModelBookSortListBeanDataGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBookSortListBeanData = null;
        com.talnodex.lib_base.http.BaseResponse<com.talnodex.book.bean.BookListBean> viewModelBookTitleListBeanDataGet = null;
        com.talnodex.book.bean.BookListBean viewModelBookTitleListBeanDataGetData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBookListNameData = null;
        com.talnodex.book.ui.bookshelf.BookShelfViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet1 = false;

        // 0x3f covers all six flags, so any dirty state enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x35 is the title data, sort, viewModel and full-refresh bits; a sort-only change
            // (0x4) still re-reads the title data because setTitleVisible below needs both values.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookTitleListBeanData
                        viewModelBookTitleListBeanData = viewModel.getBookTitleListBeanData();
                    }
                    // Runs even when the LiveData is null, which moves observation slot 0 onto the
                    // current object or removes it, so a replaced model stops driving this
                    // binding.
                    updateLiveDataRegistration(0, viewModelBookTitleListBeanData);


                    if (viewModelBookTitleListBeanData != null) {
                        // read viewModel.bookTitleListBeanData.getValue()
                        viewModelBookTitleListBeanDataGet = viewModelBookTitleListBeanData.getValue();
                    }


                    if (viewModelBookTitleListBeanDataGet != null) {
                        // read viewModel.bookTitleListBeanData.getValue().getData()
                        viewModelBookTitleListBeanDataGetData = viewModelBookTitleListBeanDataGet.getData();
                    }
            }
            // 0x36 is the default-list data, sort, viewModel and full-refresh bits, which are the
            // inputs of setDefaultVisible.
            if ((dirtyFlags & 0x36L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookDefaultListBeanData
                        viewModelBookDefaultListBeanData = viewModel.getBookDefaultListBeanData();
                    }
                    updateLiveDataRegistration(1, viewModelBookDefaultListBeanData);


                    if (viewModelBookDefaultListBeanData != null) {
                        // read viewModel.bookDefaultListBeanData.getValue()
                        viewModelBookDefaultListBeanDataGet = viewModelBookDefaultListBeanData.getValue();
                    }


                    if (viewModelBookDefaultListBeanDataGet != null) {
                        // read viewModel.bookDefaultListBeanData.getValue().getData()
                        viewModelBookDefaultListBeanDataGetData = viewModelBookDefaultListBeanDataGet.getData();
                    }
            }
            // 0x37 adds both list bits to the sort group because both visibility setters take the
            // sort value; a title-data change (0x1) therefore re-reads sort as well.
            if ((dirtyFlags & 0x37L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bookSortListBeanData
                        viewModelBookSortListBeanData = viewModel.getBookSortListBeanData();
                    }
                    updateLiveDataRegistration(2, viewModelBookSortListBeanData);


                    if (viewModelBookSortListBeanData != null) {
                        // read viewModel.bookSortListBeanData.getValue()
                        viewModelBookSortListBeanDataGet = viewModelBookSortListBeanData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bookSortListBeanData.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookSortListBeanDataGet);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bookSortListBeanData.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet;
            }
            // 0x38 is the list name, viewModel and full-refresh bits; the name feeds only
            // tvListName.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bookListNameData
                        viewModelBookListNameData = viewModel.getBookListNameData();
                    }
                    updateLiveDataRegistration(3, viewModelBookListNameData);


                    if (viewModelBookListNameData != null) {
                        // read viewModel.bookListNameData.getValue()
                        viewModelBookListNameDataGet = viewModelBookListNameData.getValue();
                    }
            }
        }
        // A missing model or LiveData leaves the name null, and the text view receives that null.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvListName, viewModelBookListNameDataGet);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // Both arguments can be null when the model, the LiveData, its value or its data is
            // absent, and they are passed on unchanged.
            com.talnodex.book.ui.DatabindAdapter.setDefaultVisible(this.tvDefaultList, viewModelBookDefaultListBeanDataGetData, viewModelBookSortListBeanDataGet);
        }
        // tvSortDefault and tvSortTitle always get opposite booleans. A null sort value unboxes to
        // false, so the default tab shows as selected and the title tab does not.
        if ((dirtyFlags & 0x34L) != 0) {

            // The mask 0x34 leaves out the two list-data bits and the name bit, so a change to a
            // list or to the name does not recolor the sort tabs.
            com.talnodex.book.ui.DatabindAdapter.selectColor(this.tvSortDefault, androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet1);
            com.talnodex.book.ui.DatabindAdapter.selectColor(this.tvSortTitle, androidxDatabindingViewDataBindingSafeUnboxViewModelBookSortListBeanDataGet);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // Runs on a title-data, sort, model or full refresh, with the same null passing as the
            // default list.
            com.talnodex.book.ui.DatabindAdapter.setTitleVisible(this.tvTitleList, viewModelBookTitleListBeanDataGetData, viewModelBookSortListBeanDataGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.bookTitleListBeanData
        flag 1 (0x2L): viewModel.bookDefaultListBeanData
        flag 2 (0x4L): viewModel.bookSortListBeanData
        flag 3 (0x8L): viewModel.bookListNameData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
