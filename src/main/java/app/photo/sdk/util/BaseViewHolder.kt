/*
 * A plain holder that adds nothing to RecyclerView.ViewHolder but is open for subclassing.
 */
package app.photo.sdk.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
