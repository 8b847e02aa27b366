/*
 * Holds an image item's content image, badge image and container. They are looked up once when the
 * holder is created, so binding code reuses them.
 */
package app.make.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.photo.sdk.util.BaseViewHolder
import com.photo.app.R

class ImageItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val contentImage: ImageView = itemView.findViewById(R.id.imageContent)
    val badgeImage: ImageView = itemView.findViewById(R.id.imageBadge)
    val imageContainer: FrameLayout = itemView.findViewById(R.id.flImageContainer)

}
