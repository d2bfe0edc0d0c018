/*
 * Runs the home screen: four bookshelf and record fragments sit in a ViewPager driven by a
 * TabLayout, and remote-control keys are routed between the tabs, the logout button and the
 * current fragment. init() first registers the tab-selection events, then builds the fragments,
 * wires the pager and tabs, and finally requests user info and the app version. observe() handles
 * the results: a newer version opens an update dialog whose OK starts a download, and every
 * non-null install Uri goes through the install-permission check before openAPK. mPosition is
 * written by the page listener and read by onKeyDown to pick the fragment that receives keys.
 */
package com.talnodex.book.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.talnodex.book.R
import com.talnodex.book.bean.AppBean
import com.talnodex.book.databinding.ActivityHomeReadBinding
import com.talnodex.book.ui.bookshelf.ChineseBookShelfFragment
import com.talnodex.book.ui.bookshelf.CollectRecordFragment
import com.talnodex.book.ui.bookshelf.EnglishBookShelfFragment
import com.talnodex.book.ui.bookshelf.ReadRecordFragment
import com.talnodex.book.ui.dialog.UpdateAppDialog
import com.talnodex.book.ui.login.UserLoginViewModel
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.lib_base.base.BaseActivity
import com.talnodex.lib_base.base.BaseFragment
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.BaseStateObserver
import com.talnodex.lib_base.utils.AppInfoUtils
import com.talnodex.lib_base.utils.DensityUtils
import com.talnodex.lib_base.utils.PermissionUtils
import com.talnodex.lib_base.utils.SharePreferenceUtils
import com.talnodex.lib_base.utils.ToastUtil
import app.player.FocusStyleHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeReadActivity : BaseActivity<ActivityHomeReadBinding>() {
    private val userLoginViewModel: UserLoginViewModel by viewModel()//用户信息
    private val homeReadViewModel: HomeReadViewModel by viewModel()
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the toast.
     */
    private var firstTime: Long = 0
    /**
     * Assigned in initView(), which init() must call before it reads fragmentList.size for the
     * pager.
     */
    private lateinit var fragmentList: Array<Fragment>
    /**
     * Holds the current update dialog so a later version result can dismiss a visible one before
     * replacing it.
     */
    private var updateDialog: UpdateAppDialog? = null
    /**
     * Page titles for the adapter, in the same index order as fragmentList.
     */
    private var titleList = arrayOf("英文书架", "中文书架", "收藏记录", "阅读记录")
    /**
     * Index of the selected page, changed only in onPageSelected and starting at 0; onKeyDown uses
     * it to cast and forward keys and to decide the right-key move to logout.
     */
    private var mPosition: Int = 0

    /**
     * Runs after the user returns from the unknown-sources settings screen; it checks the install
     * permission again and, if granted, reopens the installer with the latest Uri held by the view
     * model.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private val appInstallResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (packageManager.canRequestPackageInstalls()) {
                // The Uri comes from the LiveData's current value rather than from a parameter,
                // because the settings round trip does not carry it back.
                homeReadViewModel.installUriData.value?.let { uri ->
                    homeReadViewModel.openAPK(uri)
                }
            } else {
                ToastUtil.showMsg("请开启应用安装权限后，才可安装最新应用!")
            }
        }

    @RequiresApi(Build.VERSION_CODES.R)
    private val allWriterResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (Environment.isExternalStorageManager()) {
                homeReadViewModel.appBeanData.value?.data?.let { appBean ->
                    homeReadViewModel.download(appBean.url)
                }
            } else {
                ToastUtil.showMsg("开启权限后才可下载最新版本!")
            }
        }


    /**
     * 安装权限
     */
    private fun getInstallPermission(fileUri: Uri) {
        // Below API 26 there is no per-app install permission to check, so control falls straight
        // through to openAPK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canInstall = packageManager.canRequestPackageInstalls()
            if (!canInstall) {
                //未打开允许安装来自此来源权限
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                // The return defers installing to appInstallResult, which resumes once the
                // settings screen closes.
                appInstallResult.launch(intent)
                return
            }
        }
        homeReadViewModel.openAPK(fileUri)
    }


    private fun initClick() {
        // Logout clears the stored login time and token, opens the WeChat login screen and
        // finishes this activity so back does not return here.
        mBind.logoutView.setOnClickListener {
            SharePreferenceUtils.clearPreference("login_time")
            SharePreferenceUtils.clearPreference("token")
            startActivity(Intent(this, WXLoginActivity::class.java))
            finish()
        }
    }

    private fun initView() {
        //加载tab上的按钮
        FocusStyleHelper.bindFocusStyle(this,mBind.logoutView)
        // Tab order 0–3 must match fragmentList, titleList, the event handlers in subscribeEvent
        // and the casts in onKeyDown.
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("英文书架"))
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("中文书架"))
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("收藏记录"))
        mBind.tabLayout.addTab(mBind.tabLayout.newTab().setText("阅读记录"))
        // Reuses a fragment the manager already holds under this tag, and creates a new one only
        // when none is found.
        val englishBookShelfFragment : Fragment=
            supportFragmentManager.findFragmentByTag("english_bookshelf")
                ?: EnglishBookShelfFragment()

        val chineseBookShelfFragment : Fragment=
            supportFragmentManager.findFragmentByTag("chinese_bookshelf")
                ?: ChineseBookShelfFragment()

        val collectRecordFragment : Fragment=
            supportFragmentManager.findFragmentByTag("collect_record")
                ?: CollectRecordFragment()

        val readRecordFragment : Fragment=
            supportFragmentManager.findFragmentByTag("read_record")
                ?: ReadRecordFragment()


        titleList  = arrayOf("英文书架", "中文书架", "收藏记录", "阅读记录")
        //Fragment 集合
        fragmentList = arrayOf(englishBookShelfFragment,chineseBookShelfFragment,collectRecordFragment,readRecordFragment)
    }

    override fun getLayoutID(): Int = R.layout.activity_home_read

    /**
     * subscribeEvent and initView run before the pager setup below, which depends on fragmentList.
     */
    override fun init() {
        subscribeEvent()//事件消息
        initView()
        initClick()
        mBind.viewPager.setPagingEnabled(false)
        //设置切换中间的缓存页面
        mBind.viewPager.setOffscreenPageLimit(fragmentList.size - 1)
        mBind.viewPager.adapter =
            MyFragmentAdapter(fragmentList, titleList, supportFragmentManager)
        // setupWithViewPager removes the existing tabs and rebuilds them from the adapter's page
        // count and titles, so the adapter's titles decide the visible labels.
        mBind.tabLayout.setupWithViewPager(mBind.viewPager)

        mBind.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // The cast to BaseFragment requires every page to extend it; each selection reloads
            // that page's data.
            override fun onPageSelected(position: Int) {
                Log.d("onPage==Selected", "position" + position)
                mPosition = position
                (fragmentList[position] as BaseFragment<*>).loadData()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Both calls run after the pager is ready; their results reach the observers registered in
        // observe().
        userLoginViewModel.getUserInfo()
        homeReadViewModel.getAppVersion()
    }

    override fun initVariable() {
        // Exposes the login view model to the layout's data binding.
        mBind.viewModel = userLoginViewModel
    }

    override fun observe() {
        homeReadViewModel.appBeanData.observe(this,object: BaseStateObserver<AppBean>(null){
            override fun getRespDataSuccess(it: AppBean) {
                super.getRespDataSuccess(it)
                val verCode = AppInfoUtils.getVersionCode(this@HomeReadActivity)
                // For example, installed code 12 and server code 12 returns with no dialog, while
                // server code 13 shows it.
                if (it.versionCode <= verCode) return
                showDialogView(it)
            }
        })

        homeReadViewModel.installUriData.observe(this, Observer {
            // Null emissions are ignored, so only a real file Uri starts the permission check.
            if (it != null) {
                getInstallPermission(it)
            }
        })
    }

    private fun showDialogView(appBean: AppBean) {
        // Dismisses a dialog that is still showing so that two update dialogs never stack.
        if (updateDialog?.isVisible == true) {
            updateDialog?.dismiss()
        }
        updateDialog = UpdateAppDialog.Builder()
            .setVersion(appBean.version)
            .setContent(appBean.content)
            .setOnClickListener(object : UpdateAppDialog.OnClickListener {
                override fun onCancel() {
                    updateDialog?.dismiss()
                }

                override fun onOk() {
                    homeReadViewModel.download(appBean.url)
                    updateDialog?.dismiss()
                }
            }).build()
        updateDialog?.dialog?.setCanceledOnTouchOutside(false)
        updateDialog?.dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) { /* 如果 action 等于 ACTION_UP */
                    // Acts only on ACTION_UP so one back press dismisses the dialog once rather
                    // than on both key-down and key-up.
                    KeyEvent.KEYCODE_BACK -> if (event!!.action == KeyEvent.ACTION_UP
                        && updateDialog?.isVisible == true
                    ) {
                        updateDialog?.dismiss()
                    }
                }
                // Returning false leaves the key event unconsumed, so default dialog key handling
                // still runs.
                return false
            }
        })
        updateDialog?.show(supportFragmentManager, "read_update")
    }

    private fun subscribeEvent() {
        // Each event name maps to a fixed tab index (english 0, chinese 1, collectRecord 2,
        // readRecord 3); the tab view is made focusable and given focus so D-pad navigation starts
        // there, then select() switches the pager to that page.
        EventBus.with<String>("english").register(this){
            Log.d("subscribeEvent", "english")
            mBind.tabLayout.getTabAt(0)?.view?.isFocusable = true
            mBind.tabLayout.getTabAt(0)?.view?.isFocusableInTouchMode = true
            mBind.tabLayout.getTabAt(0)?.view?.requestFocus()
            mBind.tabLayout.getTabAt(0)?.view?.requestFocusFromTouch()
            mBind.tabLayout.getTabAt(0)?.select()

        }

        EventBus.with<String>("chinese").register(this) {
            Log.d("subscribeEvent", "chinese")
            mBind.tabLayout.getTabAt(1)?.view?.isFocusable = true
            mBind.tabLayout.getTabAt(1)?.view?.isFocusableInTouchMode = true
            mBind.tabLayout.getTabAt(1)?.view?.requestFocus()
            mBind.tabLayout.getTabAt(1)?.view?.requestFocusFromTouch()
            mBind.tabLayout.getTabAt(1)?.select()

        }

        EventBus.with<String>("collectRecord").register(this) {
            Log.d("subscribeEvent", "collectRecord")
            mBind.tabLayout.getTabAt(2)?.view?.isFocusable = true
            mBind.tabLayout.getTabAt(2)?.view?.isFocusableInTouchMode = true
            mBind.tabLayout.getTabAt(2)?.view?.requestFocus()
            mBind.tabLayout.getTabAt(2)?.view?.requestFocusFromTouch()
            mBind.tabLayout.getTabAt(2)?.select()

        }

        EventBus.with<String>("readRecord").register(this) {
            Log.d("subscribeEvent", "readRecord")

            mBind.tabLayout.getTabAt(3)?.view?.isFocusable = true
            mBind.tabLayout.getTabAt(3)?.view?.isFocusableInTouchMode = true
            mBind.tabLayout.getTabAt(3)?.view?.requestFocus()
            mBind.tabLayout.getTabAt(3)?.view?.requestFocusFromTouch()
            mBind.tabLayout.getTabAt(3)?.select()

        }

    }

    /**
     * Exits only on a second press within 1000 ms: a press at 5000 shows the toast and stores
     * 5000, a press at 5800 gives 800 and finishes, and a press at 6200 gives 1200 and shows the
     * toast again.
     */
    override fun backFinish() {
        super.backFinish()
        if (System.currentTimeMillis() - firstTime < 1000) {
            finish()
        } else {
            val toast = Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT)
            // Enlarges the toast text by casting its view; any failure in these casts is caught,
            // so the toast is still shown with default styling.
            try {
                val toastView = toast.view as LinearLayout;
                val tv = toastView.getChildAt(0) as TextView;
                tv.textSize = 24f;
                tv.setPadding(
                    DensityUtils.dp2px(20, this).toInt(),
                    DensityUtils.dp2px(5, this).toInt(),
                    DensityUtils.dp2px(20, this).toInt(),
                    DensityUtils.dp2px(5, this).toInt()
                );
            } catch ( e: Exception) {
                e.printStackTrace();
            }
            toast.show()
            firstTime = System.currentTimeMillis()
        }
    }

    /**
     * Back is always consumed by backFinish, right on the last tab may move focus to logout, and
     * all other keys go to the current page's fragment first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFinish()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Only on the read-record tab, and only once its tab view has been made focusable (the
            // readRecord event does this), does right move focus to the logout button; otherwise
            // default handling runs.
            if (mPosition == 3 && mBind.tabLayout.getTabAt(3)?.view?.isFocusable == true) {
                mBind.logoutView.isFocusable = true
                mBind.logoutView.isFocusableInTouchMode = true
                mBind.logoutView.requestFocus()
                mBind.logoutView.requestFocusFromTouch()
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        // 分发按键事件到当前Fragment
        var isDownChild = false
        // Each position is cast to its concrete fragment class, so this depends on the order in
        // fragmentList; a null event counts as not handled.
        if (fragmentList.isNotEmpty() && mPosition < fragmentList.size) {
            isDownChild = when (mPosition) {
                0 -> (fragmentList[mPosition] as EnglishBookShelfFragment).let {
                        event != null && it.onKeyDownChild(keyCode, event) }

                1 -> (fragmentList[mPosition] as ChineseBookShelfFragment).let {
                        event != null && it.onKeyDownChild(keyCode, event) }

                2 -> (fragmentList[mPosition] as CollectRecordFragment).let {
                        event != null && it.onKeyDownChild(keyCode, event) }

                3 -> (fragmentList[mPosition] as ReadRecordFragment).let {
                        event != null && it.onKeyDownChild(keyCode, event) }

                else -> false
            }
        }
        // Keys the fragment did not consume fall back to the default activity handling.
        return if (!isDownChild) super.onKeyDown(keyCode, event) else isDownChild

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes runtime permission results on to PermissionUtils after the default handling.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
