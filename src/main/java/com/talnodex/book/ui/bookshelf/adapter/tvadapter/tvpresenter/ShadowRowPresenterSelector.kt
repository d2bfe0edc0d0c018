/*
 * Picks a Leanback presenter for each bookshelf item by its type, sharing one title presenter and
 * one content presenter across all items.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.talnodex.book.bean.BookShelfItemBean
import com.talnodex.book.ui.bookshelf.adapter.BookShelfAdapter

class ShadowRowPresenterSelector : PresenterSelector() {
    /**
     * Both presenters are created lazily on first request and then reused.
     */
    private val titlePresenter: BookShelfTitlePresenter by lazy { BookShelfTitlePresenter() }
    private val contentPresenter: BookShelfContentPresenter by lazy { BookShelfContentPresenter() }

    // TYPE_TITLE items are shown as titles, all others as content.
    override fun getPresenter(item: Any): Presenter {
        // Any item that is not a BookShelfItemBean makes this cast throw ClassCastException.
        val data = item as BookShelfItemBean
        return if(data.type==BookShelfAdapter.TYPE_TITLE) titlePresenter else contentPresenter
    }
    override fun getPresenters(): Array<Presenter> {
        return arrayOf(titlePresenter, contentPresenter)
    }
}
