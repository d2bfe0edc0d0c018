/*
 * Inflates the bookshelf title layout for Leanback rows and shows a BookShelfItemBean's
 * parentTitle in its TextView; the Context is taken from the first parent seen and reused
 * afterwards.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.talnodex.book.R
import com.talnodex.book.bean.BookShelfItemBean

class BookShelfTitlePresenter : Presenter() {
    private var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        if (mContext == null) {
            mContext = parent.context
        }
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_bookshelf_title, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Items of any other type are skipped, leaving the view's current text unchanged.
        if (item is BookShelfItemBean) {
            // The cast holds because onCreateViewHolder always returns this inner ViewHolder.
            val holder = viewHolder as ViewHolder
            holder.textView.text = item.parentTitle
        }
    }
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    inner class ViewHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding only has to set the text.
         */
        val textView: TextView = view.findViewById(R.id.tv_bookshelf_title)
    }
}
