/*
 * An open RecyclerView subclass with no added behaviour, so layouts can declare it and subclasses
 * can extend it.
 */
package com.talnodex.book.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class TvRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
