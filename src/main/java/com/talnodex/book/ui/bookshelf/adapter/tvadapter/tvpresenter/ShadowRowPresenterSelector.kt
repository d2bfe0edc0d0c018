package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.talnodex.book.bean.BookShelfItemBean

class ShadowRowPresenterSelector : PresenterSelector() {
    private val aCustomListRowPresenter: BookShelfTitlePresenter by lazy { BookShelfTitlePresenter() }
    private val bCustomListRowPresenter: BookShelfContentPresenter by lazy { BookShelfContentPresenter() }

    // Items of type 0 are shown as titles, all others as content.
    override fun getPresenter(item: Any): Presenter {
        // Any item that is not a BookShelfItemBean throws ClassCastException.
        val data = item as BookShelfItemBean
        return if(data.type==0) aCustomListRowPresenter else bCustomListRowPresenter
    }
    override fun getPresenters(): Array<Presenter> {
        // These are the same instances getPresenter returns, so each item type maps to one shared
        // presenter.
        return arrayOf(aCustomListRowPresenter, bCustomListRowPresenter)
    }
}
