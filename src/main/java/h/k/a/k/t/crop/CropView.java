/*
 * Shows the crop panel by inflating a layout into this FrameLayout, wiring its cancel and apply
 * buttons to a CropManager from the component registry, and listing the shared ratio presets in a
 * horizontal RecyclerView. Tapping a preset stores its index in selectedIndex, rebinds the list so
 * only that item takes the theme color, and sends its ratio to the manager. Applying also logs an
 * analytics event naming the selected preset's label. The preset list is static and filled once
 * when the class loads, so every instance shows the same entries.
 */
package h.k.a.k.t.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.utils.UtilsLog;

import com.photo.app.R;

import app.photo.sdk.core.ComponentRegistry;
import app.photo.sdk.core.crop.CropManager;
import app.photo.sdk.databinding.CropPanelBinding;
import app.photo.sdk.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CropView extends FrameLayout {

    /**
     * Shared by all instances and filled by the static block below; selectedIndex and adapter
     * positions index into it.
     */
    public static List<CropRatio> ratios = new ArrayList<>();
    public CropPanelBinding binding;
    /**
     * Starts at 0, the first preset, and changes only when a different item is tapped; both the
     * item colors and the logged label are read from it.
     */
    public int selectedIndex = 0;

    public CropManager presenter;
    public Context context;


    public CropView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Attaching to this view makes the inflated layout its child, so findViewById below
        // searches it.
        binding = CropPanelBinding.inflate(LayoutInflater.from(context), this, true);
        View.OnClickListener listener = this::onButtonClick;
        // A button id missing from the layout is skipped by the null check instead of failing.
        for (int id : new int[]{R.id.fl_give_up, R.id.fl_apply}) {
            View v = findViewById(id);
            if (v != null) v.setOnClickListener(listener);
        }
        // consume clicks so they do not reach the views below
        findViewById(R.id.root).setOnClickListener(v -> {
        });
        // Both button handlers and the item click handler call the presenter without a null check,
        // so it has to be created here before any click can arrive.
        presenter = ComponentRegistry.getFactory().createInstance(CropManager.class);
        binding.titleBar.tvTitle.setText(getResources().getText(R.string.crop));
        setupRecycler();
    }

    public void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_give_up) {
            presenter.cancelCrop();
        } else if (id == R.id.fl_apply) {
            presenter.applyCrop();

            // The payload carries the selected preset's label, for example {"size":"16:9"} after
            // the 16:9 item was tapped.
            JSONObject argumentMap = new JSONObject();
            try {
                argumentMap.put("size", ratios.get(selectedIndex).getLabel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilsLog.log("edit", "crop", argumentMap);
        }
    }

    public final void setupRecycler() {
        // selectedIndex must be a valid index of ratios when this runs.
        ratios.get(selectedIndex).setSelected(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(new SizeAdapter());
    }

    static {
        //ratio = 宽/高
        ratios.add(new CropRatio("自由", -1f, R.drawable.edit_icon_crop_free, 0));
        // Dividing an int by a float literal gives float division, so 4 / 3f is about 1.333 and 9
        // / 16f is 0.5625; the first preset stores -1 instead.
        ratios.add(new CropRatio("1:1", 1f, R.drawable.edit_icon_crop_1_1, 0));
        ratios.add(new CropRatio("4:3", 4 / 3f, R.drawable.edit_icon_crop_4_3, 0));
        ratios.add(new CropRatio("3:4", 3 / 4f, R.drawable.edit_icon_crop_3_4, 0));
        ratios.add(new CropRatio("9:16", 9 / 16f, R.drawable.edit_icon_crop_9_16, 0));
        ratios.add(new CropRatio("16:9", 16 / 9f, R.drawable.edit_icon_crop_16_9, 0));
    }


    /**
     * Reads the outer ratios list and selectedIndex directly, so the adapter has no data of its
     * own.
     */
    public class SizeAdapter extends RecyclerView.Adapter<SizeViewHolder> {
        /**
         * The theme color is read once, when the adapter is created.
         */
        public int activeColor = ThemeUtils.getThemeColor();
        public int inactiveColor = Color.BLACK;

        @NonNull
        @Override
        public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_cut_item, parent, false);
            return new SizeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SizeViewHolder holder, @SuppressLint("RecyclerView") int position) {
            CropRatio cropRatio = ratios.get(position);
            // Selection is matched by position, so exactly one item, the one at selectedIndex, is
            // drawn in the active color.
            boolean selected = selectedIndex == position;
            holder.image.setImageResource(cropRatio.getIconRes());
            int color;
            if (selected) {
                color = activeColor;
            } else {
                color = inactiveColor;
            }
            // The same color tints the icon and the label text.
            holder.image.setImageTintList(ColorStateList.valueOf(color));
            holder.label.setText(ratios.get(position).getLabel());
            holder.label.setTextColor(color);
            // Tapping the item that is already selected does nothing; otherwise the new index is
            // stored before the rebind, so both the old and new items are recolored, and the
            // manager then receives the ratio, e.g. 0.5625 for 9:16.
            holder.itemView.setOnClickListener((view) -> {
                if (selectedIndex != position) {
                    selectedIndex = position;
                    // A full rebind is needed because the previously selected item also has to
                    // drop its active color.
                    notifyDataSetChanged();
                    presenter.setCropRatio(cropRatio.getRatio());
                }
            });
        }

        @Override
        public int getItemCount() {
            return ratios.size();
        }


    }

    /**
     * Caches the icon and label views found by id in the item layout, so binding does not search
     * the view tree again.
     */
    public class SizeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_size);
            label = itemView.findViewById(R.id.tv_size);

        }
    }
}
