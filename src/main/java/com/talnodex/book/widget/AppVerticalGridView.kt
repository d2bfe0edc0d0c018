package com.talnodex.book.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A vertical grid. It is a TvRecyclerView, so a layout that declares it also serves code that
 * looks the view up as a TvRecyclerView (rv_sub_bookshelf).
 */
class AppVerticalGridView(context: Context, attrs: AttributeSet?) : TvRecyclerView(context, attrs) {
    fun setColumnNumbers(columns: Int) {
        layoutManager = GridLayoutManager(context, columns)
    }
}
