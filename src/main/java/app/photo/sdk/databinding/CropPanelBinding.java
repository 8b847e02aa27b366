/*
 * Holds the crop panel's root view, its title bar binding and its list.
 */
package app.photo.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.photo.app.R;

/** Binding of layout crop_panel, as the view binding generator writes it. */
public final class CropPanelBinding {
    public final View rootView;
    public final TitleBarBinding titleBar;
    public final RecyclerView recyclerView;

    private CropPanelBinding(View rootView) {
        this.rootView = rootView;
        // The included view with id titleBar is wrapped, not inflated a second time.
        this.titleBar = TitleBarBinding.bind(rootView.findViewById(R.id.titleBar));
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public static CropPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; the root is added to it by hand when
        // attachToParent is true, and then the parent must be non-null.
        View root = inflater.inflate(R.layout.crop_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return new CropPanelBinding(root);
    }
}
