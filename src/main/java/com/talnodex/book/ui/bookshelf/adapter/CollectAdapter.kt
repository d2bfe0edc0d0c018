/*
 * Shows CollectInfo entries as cards with a cover, a title and a date. It follows the same bind
 * steps as the other adapters: a Glide cover load, click forwarding, and focus styling reported to
 * an OnItemClickListener. focusPos starts at 0 rather than -1, so the first bind of position 0
 * requests focus and gets the selected look, unless setFocusItem changes the target before then.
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
import com.talnodex.book.bean.CollectInfo
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class CollectAdapter(private val itemList: List<CollectInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0 so the first item takes focus when it is first bound. -1 means no restore is
     * pending.
     */
    private var focusPos = 0
    private var mItemClickListener: OnItemClickListener<CollectInfo>? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = itemList[position]
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        val holderImpl = holder as ContentViewHolder
        val imageView = holderImpl.imageView
        val tvBookName = holderImpl.tvBookName
        val tvBookTime = holderImpl.tvBookTime
        tvBookName.text = info.title
        // mDate is shown as stored, with no formatting.
        tvBookTime.text = info.mDate

        // skipMemoryCache(true) reloads the cover on each bind without Glide's memory cache.
        Glide.with(imageView.context).asDrawable()
                .load(info.cover)
                .skipMemoryCache(true)
                .into(imageView)

        // Reports the item at the position given to this bind.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(itemList[position], position)
        }

        // 恢复指定位置的焦点
        if (focusPos != -1 && focusPos == position) {
            // Unlike the focus-change path below, this restore step does not call onItemFocus.
            holder.itemView.isFocusable = true
            holder.itemView.isFocusableInTouchMode = true
            holder.itemView.requestFocus()
            holder.itemView.requestFocusFromTouch()
            holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
            ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F).translationZ(1F).start()

            // Reset so that later rebinds of this position do not take focus again.
            focusPos = -1
        }

        // Replaces the listener from the recycled holder's previous bind, so focus events report
        // this position.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mItemClickListener?.onItemFocus(itemList[position],position)

                holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
                ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F).translationZ(1F).start()
            } else {
                // Unfocused cards go back to shape_solid_book_noselected at scale 1.
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_book_noselected)
                ViewCompat.animate(holder.itemView).scaleX(1F).scaleY(1F).translationZ(1F).start()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the layout_ attributes on the root element of item_read_record_content
        // are not applied.
        val view = View.inflate(parent.context, R.layout.item_read_record_content, null)
        return ContentViewHolder(view)
    }

    fun setFocusItem(focusPos: Int){
        // Has effect only when that position is next bound. Passing -1 cancels a pending restore,
        // including the initial one for position 0.
        this.focusPos=focusPos
    }

    fun setItemClickListener(listener: OnItemClickListener<CollectInfo>) {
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
