/*
 * Supplies static data-binding adapters that layouts reach through custom attributes: a
 * circle-cropped Glide avatar loader, two visibility rules keyed on a data value and a type flag,
 * a VIP expiry label, and selected or unselected text colour setters. Each adapter is a @JvmStatic
 * function in the companion object, so the generated binding code can call it without an instance.
 * Every adapter does nothing when the bound view is null.
 */
package com.talnodex.book.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talnodex.book.R
import com.talnodex.lib_base.utils.dateToms
import com.talnodex.lib_base.utils.ms2DateOnlyDay

@Suppress("UNCHECKED_CAST")
class DatabindAdapter {

    companion object {

        //设置圆形网络图片
        @BindingAdapter("img")
        @JvmStatic
        fun setImageView(view: ImageView?, url : String?) {
            // The circle crop is applied to both the URL image and the fallback avatar, so the
            // default picture shows in the same round shape.
            val options = RequestOptions.circleCropTransform()
                if (view != null) {
                    // A null or empty url loads the bundled default avatar instead of making a
                    // network request.
                    if(url!=null && url.length > 0){
                        Glide.with(view).asBitmap().load(url).apply(options).into(view)
                    }else{
                        Glide.with(view).asBitmap().load(R.mipmap.icon_avatar_def).apply(options).into(view)
                    }
                }
        }

        @JvmStatic
        @BindingAdapter(requireAll = true, value = ["titleData", "titleType"])
        fun <T> setTitleVisible(view: View?, data: T?, isType: Boolean?  ) {
            if (view != null) {
                if(data == null && isType == true){
                    view.visibility = View.VISIBLE
                }else{
                    view.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        @BindingAdapter(requireAll = true, value = ["defaultData", "defaultType"])
        fun <T> setDefaultVisible(view: TextView?, data: T?, isType: Boolean?  ) {
            if (view != null) {
                if(data == null && isType == false){
                    view.visibility = View.VISIBLE
                }else{
                    view.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        @BindingAdapter("vip")
        @SuppressLint("SetTextI18n")
        fun setVipTime(view: TextView?, vipTime: String?) {
            if(view != null){

                // A non-empty vipTime is turned into milliseconds by dateToms and shown as a
                // day-only date after the "vip: " prefix. A null or empty value shows the expired
                // text instead.
                view.text = if(vipTime!==null && vipTime.toString().length>0){
                    "vip: " +   ms2DateOnlyDay( dateToms(vipTime))
                }else { "已到期" }
            }
        }

        @JvmStatic
        @BindingAdapter("selectColor")
        fun selectColor(view: TextView?, state: Boolean?) {
            if (view != null) {
                // A state of true picks purple_500; false or null picks txt_auxiliary.
                view.setTextColor(ContextCompat.getColor(view.context, if(state == true) R.color.purple_500 else R.color.txt_auxiliary))
            }
        }

        @JvmStatic
        @BindingAdapter("selectTextColor")
        fun setViewTextColor(view: RadioButton?, state: Boolean?) {
            if (view != null) {
                view.setTextColor(ContextCompat.getColor(view.context, if(state == true) R.color.purple_500 else R.color.txt_auxiliary))
            }
        }

    }
}
