/*
 * A RecyclerView adapter with a single view type, whose create and bind functions come from the
 * caller.
 */
package app.photo.sdk.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over items: create makes a holder, bind fills the holder at a position.
 */
class DataSource<VH : RecyclerView.ViewHolder, T>(
    private val create: (ViewGroup) -> VH,
    private val bind: (VH, Int) -> Unit
) : RecyclerView.Adapter<VH>() {

    /**
     * Backing list: callers change it directly and must then call a notify method themselves.
     */
    val items = ArrayList<T>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = create(parent)

    override fun onBindViewHolder(holder: VH, position: Int) = bind(holder, position)

    override fun getItemCount(): Int = items.size
}
