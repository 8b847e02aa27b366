/*
 * Passes the clicked transform to the toolbar's callback, then records an analytics event named by
 * the toolbar's transform name.
 */
package app.make.ui

import android.view.View
import app.photo.sdk.analytics.Analytics
import app.photo.sdk.core.edit.transform.Transform
import com.photo.app.main.make.view.MPBottomToolBar

class TransformClickListener(private val toolBar: MPBottomToolBar, private val transform: Transform) : View.OnClickListener {


    override fun onClick(v: View?) {
        toolBar.onTransformClickListener?.invoke(transform)
        toolBar.transformName(transform).also {
            // If there is no current object, the type name sent is null.
            Analytics.track(it, toolBar.currentObj?.objEnum()?.getTypeName())
        }
    }
}
