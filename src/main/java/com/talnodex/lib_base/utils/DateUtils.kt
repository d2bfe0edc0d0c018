package com.talnodex.lib_base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses "yyyy-MM-dd HH:mm:ss" in the device's time zone. An unparsable date gives 0, so it shows
 * as long past rather than failing the caller.
 */
fun dateToms(date: String): Long = try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date)?.time ?: 0L
} catch (e: ParseException) {
    0L
}

fun ms2DateOnlyDay(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(ms))
