/*
 * Shows five watermark images from ThemeResources in a horizontal RecyclerView inside a
 * FrameLayout. selectedPosition chooses which row shows its badge, and setting it rebinds the
 * whole list. Each row's click listener is handed this view, the row position and the data source.
 */
package com.photo.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.make.ui.ImageItemViewHolder
import app.make.ui.TemplateItemClickListener
import app.photo.sdk.ThemeResources
import app.photo.sdk.main.adapter.DataSource
import app.photo.sdk.util.BaseViewHolder
import app.photo.sdk.util.visible
import com.photo.app.R

/**
 * The watermark templates of the theme in a horizontal list; the selected one wears the badge.
 */
class TemplateListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Keeps the index the item was added at, so scrollPosition() reports where it sits in the
     * list.
     */
    class Item(val imageRes: Int, private val position: Int) {
        fun scrollPosition(): Int = position
    }

    class Binding(val recyclerView: RecyclerView)

    val binding = Binding(RecyclerView(context))

    private val dataSource = DataSource<BaseViewHolder, Item>({ parent ->
        ImageItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false))
    }, ::bindItem)

    /**
     * Every assignment triggers a full rebind, even of the same value, so the badge moves. It
     * starts at 0, so the first template shows the badge before any tap.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            dataSource.notifyDataSetChanged()
        }

    init {
        // Indexes 0 to 4; ThemeResources chooses the drawable for each index.
        for (i in 0 until 5) {
            dataSource.items.add(Item(ThemeResources.getWatermarkRes(i), i))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = dataSource
        addView(binding.recyclerView)
    }

    private fun bindItem(holder: BaseViewHolder, position: Int) {
        // The factory above always builds ImageItemViewHolder, so this cast holds for every row.
        holder as ImageItemViewHolder
        holder.contentImage.setImageResource(dataSource.items[position].imageRes)
        // Only the row equal to selectedPosition shows its badge.
        holder.badgeImage.visible(position == selectedPosition)
        holder.itemView.setOnClickListener(TemplateItemClickListener(this, position, dataSource))
    }
}
