/*
 * Shows a fixed list of BookData as RecyclerView rows with a cover, a title and a read count, and
 * passes clicks and focus changes to an optional OnItemClickListener. Each row's behaviour is set
 * up in onBindViewHolder: it fills the views, installs click and focus listeners, and forces focus
 * onto the row whose position equals focusPos. setFocusItem only stores that position and does not
 * notify the adapter, so it takes effect only when the matching row is next bound. The listener is
 * read when a click or focus change happens, so it can be set before or after rows are bound.
 */
package com.talnodex.book.ui.bookshelf.adapter.tvadapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.BookData
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class BookSubListAdapter(
    private val itemList: List<BookData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mItemClickListener: OnItemClickListener<BookData>? = null
    /**
     * -1 means no row is forced to take focus. Any other value is compared with the position on
     * each bind.
     */
    private var focusPos = -1
    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]
        val contentViewHolder = holder as ContentViewHolder
        val iv_book_bg = contentViewHolder.imageView
        val tv_book_name = contentViewHolder.tvBookName
        val tv_book_time = contentViewHolder.tvBookTime
        tv_book_name.text = data.title
        val read = data.read
        // read is a string. "0" shows the unread label. Any other value, such as "3", goes between
        // the read prefix and suffix as 已读3遍.
        tv_book_time.text = if (read == "0") "未读" else "已读" + read + "遍"
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for this cover, so the
        // image is loaded from the disk cache or from the source.
        Glide.with(iv_book_bg.context).asDrawable().load(data.cover).skipMemoryCache(true).into(iv_book_bg)
        holder.itemView.setOnClickListener {
            // Uses the position captured when this row was bound to pick the item that is passed
            // on.
            mItemClickListener?.onItemClick(itemList[position], position)
        }
        // Only the matching row is changed here; other rows keep their background until their
        // focus listener fires.
        if (focusPos != -1) {
            if (focusPos == position) {
                holder.itemView.isFocusable = true
                holder.itemView.isFocusableInTouchMode = true
                holder.itemView.requestFocus()
                // requestFocusFromTouch also takes the view out of touch mode, so the focus state
                // shows when navigating with a remote.
                holder.itemView.requestFocusFromTouch()
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
            }
        }
        // The listener is replaced on every bind, so a recycled view reports its current position
        // and item.
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _: View?, focus: Boolean ->
            Log.d("focus==", "position==" + position+"  ,focus=="+focus)
            if (focus) {
                mItemClickListener?.onItemFocus(itemList[position], position)
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
            }else{
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_book_noselected)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = View.inflate(parent.context, R.layout.item_read_list, null)
        return ContentViewHolder(itemView)
    }

    /**
     * Only stores the position; call a notify method or rebind the row to apply it.
     */
    fun setFocusItem(pos: Int) {
        this.focusPos = pos
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_book_bg)
        val tvBookTime: TextView = itemView.findViewById(R.id.tv_book_time)
        val tvBookName: TextView = itemView.findViewById(R.id.tv_book_name)

    }

    fun setItemClickListener(listener: OnItemClickListener<BookData>) {
        this.mItemClickListener = listener
    }
}
