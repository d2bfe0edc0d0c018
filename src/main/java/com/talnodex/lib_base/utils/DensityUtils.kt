/*
 * Converts any numeric dp value to float pixels with the context's display metrics; at density
 * 2.0, 10 dp gives 20f.
 */
package com.talnodex.lib_base.utils

import android.content.Context
import android.util.TypedValue

/**
 * 根据手机分辨率从dp转成px
 * 这里使用的手机自带的技术
 */
object DensityUtils {
    fun dp2px(dpValue: Number, context: Context): Float{
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        )
    }
}
