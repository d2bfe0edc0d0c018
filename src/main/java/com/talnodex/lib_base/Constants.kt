/*
 * Holds shared compile-time constants: a cipher type with its key and IV, two integer type codes,
 * a numeric value, and string keys for stored settings.
 */
package com.talnodex.lib_base

/**
 * 非私有常量
 */
object Constants {
    // 静
    //加密类型 密钥 向量
    const val TYPE = "AES"
    const val AES_KEY = "YOUR_AES_KEY_16B"
    const val AES_IV = "YOUR_AES_IV_16BY"
    const val TYPE_TITLE = 0
    const val TYPE_CONTENT = 1
    const val WHAT_HINT_TEXT: Long = 5000
    const val FIRST_USE = "first_use"
    //动（通过aedit保存）
    const val AUTO_PAGER="auto_pager"
    const val AUTO_NEXT_BOOK="auto_next_book"
    const val SHOW_TRANSLATE="show_translate"
}
