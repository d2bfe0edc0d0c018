/*
 * Shows the signed-in user's avatar, nickname and VIP expiry on the home reading screen, from the
 * userBeanData LiveData on UserLoginViewModel. A model change or a LiveData update sets a dirty
 * bit and requests a rebind. executeBindings then walks LiveData, response and user bean, stopping
 * at the first null, and passes the three strings to their view setters. When any level is
 * missing, all three setters receive null. The title, logout text, tab bar and content pager are
 * found by id and held only as references.
 */
package com.talnodex.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnodex.book.R;

public class ActivityHomeReadBindingImpl extends ActivityHomeReadBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 9 hold the views that are found by id; slots 1 to 3 hold the tagged views
        // whose values this binding writes.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.user_layout, 5);
        sViewsWithIds.put(R.id.tv_login_out, 6);
        sViewsWithIds.put(R.id.ll_tab, 7);
        sViewsWithIds.put(R.id.read_tab_layout, 8);
        sViewsWithIds.put(R.id.view_content, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;
    public ActivityHomeReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityHomeReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData, userBeanData, in slot 0; the casts must follow the base class
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.talnodex.book.widget.TvTabLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.talnodex.lib_base.widget.BookShelfViewPager) bindings[9]
            );
        // Clears the binding tags on the views that were found by tag, so they are not matched
        // again.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNickname.setTag(null);
        this.tvVipTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass binds all three views.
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
        // 2: view model variable id
        if (2 == variableId) {
            setViewModel((com.talnodex.book.ui.login.UserLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnodex.book.ui.login.UserLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 2 matches the variable id accepted by setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserBeanData((com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.UserBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserBeanData(com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.UserBean> ViewModelUserBeanData, int fieldId) {
        // A whole-value change, fieldId 0, marks the user data dirty.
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
        // Snapshot and clear under the lock so updates during binding are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talnodex.book.bean.UserBean viewModelUserBeanDataGetData = null;
        java.lang.String viewModelUserBeanDataGetDataVipExpire = null;
        java.lang.String viewModelUserBeanDataGetDataAvatar = null;
        java.lang.String viewModelUserBeanDataGetDataNickname = null;
        com.talnodex.lib_base.http.RespStateData<com.talnodex.book.bean.UserBean> viewModelUserBeanData = null;
        com.talnodex.book.ui.login.UserLoginViewModel viewModel = mViewModel;
        com.talnodex.lib_base.http.BaseResponse<com.talnodex.book.bean.UserBean> viewModelUserBeanDataGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userBeanData
                        viewModelUserBeanData = viewModel.getUserBeanData();
                    }
                    // Keeps observer slot 0 on the current model's LiveData, or drops it when
                    // there is none.
                    updateLiveDataRegistration(0, viewModelUserBeanData);


                    if (viewModelUserBeanData != null) {
                        // read viewModel.userBeanData.getValue()
                        viewModelUserBeanDataGet = viewModelUserBeanData.getValue();
                    }


                    if (viewModelUserBeanDataGet != null) {
                        // read viewModel.userBeanData.getValue().getData()
                        viewModelUserBeanDataGetData = viewModelUserBeanDataGet.getData();
                    }


                    // All three strings are read together from the same bean, so they always
                    // describe one user or are all null.
                    if (viewModelUserBeanDataGetData != null) {
                        // read viewModel.userBeanData.getValue().getData().getNickname()
                        viewModelUserBeanDataGetDataNickname = viewModelUserBeanDataGetData.getNickname();
                        // read viewModel.userBeanData.getValue().getData().getAvatar()
                        viewModelUserBeanDataGetDataAvatar = viewModelUserBeanDataGetData.getAvatar();
                        // read viewModel.userBeanData.getValue().getData().getVipExpire()
                        viewModelUserBeanDataGetDataVipExpire = viewModelUserBeanDataGetData.getVipExpire();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All three views update together on any dirty bit, because every bit falls inside
            // 0x7.
            com.talnodex.book.ui.DatabindAdapter.setImageView(this.ivAvatar, viewModelUserBeanDataGetDataAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelUserBeanDataGetDataNickname);
            com.talnodex.book.ui.DatabindAdapter.setVipTime(this.tvVipTime, viewModelUserBeanDataGetDataVipExpire);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userBeanData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
