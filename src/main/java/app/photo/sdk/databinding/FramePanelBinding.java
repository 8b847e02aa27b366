/*
 * Holds the frame panel's root view, its title bar binding, the group list and the frame list.
 */
package app.photo.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.photo.app.R;

/** Binding of layout frame_panel, as the view binding generator writes it. */
public final class FramePanelBinding {
    public final View rootView;
    public final TitleBarBinding titleBar;
    public final RecyclerView rvGroup;
    public final RecyclerView rvFrame;

    private FramePanelBinding(View rootView) {
        this.rootView = rootView;
        // Wraps the included title bar rather than inflating it again.
        this.titleBar = TitleBarBinding.bind(rootView.findViewById(R.id.titleBar));
        this.rvGroup = rootView.findViewById(R.id.rvGroup);
        this.rvFrame = rootView.findViewById(R.id.rvFrame);
    }

    public static FramePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added to it just when attachToParent
        // is true, and then the parent must be non-null.
        View root = inflater.inflate(R.layout.frame_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return new FramePanelBinding(root);
    }
}
