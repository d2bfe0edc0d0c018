/*
 * Shows a web page whose address comes from the "url" intent extra, or a hint text when that extra
 * is missing or empty. init switches visibility between the WebView and hintTextView, then
 * configures the WebView before loading the page. observe has nothing to watch.
 */
package com.talnodex.book.ui

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebSettings
import com.talnodex.book.R
import com.talnodex.book.databinding.ActivityWebBinding
import com.talnodex.lib_base.base.BaseActivity

class WebActivity : BaseActivity<ActivityWebBinding>() {


    override fun getLayoutID()= R.layout.activity_web
    override fun observe() { }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun init() {
        // getStringExtra returns null when the extra is absent, which leads to the hint branch.
        val url = intent.getStringExtra("url")
        if(url!=null && url.length>0){
            mBind.hintTextView.visibility = View.GONE
            mBind.webContent.visibility = View.VISIBLE
            val webSettings = mBind.webContent.settings
            mBind.webContent.setBackgroundColor(resources.getColor(R.color.white))      // 背景色
            // JavaScript must be enabled for page scripts to reach the interface registered on the
            // next line.
            webSettings.javaScriptEnabled = true
            // This exposes this activity to page JavaScript under the name jumpPage.
            mBind.webContent.addJavascriptInterface(this, "jumpPage")
            webSettings.setSavePassword(false) // 保存密码
            webSettings.setSaveFormData(false) // 保存表单
            webSettings.setBuiltInZoomControls(true) // 设置具有缩放功能
            webSettings.setBlockNetworkImage(true) // 阻止加载网络图片
            webSettings.setTextZoom(100) // 设置文本的缩放百分比
            webSettings.setSupportZoom(false) // 是否支持缩放
            webSettings.setAllowContentAccess(true) // 设置是否允许WebView使用ContentProvider
            webSettings.setDomStorageEnabled(true) // 设置是否开启本地DOM存储
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) //设置页面自适应手机屏幕
            // The page loads only after all settings are applied, so they take effect for the
            // first load.
            mBind.webContent.loadUrl(url)
        }else{
            mBind.webContent.visibility = View.GONE
            mBind.hintTextView.visibility = View.VISIBLE
        }

    }
}
