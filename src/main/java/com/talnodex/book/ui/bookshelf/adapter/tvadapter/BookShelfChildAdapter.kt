/*
 * Shows albums as grid cells with a cover, title, sharer and count, and passes clicks and focus
 * gains to one OnItemClickListener. BookParentShelfAdapter creates one of these for each group and
 * sets its listener right away, relaying the events upward. Focus is shown only by switching the
 * background of the cell's book_layout between the selected and unselected shapes; the cell does
 * not scale.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.Album
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class BookShelfChildAdapter(private val itemList: List<Album>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItemClickListener is called; events before then are dropped.
     */
    private var mItemClickListener: OnItemClickListener<Album>? = null
    private var focusPos = -1

    override fun getItemCount(): Int {
        return itemList.size;
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]
        val url = data.cover

        val contentHolder: ContentViewHolder = holder as ContentViewHolder
        val imageView = contentHolder.imageView
        val tvBookTitle = contentHolder.tvBookTitle
        val tvBookSource = contentHolder.tvBookSource
        val tvBookCount = contentHolder.tvBookCount

        tvBookTitle.text = data.title
        // Shows 来自: followed by shareUser; if shareUser is null, the Kotlin string template writes
        // the word null.
        tvBookSource.text = "来自:${data.shareUser}"
        // The count is followed by the unit 本, so a total of 12 shows as 12本.
        tvBookCount.text = "${data.total}本"
        // skipMemoryCache(true) keeps covers out of Glide's memory cache, so every bind loads the
        // cover again.
        Glide.with(imageView.context).asDrawable().load(url).skipMemoryCache(true).into(imageView)

        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(itemList[position], position)
        }


        // Logs the bound position under the tag focus== on every focus change, whether focus is
        // gained or lost.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            Log.d("focus==", "$position")
            if (hasFocus) {
                mItemClickListener?.onItemFocus(itemList[position], position)
                // The background goes on the inner book_layout, while focus is tracked on
                // itemView, so the cell's outer view keeps its own background.
                contentHolder.bookLayout.setBackgroundResource(R.drawable.shape_solid_selected);
            } else {
                contentHolder.bookLayout.setBackgroundResource(R.drawable.shape_solid_noselected);
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null root, the cell's XML root layout params are not applied; RecyclerView gives
        // it default ones when it adds the cell.
        val itemlayout = View.inflate(parent.context, R.layout.item_bookshelf_content, null)
        return ContentViewHolder(itemlayout)
    }

    fun setFocusItem(focusPos: Int) {
        this.focusPos = focusPos;
    }

    fun setItemClickListener(listener: OnItemClickListener<Album>) {
        this.mItemClickListener = listener

    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bookLayout: ConstraintLayout = itemView.findViewById(R.id.book_layout)
        val imageView: ImageView = itemView.findViewById(R.id.iv_book_bg)
        val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        val tvBookSource: TextView = itemView.findViewById(R.id.tv_book_source)
        val tvBookCount: TextView = itemView.findViewById(R.id.tv_book_count)
    }
}
