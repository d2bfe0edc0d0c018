/*
 * Shows a list of Page items as rows, each holding a single image loaded through Glide.
 * onCreateViewHolder inflates item_read_view and wraps it in ContentViewHolder, which looks up the
 * ImageView once. onBindViewHolder casts the holder back to that type, which holds only because
 * every row comes from this adapter's onCreateViewHolder. The adapter only reads the list.
 */
package com.talnodex.book.ui.bookshelf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnodex.book.R
import com.talnodex.book.bean.Page

class ReadPageAdapter(private val itemList: List<Page>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemList.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]

        val contentHolder: ContentViewHolder = holder as ContentViewHolder
        val imageView: ImageView = contentHolder.imageView

        // A null or empty image URL starts no Glide request; a recycled row's earlier request is
        // cleared and the view emptied, so it shows no other page's image.
        if (data.image.isNullOrEmpty()) {
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }

        val imageUrl = data.image
        // Glide shows the image_load placeholder until loading ends and keeps the result in both
        // the disk and memory caches; dontAnimate turns off the transition, and fitCenter scales
        // the image to fit the view while keeping its aspect ratio.
        Glide.with(imageView.context)
            .asDrawable()
            .load(imageUrl)
            .placeholder(R.mipmap.image_load)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
            .fitCenter()
            .into(imageView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_read_view, parent, false)

        return ContentViewHolder(itemLayout)
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.read_detail_bg)
    }
}
