/*
 * Shows reading records as rows with a cover, title and date, and reports clicks and focus gains
 * to one OnItemClickListener. focusPos marks one row that takes focus the next time it is bound.
 * When that happens, onBindViewHolder highlights and enlarges the row, then sets focusPos to -1 so
 * this happens once. After that, each row's focus listener switches between the selected and
 * unselected backgrounds and scales the row up or back.
 */
package com.talnodex.book.ui.bookshelf.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.RecordData
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class ReadRecordAdapter(private val itemList: List<RecordData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItemClickListener is called; clicks and focus changes before then reach no
     * one.
     */
    private var mItemClickListener: OnItemClickListener<RecordData>? = null;
    /**
     * Starts at 0, so the row at position 0 takes focus on its first bind unless setFocusItem
     * changes this first; -1 means no row is waiting for focus.
     */
    private var focusPos = 0


    override fun getItemCount(): Int {
        return itemList.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]

        val contentHolder: ContentViewHolder = holder as ContentViewHolder
        val imageView: ImageView = contentHolder.imageView
        val tvBookName: TextView = contentHolder.tvBookName
        val tvBookTime: TextView = contentHolder.tvBookTime

        tvBookName.text = data.title
        tvBookTime.text = data.mDate

        // skipMemoryCache(true) keeps covers out of Glide's memory cache, so each bind loads the
        // cover again.
        Glide.with(imageView.context).asDrawable().load(data.cover).skipMemoryCache(true).into(imageView)

        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(itemList[position],position)
        }

        // Example: after setFocusItem(3), the next bind of row 3 focuses it and resets focusPos to
        // -1, so later rebinds of row 3 do not pull focus back.
        if (focusPos != -1 && focusPos == position) {
            holder.itemView.isFocusable = true
            holder.itemView.isFocusableInTouchMode = true
            holder.itemView.requestFocus()
            holder.itemView.requestFocusFromTouch()
            holder.itemView.setBackgroundResource(com.talnodex.book.R.drawable.shape_solid_selected)
            ViewCompat.animate(holder.itemView).scaleX(1.05f)
                .scaleY(1.1f)
                .translationZ(1f)
                .start()
            focusPos = -1
        }

        // 获得焦点时回调并高亮放大，失去焦点时恢复
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mItemClickListener?.onItemFocus(itemList[position],position)
                holder.itemView.setBackgroundResource(com.talnodex.book.R.drawable.shape_solid_selected)
                ViewCompat.animate(holder.itemView).scaleX(1.05f).scaleY(1.1f).translationZ(1f).start()
            } else {
                // translationZ stays 1 in both branches, so only the background and scale tell a
                // focused row from an unfocused one.
                holder.itemView.setBackgroundResource(com.talnodex.book.R.drawable.shape_solid_book_noselected)
                ViewCompat.animate(holder.itemView).scaleX(1f).scaleY(1f).translationZ(1f).start()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // With a null root, the row's XML root layout params are not applied; RecyclerView gives
        // the row default ones when it adds it.
        val itemLayout = View.inflate(parent.context, R.layout.item_read_record_content, null)
        return ContentViewHolder(itemLayout)
    }

    /**
     * Only takes effect when that position is next bound; nothing here triggers a rebind, so the
     * caller must cause one.
     */
    fun setFocusItem(focusPos: Int) {
        this.focusPos = focusPos;
    }

    fun setItemClickListener(listener: OnItemClickListener<RecordData>) {
        this.mItemClickListener = listener

    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_book_bg)
        val tvBookTime: TextView = itemView.findViewById(R.id.tv_book_time)
        val tvBookName: TextView = itemView.findViewById(R.id.tv_book_name)
    }
}
