/*
 * Gives every RecyclerView item the same left, right and bottom spacing plus a top spacing, with
 * the option of no top spacing on the first item. The init block converts the four values from dp
 * to pixels when isDp is set, before getItemOffsets ever reads them. The secondary constructor
 * sets the first-item flag after that conversion has run.
 */
package com.talnodex.book.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnodex.lib_base.BaseApp
import com.talnodex.lib_base.utils.DensityUtils

class MySpaceItemDecoration constructor(
    spaceLeft: Int,
    spaceTop: Int,
    spaceRight: Int,
    spaceBottom: Int,
    isDp: Boolean
) : RecyclerView.ItemDecoration() {
    private var isOneNo = false
    private var spaceLeft = 0
    private var spaceTop = 0
    private var spaceRight = 0
    private var spaceBottom = 0

    constructor(
        spaceLeft: Int,
        spaceTop: Int,
        spaceRight: Int,
        spaceBottom: Int,
        isDp: Boolean,
        isOneNo: Boolean
    ) : this(spaceLeft, spaceTop, spaceRight, spaceBottom, isDp) {
        this.isOneNo = isOneNo
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0 is the first adapter item; a view with no adapter position gets -1 and takes
        // the full offsets.
        if (isOneNo && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spaceLeft
            outRect.right = spaceRight
            outRect.bottom = spaceBottom
            outRect.top = 0
        } else {
            outRect.left = spaceLeft
            outRect.right = spaceRight
            outRect.bottom = spaceBottom
            outRect.top = spaceTop
        }
    }

    /**
     * Runs after the field initializers above, so it overwrites their zeros; toInt drops any
     * fraction of the pixel value.
     */
    init {
        var spaceLeft = spaceLeft
        var spaceTop = spaceTop
        var spaceRight = spaceRight
        var spaceBottom = spaceBottom
        if (isDp) {
            spaceLeft = DensityUtils.dp2px(spaceLeft.toFloat(), BaseApp.context).toInt()
            spaceTop = DensityUtils.dp2px(spaceTop.toFloat(), BaseApp.context).toInt()
            spaceRight = DensityUtils.dp2px(spaceRight.toFloat(), BaseApp.context).toInt()
            spaceBottom = DensityUtils.dp2px(spaceBottom.toFloat(), BaseApp.context).toInt()
        }
        this.spaceLeft = spaceLeft
        this.spaceTop = spaceTop
        this.spaceRight = spaceRight
        this.spaceBottom = spaceBottom
    }
}
