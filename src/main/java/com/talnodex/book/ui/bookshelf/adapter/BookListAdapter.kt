/*
 * Shows a list of BookData items as cards with a cover, a title and a read-count label, loading
 * each cover through Glide. Clicks and focus changes are passed to an optional OnItemClickListener
 * set with setItemClickListener. A focused card gets the selected background and scales up, and
 * returns to normal when it loses focus. setFocusItem stores one position, and the next bind of
 * that position gives it focus and then clears the stored value, so it has to be called before
 * that item is bound again.
 */
package com.talnodex.book.ui.bookshelf.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.BookData
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class BookListAdapter(private val itemList: List<BookData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mItemClickListener: OnItemClickListener<BookData>? = null
    /**
     * Pending position to give focus to on its next bind. -1 means none is pending, and the field
     * is reset to -1 after one use.
     */
    private var focusPos = -1

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        val holderImpl = holder as ContentViewHolder
        val imageView = holderImpl.imageView
        val tvBookName = holderImpl.tvBookName
        val tvBookTime = holderImpl.tvBookTime
        tvBookName.text = data.title
        // read is compared as a string. "0" shows the unread label in black, and any other value,
        // for example "3", shows "已读3遍" in the read color.
        if (data.read == "0") {
            tvBookTime.text = "未读"
            tvBookTime.setTextColor(ContextCompat.getColor(tvBookTime.context, R.color.black))
        } else {
            tvBookTime.text = "已读"+data.read+"遍"
            tvBookTime.setTextColor(ContextCompat.getColor(tvBookTime.context, R.color.text_read_color))
        }


        // skipMemoryCache(true) makes every bind load the cover again without Glide's memory
        // cache.
        Glide.with(imageView.context).asDrawable()
                .load(data.cover)
                .skipMemoryCache(true)
                .into(imageView)

        // The lambda keeps the position given to this bind, and reads the item by that index when
        // the view is clicked.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(itemList[position], position)
        }

        // 恢复指定位置的焦点
        if (focusPos != -1 && focusPos == position) {
            // The listener is told about the restored item here, because the focus listener for
            // this bind is only set further down.
            mItemClickListener?.onItemFocus(itemList[position],position)

            // Both flags are set so requestFocus also works in touch mode, and
            // requestFocusFromTouch leaves touch mode so the focus is visible.
            holder.itemView.isFocusable = true
            holder.itemView.isFocusableInTouchMode = true
            holder.itemView.requestFocus()
            holder.itemView.requestFocusFromTouch()
            holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
            ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F).translationZ(1F).start()

            // Cleared so that a later rebind of the same position, for example after scrolling
            // back, does not take focus again.
            focusPos = -1
        }

        // Setting the listener again replaces the one from the recycled holder's previous bind, so
        // focus events report this position.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            Log.d("focus==", "position==" + position + "  ,focus==" + hasFocus)
            if (hasFocus) {
                mItemClickListener?.onItemFocus(itemList[position],position)

                holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
                ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F).translationZ(1F).start()
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_book_noselected)
                // Going back to scale 1 undoes the 1.05 / 1.1 enlargement, and translationZ stays
                // at 1.
                ViewCompat.animate(holder.itemView).scaleX(1F).scaleY(1F).translationZ(1F).start()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the layout_ attributes on the root element of the XML are not applied.
        val view = View.inflate(parent.context, R.layout.item_read_list, null)
        return ContentViewHolder(view)
    }

    fun setFocusItem(focusPos: Int){
        // Has effect only when that position is next bound. Passing -1 cancels a pending restore.
        this.focusPos=focusPos
    }

    fun setItemClickListener(listener: OnItemClickListener<BookData>) {
        mItemClickListener = listener
    }

    /**
     * The three views are looked up once per holder, so each rebind reuses them.
     */
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.iv_book_bg)
        val tvBookTime: TextView = itemView.findViewById(R.id.tv_book_time)
        val tvBookName: TextView = itemView.findViewById(R.id.tv_book_name)
    }
}
