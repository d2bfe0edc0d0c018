/*
 * Leanback presenter for one shelf row: it binds a Sery into item_bookshelf_parent_content, sets
 * the series title, and fills the row's nested AppVerticalGridView with the series' albums. Each
 * bind builds a new ArrayObjectAdapter backed by BookShelfChildContentPresenter, wraps it in a
 * BookShelfBridgeAdapter and sets that on the grid. This replaces whatever a recycled row showed
 * before. Clicks on the inner cells reach a listener that does nothing, while focusing a cell
 * zooms it.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.Presenter

import com.talnodex.book.R
import com.talnodex.book.bean.Sery
import com.talnodex.book.widget.AppVerticalGridView

class BookShelfParentTitlePresenter : Presenter() {
    private var mContext: Context? = null

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Items that are not Sery leave the recycled row's title and nested grid as they were.
        if (item is Sery) {
            val holder = viewHolder as ViewHolder
            val sery = item
            val title = sery.title
            val subRecyclerView = holder.rvSubBookshelf
            holder.textView.text = title

            // A fresh adapter is made on every bind. Because it starts empty, adding at index 0
            // keeps the albums in their list order.
            val subItemAdapter = setSubItemView(subRecyclerView)
            subItemAdapter.addAll(0, sery.album)
        }
    }

    private fun setSubItemView(rvSubBookshelf: AppVerticalGridView): ArrayObjectAdapter {
        rvSubBookshelf.setColumnNumbers(6)
        val subItemPresenter = BookShelfChildContentPresenter()
        var subItemAdapter = ArrayObjectAdapter(subItemPresenter)
        // The getter builds a new listener object each time the bridge adapter reads it, which is
        // once per bind and once per click.
        val itemBridgeAdapter: BookShelfBridgeAdapter = object : BookShelfBridgeAdapter(subItemAdapter) {
            override val onItemViewClickedListener: BookShelfBridgeAdapter.OnItemViewClickedListener
                get() = object : BookShelfBridgeAdapter.OnItemViewClickedListener {
                    override fun onItemClicked(
                        focusView: View,
                        itemViewHolder: Presenter.ViewHolder,
                        item: Any?,
                        pos: Int
                    ) {
                        // Clicks on sub items are not handled.
                    }
                }
        }
        rvSubBookshelf.setAdapter(itemBridgeAdapter)
        // Medium zoom on focus, with no dimming.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false)
        // The adapter is already attached to the grid, so the caller's later additions show up in
        // the grid.
        return subItemAdapter
    }

    /**
     * Nothing is detached here; the nested grid keeps its adapter until the next bind replaces it.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        if (mContext == null) {
            mContext = parent.context
        }
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_bookshelf_parent_content, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds the row's title view and its nested grid, both looked up once per created view.
     */
    inner class ViewHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_book_title)
        val rvSubBookshelf: AppVerticalGridView = itemView.findViewById(R.id.rv_sub_bookshelf)

    }
}
