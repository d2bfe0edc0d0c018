/*
 * Leanback presenter that draws an Album as a card from item_bookshelf_content, showing its title,
 * its sharer after the "来自:" prefix, its total with the "本" suffix, and its cover loaded through
 * Glide without the memory cache. BookShelfParentTitlePresenter uses it for each cell of a row's
 * nested grid. Items that are not Album are skipped, so a recycled card keeps its previous
 * content. The Context from the first parent that creates a view is kept and reused to inflate
 * every later card.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.Album

class BookShelfChildContentPresenter : Presenter() {
    /**
     * Set from the first parent only; later inflations reuse this Context even if they come from
     * another parent.
     */
    private var mContext: Context? = null
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Non-Album items leave the recycled card unchanged, including its text and image.
        if (item is Album) {
            val holder = viewHolder as ViewHolder
            val info = item
            val coverUrl = info.cover
            val iv_book_bg = holder.imageView
            val tv_book_title = holder.tvBookTitle
            val tv_book_source = holder.tvBookSource
            val tv_book_count = holder.tvBookCount
            tv_book_title.text = info.title
            tv_book_source.text = "来自:" + info.shareUser
            // A total of 12 shows as "12本".
            tv_book_count.text = info.total.toString() + "本"
            Glide.with(iv_book_bg.context)
                .asDrawable()
                .load(coverUrl)
                .skipMemoryCache(true)
                .into(iv_book_bg)
        }
    }

    /**
     * Nothing is released here, so the image view keeps its drawable until the next bind loads
     * another cover.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        if (mContext == null) {
            mContext = parent.context
        }
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_bookshelf_content, parent, false)
        return ViewHolder(view)
    }

    /**
     * The views are looked up once when the holder is created and reused on every bind.
     */
    inner class ViewHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val imageView: ImageView
        val tvBookTitle: TextView
        val tvBookSource: TextView
        val tvBookCount: TextView

        init {
            imageView = itemView.findViewById(R.id.iv_book_bg)
            tvBookTitle = itemView.findViewById(R.id.tv_book_title)
            tvBookSource = itemView.findViewById(R.id.tv_book_source)
            tvBookCount = itemView.findViewById(R.id.tv_book_count)
        }
    }
}
