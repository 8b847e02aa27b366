/*
 * A bare RecyclerView.ViewHolder that adds no fields or behaviour.
 */
package app.photo.sdk.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)
