/*
 * Shows a list of Sery groups, each as a title above a nested six-column vertical grid of its
 * albums. Every bind builds a new BookShelfChildAdapter for the group's albums. It sets that
 * adapter, with a fresh GridLayoutManager, on the row's TvRecyclerView. It then relays the child's
 * click and focus events to this adapter's single listener. The relay passes on the parent row's
 * position in place of the child's pos, so the listener learns which group an album belongs to,
 * not the album's place in the grid.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnodex.book.R
import com.talnodex.book.bean.Album
import com.talnodex.book.bean.Sery
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.widget.TvRecyclerView

class BookParentShelfAdapter(private val mContext: Context, private val itemList: List<Sery>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The relay reads this when an event fires, so a listener set after binding still gets events.
     */
    private var mItemClickListener: OnItemClickListener<Album>? = null
    private var focusPos = -1

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = itemList[position]

        val contentHolder: ContentViewHolder = holder as ContentViewHolder
        val textview = contentHolder.textview
        val rvSubBookshelf = contentHolder.rvSubBookshelf

        textview.text = data.title
        val albumList: List<Album> = data.album
        val bookShelfAdapter = BookShelfChildAdapter(albumList)
        // Because a new layout manager and adapter are made on each bind, the nested grid is
        // rebuilt whenever the row is rebound, including when a recycled row is reused for another
        // group.
        rvSubBookshelf.layoutManager = GridLayoutManager(mContext, 6, RecyclerView.VERTICAL, false)
        rvSubBookshelf.adapter = bookShelfAdapter

        bookShelfAdapter.setItemClickListener(object : OnItemClickListener<Album> {
            override fun onItemClick(data: Album, pos: Int) {
                // Example: the third album in the group at row 1 reaches the listener as (album,
                // 1), and the child's pos of 2 is dropped.
                mItemClickListener?.onItemClick(data, position)
            }

            override fun onItemFocus(data: Album, pos: Int) {
                mItemClickListener?.onItemFocus(data, position)
            }

        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The null root means the XML root layout params are not applied; RecyclerView supplies
        // default ones.
        val itemLayout = View.inflate(parent.context, R.layout.item_bookshelf_parent_content, null)
        return ContentViewHolder(itemLayout)
    }

    fun setFocusItem(focusPos: Int) {
        this.focusPos = focusPos;
    }

    fun setItemClickListener(listener: OnItemClickListener<Album>) {
        this.mItemClickListener = listener

    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textview: TextView = itemView.findViewById(R.id.tv_book_title)
        val rvSubBookshelf: TvRecyclerView = itemView.findViewById(R.id.rv_sub_bookshelf)
    }
}
