/*
 * Builds a bookshelf grid from a flat list of BookShelfItemBean. The type of each item chooses
 * either a section title row or an album card. When the RecyclerView uses a GridLayoutManager,
 * title rows span 6 columns and cards span 1, so a 6-span grid shows each title on its own row
 * above its cards. A card shows the album's title, sharer, total count and a Glide-loaded cover.
 * Clicks and focus on a card pass the item's Album, not the wrapping bean, to an
 * OnItemClickListener. setFocusItem marks one card position to take focus the next time it is
 * bound.
 */
package com.talnodex.book.ui.bookshelf.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talnodex.book.R
import com.talnodex.book.bean.Album
import com.talnodex.book.bean.BookShelfItemBean
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener

class BookShelfAdapter(private val itemList: List<BookShelfItemBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The listener is typed on Album because only the content of a card is reported.
     */
    private var mItemClickListener: OnItemClickListener<Album>? = null
    /**
     * -1 means no focus restore is pending, and it is reset to -1 once a card uses it.
     */
    private var focusPos = -1

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type field decides both which holder is created and how many spans the item takes: 0
        // for a title, 1 for content.
        return itemList[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        // The span lookup is installed only when the adapter is attached. The GridLayoutManager
        // therefore has to be set on the RecyclerView before this adapter, or the lookup is never
        // added.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // 标题占满一整行
                override fun getSpanSize(position: Int): Int {
                    // For example, with 6 spans a title fills a whole row and six cards share the
                    // next row. Any other type also gets 1 span.
                    return if (getItemViewType(position) == TYPE_TITLE) 6 else
                        if (getItemViewType(position) == TYPE_CONTENT) 1 else 1
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_TITLE) {
            val title = itemList[position].parentTitle
            val holderImpl = holder as TitleViewHolder
            val textView = holderImpl.textView
            val divider = holderImpl.divider
            textView.text = title
            // The divider is hidden for the title at position 0, so the list does not start with a
            // line. Later titles show it between sections.
            divider.visibility = if (position == 0) View.GONE else View.VISIBLE
        } else if (viewType == TYPE_CONTENT) {
            // content is nullable, so every field read below uses safe calls.
            val content = itemList[position].content
            val cover = content?.cover

            val holderImpl = holder as ContentViewHolder
            val imageView = holderImpl.imageView
            val tvBookTitle = holderImpl.tvBookTitle
            val tvBookSource = holderImpl.tvBookSource
            val tvBookCount = holderImpl.tvBookCount

            tvBookTitle.text = content?.title
            tvBookSource.text = "来自:" + content?.shareUser
            // The total is followed by the unit suffix, for example 12 gives "12本".
            tvBookCount.text = "${content?.total}本"

            // skipMemoryCache(true) reloads the cover on each bind without Glide's memory cache.
            Glide.with(imageView.context).asDrawable()
                    .load(cover)
                    .skipMemoryCache(true)
                    .into(imageView)

            // 恢复指定位置的焦点
            if (focusPos != -1 && focusPos == position) {
                // The restore check sits inside the content branch, so a focusPos that points at a
                // title row is never used or cleared.
                holder.itemView.isFocusable = true
                holder.itemView.isFocusableInTouchMode = true
                holder.itemView.requestFocus()
                holder.itemView.requestFocusFromTouch()
                holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
                ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F).translationZ(1F)
                        .start()

                // Reset so that rebinding this position later does not take focus again.
                focusPos = -1
            }

            holder.itemView.setOnClickListener {
                // A card with null content ignores clicks.
                itemList[position].content?.let { content ->
                    mItemClickListener?.onItemClick(content, position)
                }
            }

            // Replaces the listener left by the recycled holder's previous bind, so events use
            // this position.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    Log.d("focus==", "" + position)
                    // With null content, the listener is not told, but the focused styling below
                    // is still applied.
                    itemList[position].content?.let {
                        mItemClickListener?.onItemFocus(it, position)
                    }

                    holder.itemView.setBackgroundResource(R.drawable.shape_solid_selected)
                    ViewCompat.animate(holder.itemView).scaleX(1.05F).scaleY(1.1F)
                            .translationZ(1F).start()
                } else {
                    Log.d("focus==no==", "" + position)
                    // Unfocused cards go back to shape_solid_noselected at normal scale.
                    holder.itemView.setBackgroundResource(R.drawable.shape_solid_noselected)
                    ViewCompat.animate(holder.itemView).scaleX(1F).scaleY(1F).translationZ(1F)
                            .start()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any type other than TYPE_TITLE gets the content layout and a ContentViewHolder, because
        // both inner branches are the same. onBindViewHolder fills in only types 0 and 1.
        if (viewType == TYPE_TITLE) {
            // With no parent, the layout_ attributes on the root element of the XML are not
            // applied.
            val view = View.inflate(parent.context, R.layout.item_bookshelf_title, null)
            viewHolder = TitleViewHolder(view)
        } else {
            val view = View.inflate(parent.context, R.layout.item_bookshelf_content, null)
            if (viewType == TYPE_CONTENT) {
                viewHolder = ContentViewHolder(view)
            } else {
                viewHolder = ContentViewHolder(view)
            }
        }
        return viewHolder
    }

    fun setFocusItem(focusPos: Int){
        // Has effect only when that content position is next bound. Passing -1 cancels it.
        this.focusPos=focusPos
    }

    fun setItemClickListener(listener: OnItemClickListener<Album>) {
        mItemClickListener = listener
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_bookshelf_title)
        val divider: View = itemView.findViewById(R.id.view_divider)
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_book_bg)
        val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        val tvBookSource: TextView = itemView.findViewById(R.id.tv_book_source)
        val tvBookCount: TextView = itemView.findViewById(R.id.tv_book_count)
    }

    companion object {
        @JvmStatic
        val TYPE_TITLE = 0//类型的Title
        @JvmStatic
        val TYPE_CONTENT = 1
    }

}
