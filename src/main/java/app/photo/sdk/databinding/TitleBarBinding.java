/*
 * Wraps an existing title bar view and its title text; nothing is inflated.
 */
package app.photo.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import com.photo.app.R;

/** Binding of layout title_bar, as the view binding generator writes it. */
public final class TitleBarBinding {
    public final View rootView;
    public final TextView tvTitle;

    private TitleBarBinding(View rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    public static TitleBarBinding bind(View rootView) {
        // The title is looked up once here and kept in a final field.
        return new TitleBarBinding(rootView, rootView.findViewById(R.id.tvTitle));
    }
}
