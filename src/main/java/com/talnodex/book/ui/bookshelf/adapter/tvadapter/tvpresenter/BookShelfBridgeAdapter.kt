/*
 * Base ItemBridgeAdapter for Leanback grids whose subclasses supply an optional click listener. On
 * bind, a non-null listener gets a click handler on the row view that passes the clicked view, the
 * presenter's view holder, the item and the adapter position. On unbind that handler is removed,
 * so a recycled view does not fire for its old item.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import android.view.View

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

abstract class BookShelfBridgeAdapter(adapter: ObjectAdapter?) :
    ItemBridgeAdapter(adapter, null) {

    interface OnItemViewClickedListener {
        fun onItemClicked(
            focusView: View,
            itemViewHolder: Presenter.ViewHolder,
            item: Any?,
            pos: Int
        )
    }

    /**
     * Read on every bind and again on each click, so a getter that builds a new object returns a
     * fresh listener each time.
     */
    abstract val onItemViewClickedListener: OnItemViewClickedListener?

    override fun onBind(viewHolder: ViewHolder) {
        if (null != onItemViewClickedListener) {
            viewHolder.itemView.setOnClickListener {
                if (it != null) {
                    onItemViewClickedListener?.onItemClicked(
                        it,
                        viewHolder.viewHolder,
                        viewHolder.item, viewHolder.adapterPosition
                    )
                }
            }
        }
        super.onBind(viewHolder)
    }

    override fun onUnbind(viewHolder: ViewHolder) {
        super.onUnbind(viewHolder)
        viewHolder.itemView.setOnClickListener(null)
    }
}
