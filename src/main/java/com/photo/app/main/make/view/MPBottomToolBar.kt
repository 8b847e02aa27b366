/*
 * Builds the editor's bottom bar from the view_bottom_toolbar layout. It has a horizontal list of
 * added objects and a row of equal-width tool buttons. The object list always starts with a
 * placeholder ObjItem(null). addObj appends an item and selects it, and selectItem records
 * currentObj and rebinds every row so that only that item takes the theme colour. The tool buttons
 * come one per ObjType in enum order, then rotate, then flip. Their clicks go to listener objects
 * that are handed this bar.
 */
package com.photo.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.make.ui.ObjItemClickListener
import app.make.ui.ToolbarExtendClickListener
import app.make.ui.ToolbarItem
import app.make.ui.TransformClickListener
import app.photo.sdk.core.edit.transform.Transform
import app.photo.sdk.main.adapter.DataSource
import app.photo.sdk.main.make.item.ObjItem
import app.photo.sdk.main.make.item.ObjType
import app.photo.sdk.util.BaseViewHolder
import app.photo.sdk.utils.ThemeUtils
import cm.lib.utils.UtilsSize
import com.photo.app.R

/**
 * The editor's bottom bar: the added objects (first an empty placeholder) with flAdd, one extend
 * item per kind of object, and the transforms.
 */
class MPBottomToolBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var onObjClickListener: ((ObjItem) -> Unit)? = null
    var onExtendItemClickListener: ((ObjType) -> Unit)? = null
    var onTransformClickListener: ((Transform) -> Unit)? = null
    /**
     * Compared by identity in bindObj, so only the exact instance passed to selectItem is
     * highlighted. It starts null, so no row is highlighted until something is selected.
     */
    var currentObj: ObjItem? = null
        private set

    /**
     * Each row is a plain TextView 56dp wide that fills the bar's height, and bindObj binds it.
     * items is changed directly, so addObj relies on selectItem's notifyDataSetChanged to show the
     * appended row.
     */
    val objects: DataSource<BaseViewHolder, ObjItem> = DataSource({ parent ->
        BaseViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(UtilsSize.dpToPx(context, 56f), RecyclerView.LayoutParams.MATCH_PARENT)
        })
    }, ::bindObj)

    /**
     * The layout must be inflated before rvObj and llTools can be found. objects is initialised
     * above, so the placeholder can be added here.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_bottom_toolbar, this)
        // Position 0 always holds the item with no object, which bindObj shows with empty text.
        objects.items.add(ObjItem(null))
        findViewById<RecyclerView>(R.id.rvObj).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = objects
        }
        // Tools are added in enum order, so a type's button sits at index type.ordinal in llTools.
        // Rotate follows at values().size and flip at values().size + 1.
        for (type in ObjType.values()) {
            addTool(type.textRes, ToolbarExtendClickListener(this, ToolbarItem(type)))
        }
        addTool(R.string.rotate, TransformClickListener(this, Transform.ROTATE))
        addTool(R.string.flip, TransformClickListener(this, Transform.FLIP))
    }

    /**
     * Zero width with weight 1 makes every tool share llTools's width equally.
     */
    private fun addTool(textRes: Int, listener: OnClickListener) {
        findViewById<LinearLayout>(R.id.llTools).addView(TextView(context).apply {
            setText(textRes)
            gravity = Gravity.CENTER
            setOnClickListener(listener)
        }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /**
     * The click listener captures the position at bind time. Each notifyDataSetChanged rebinds
     * every row and hands it a fresh listener with its current position.
     */
    private fun bindObj(holder: BaseViewHolder, position: Int) {
        val item = objects.items[position]
        val view = holder.itemView as TextView
        // objEnum() is null for the placeholder, which gives an empty label. Otherwise the row
        // shows the type's textRes string.
        view.text = item.objEnum()?.let { context.getString(it.textRes) } ?: ""
        // Only the instance that is currentObj takes the theme colour resource; every other row
        // gets obj_normal.
        view.setBackgroundResource(if (item === currentObj) ThemeUtils.getThemeColorRes() else R.color.obj_normal)
        view.setOnClickListener(ObjItemClickListener(objects, position, this))
    }

    /**
     * Rebinds every row, because both the old and the new selection change background and the old
     * row's position is not kept.
     */
    fun selectItem(item: ObjItem) {
        currentObj = item
        objects.notifyDataSetChanged()
    }

    /** Appends the object and selects it. */
    fun addObj(item: ObjItem) {
        objects.items.add(item)
        selectItem(item)
    }

    /**
     * Prefixes the lowercased enum name, so ROTATE gives "transform_rotate".
     */
    fun transformName(transform: Transform): String = "transform_" + transform.name.lowercase()
}
