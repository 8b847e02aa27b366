/*
 * Builds a frame picker panel that reads frame.json from assets into a list of groups and a flat
 * list of frames, each frame tagged with its group id, and shows them in two linked horizontal
 * lists. Tapping a group scrolls the frame list to that group's first frame, dragging the frame
 * list highlights the group of the first visible frame, and tapping a frame highlights its group,
 * outlines the frame and reports it to the FrameActionListener. Cancel and apply notify the
 * listener, with apply treating position 0 as a cancel, and both then return the lists to the
 * start and reset the selection. The frame selection lives in the panel fields selectedFlags and
 * selectedPosition, which the frame adapter reads and writes.
 */
package h.k.a.k.t.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.lib.utils.UtilsSize;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.photo.app.R;
import com.photo.app.bean.PhotoFrameBean;
import com.photo.app.bean.PhotoFrameGroupItem;
import com.photo.app.bean.PhotoFrameItem;
import com.photo.app.view.FrameImageView;

import app.photo.sdk.databinding.FramePanelBinding;
import app.photo.sdk.utils.AssetUtils;
import app.photo.sdk.utils.GroupViewHolder;
import app.photo.sdk.utils.ThemeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FramePanel extends FrameLayout {

    public FramePanelBinding binding;

    /**
     * Frames from each JSON entry are appended in file order, so one entry's frames are contiguous
     * and list index equals adapter position.
     */
    public List<PhotoFrameItem> frames;

    /**
     * One item per JSON entry, in file order.
     */
    public List<PhotoFrameGroupItem> groups;

    public FrameImageAdapter frameAdapter;

    public GroupAdapter groupAdapter;

    public FrameActionListener listener;

    /**
     * One flag per frame, with exactly one set, at selectedPosition; read by binding to show the
     * outline.
     */
    public boolean[] selectedFlags;
    /**
     * Position 0 is drawn with the none icon, and apply treats it as a cancel.
     */
    public int selectedPosition = 0;

    public boolean pendingScroll;          //是否存在滚动

    /**
     * Target kept for the second alignment pass that the one-shot scroll listener in
     * scrollToPosition runs.
     */
    public int targetPosition;

    public Context context;

    /**
     * Delegates with no attributes and default style 0.
     */
    public FramePanel(Context context, FrameImageView presenter) {
        this(context, null, 0);
    }

    public FramePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Runs in the constructor, so the binding and adapters exist before setOnButtonClick or
        // any click.
        initViews();
    }

    public final void initViews() {
        binding = FramePanelBinding.inflate(LayoutInflater.from(context), this, true);
        View.OnClickListener listener = this::onButtonClick;
        for (int id : new int[]{R.id.fl_give_up, R.id.fl_apply}) {
            View v = findViewById(id);
            if (v != null) v.setOnClickListener(listener);
        }

        binding.titleBar.tvTitle.setText(R.string.frame);

        loadFrames();

        if (frames == null) {
            return;
        }

        binding.rvGroup.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The group adapter is created before the frame adapter because frame clicks and the drag
        // listener call groupAdapter.selectGroup.
        groupAdapter = new GroupAdapter();
        binding.rvGroup.setAdapter(groupAdapter);

        binding.rvFrame.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Its constructor sizes selectedFlags from frames and marks selectedPosition, so frames
        // must already be loaded and must be non-empty.
        frameAdapter = new FrameImageAdapter();
        binding.rvFrame.setAdapter(frameAdapter);
        binding.rvFrame.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every frame item, including the first, gets a 5dp gap on its left.
                outRect.left = UtilsSize.dpToPx(view.getContext(), 5f);
            }
        });

        binding.rvFrame.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only while a scroll that began with a finger drag is in progress, so
            // programmatic scrolls from group taps and resets do not change the highlighted group.
            private boolean userScrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断手势滑动
                if (!userScrolling) {
                    // Once set, it stays true through a fling: DRAGGING sets true, SETTLING leaves
                    // it true, and IDLE clears it.
                    userScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断手势滑动
                if (!userScrolling) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The group of the leftmost visible frame becomes the highlighted group while the
                // user drags.
                long groupId = frames.get(firstVisibleItemPosition).getGroupId();
                // The group is selected only if its id appears in groups; selectGroup itself
                // ignores an unchanged id.
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getGroupId() == groupId) {
                        groupAdapter.selectGroup(groupId);
                        break;
                    }
                }
            }
        });
    }

    public final void loadFrames() {
        frames = new ArrayList<>();
        groups = new ArrayList<>();
        try {
            // Any failure here, such as a missing asset, malformed JSON or a null frame list, is
            // caught and printed, leaving whatever groups and frames were added before it.
            String json = AssetUtils.readText(getContext(), "frame.json");
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds PhotoFrameBean objects
            // rather than maps.
            Type type = new TypeToken<List<PhotoFrameBean>>() {
            }.getType();
            List<PhotoFrameBean> imageList = gson.fromJson(json, type);
            for (PhotoFrameBean photoFrameBean : imageList) {
                groups.add(new PhotoFrameGroupItem(photoFrameBean.getGroup_id(), photoFrameBean.getGroup_name()));
                List<PhotoFrameItem> frameList = photoFrameBean.getFrame_list();
                for (PhotoFrameItem photoFrameItem : frameList) {
                    // The group id is stamped on each frame so that frame positions can later be
                    // mapped back to their group.
                    photoFrameItem.setGroupId(photoFrameBean.getGroup_id());
                }
                frames.addAll(frameList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the panel's cancel and apply buttons to the listener; the listener is optional,
     * and the selection is reset in both cases after it has been notified.
     */
    public void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_give_up) {
            if (listener != null) listener.onCancel();
            resetSelection();
        } else if (id == R.id.fl_apply) {
            if (listener != null) {
                // the first item is the "no frame" entry
                if (selectedPosition == 0) {
                    listener.onCancel();
                } else {
                    listener.onApply();
                }
            }
            resetSelection();
        }
    }

    /**
     * Scrolls both lists to the start without animation and selects frame 0. selectGroup takes a
     * group id, so the 0 here is an id, the same as the adapter's starting selectedGroupId. The
     * null checks cover adapters that were never created.
     */
    public void resetSelection() {
        if (binding.rvGroup != null) scrollToPosition(binding.rvGroup, 0, false);
        if (groupAdapter != null) groupAdapter.selectGroup(0);
        if (binding.rvFrame != null) scrollToPosition(binding.rvFrame, 0, false);
        if (frameAdapter != null) frameAdapter.selectItem(0);


    }

    public class FrameImageAdapter extends RecyclerView.Adapter<FrameViewHolder> {

        public FrameImageAdapter() {
            // Building the adapter also replaces the flag array, so earlier flags are discarded.
            selectedFlags = new boolean[frames.size()];
            selectedFlags[selectedPosition] = true;
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_image, parent, false);
            return new FrameViewHolder(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PhotoFrameItem item = frames.get(position);
            // Position 0 always shows the none icon centered, whatever its item holds; every other
            // frame's resource is stretched with FIT_XY to fill the view.
            int resId = position == 0 ? R.drawable.none_icon : item.getFrameResId(holder.itemView.getContext());
            holder.frameImage.setScaleType(position == 0 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_XY);
            holder.frameImage.setImageResource(resId);
            // The group highlight and the outline are updated before the listener is told, and the
            // listener is called even when the tapped frame was already selected.
            holder.frameImage.setOnClickListener(v -> {
                groupAdapter.selectGroup(item.getGroupId());
                selectItem(position);
                if (listener != null) listener.onFrameSelected(item);

            });
            holder.outlineImage.setVisibility(selectedFlags[position] ? VISIBLE : GONE);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        /**
         * Moves the single set flag, for example from 0 to 4 by clearing flags[0] and setting
         * flags[4], and then rebinds everything so both outlines update; selecting the current
         * position does nothing.
         */
        public void selectItem(int position) {
            if (selectedPosition != position) {
                selectedFlags[selectedPosition] = false;
                selectedPosition = position;
                selectedFlags[selectedPosition] = true;
                notifyDataSetChanged();
            }
        }


    }

    /**
     * Holds the frame image and the outline image that marks the selected frame.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public final ImageView frameImage;

        public ImageView outlineImage;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.iv_frame);
            outlineImage = itemView.findViewById(R.id.iv_out_line);
        }
    }

    public class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

        /**
         * Starts at 0, so on first display only a group whose id is 0 is highlighted.
         */
        public long selectedGroupId = 0;

        @SuppressLint("NotifyDataSetChanged")
        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Item views are built in code as centered TextViews, 60dp wide and as tall as the
            // list.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(UtilsSize.dpToPx(parent.getContext(), 60f), ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            return new GroupViewHolder(textView);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
            TextView view = (TextView) holder.itemView;
            PhotoFrameGroupItem item = groups.get(position);
            view.setText(item.getGroupName());
            // The theme color is resolved from its resource on every bind; other groups are drawn
            // black.
            view.setTextColor(item.getGroupId() == selectedGroupId ? getResources().getColor(ThemeUtils.INSTANCE.getThemeColorRes()) : Color.BLACK);
            // The list scrolls to the first frame carrying this group's id; a group with no frames
            // is still highlighted but causes no scroll.
            view.setOnClickListener(v -> {
                //根据选中的组定位位置
                for (int i = 0; i < frames.size(); i++) {
                    PhotoFrameItem photoFrameItem = frames.get(i);
                    if (item.getGroupId() == photoFrameItem.getGroupId()) {
                        scrollToPosition(binding.rvFrame, i, true);
                        break;
                    }
                }
                selectGroup(item.getGroupId());
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void selectGroup(long groupId) {
            // An unchanged id returns early, which avoids a full rebind on every drag callback.
            if (groupId == selectedGroupId) {
                return;
            }
            this.selectedGroupId = groupId;
            notifyDataSetChanged();
        }

    }

    //滚动位置
    public final void scrollToPosition(RecyclerView recyclerView, int position, boolean smooth) {
        //核心逻辑 分为3段
        //1.当前位置不可见在首部 2.当前位置可见 3.当前位置不可见在尾部
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both values are adapter positions of items that are at least partly on screen.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // A scroll to an item before the visible range brings it in at the start edge, so no
        // second pass is needed.
        if (position < firstVisible) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                recyclerView.scrollToPosition(position);
            }
        } else if (position <= lastVisible) {
            // The child index is the offset from the first visible position; for example, first
            // visible 3 and position 5 give child 2. Scrolling by its left edge aligns it to the
            // start.
            int childIndex = position - firstVisible;
            // Guards against an index outside the currently attached children.
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                // The child's left edge is relative to the RecyclerView, so scrolling by it moves
                // the content left by that amount, e.g. a left of 240px puts the item at the start
                // edge.
                int left = recyclerView.getChildAt(childIndex).getLeft();
                if (smooth) {
                    recyclerView.smoothScrollBy(left, 0);
                } else {
                    recyclerView.scrollBy(left, 0);
                }
            }
        } else {
            // A scroll toward an item after the visible range only brings it in at the end edge,
            // so a second pass is scheduled to align it to the start.
            if (smooth) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                recyclerView.scrollToPosition(position);
            }
            // These are panel fields, so a later call replaces the pending target; only the most
            // recent one is acted on.
            targetPosition = position;
            pendingScroll = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A smooth scroll reports SETTLING before IDLE, so its listener waits for the
                    // next change. Otherwise it removes itself on the first state change, so the
                    // second pass runs only if that change is to IDLE.
                    if (smooth && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        return;
                    }
                    recyclerView.removeOnScrollListener(this);
                    if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        pendingScroll = false;
                        // The item is now on screen, so this call takes the visible branch and
                        // aligns it to the start edge.
                        scrollToPosition(recyclerView, targetPosition, smooth);
                    }
                }
            });
        }
    }

    /**
     * Passing null is tolerated because every call to the listener is guarded by a null check.
     */
    public void setOnButtonClick(FrameActionListener listener) {
        this.listener = listener;
    }

    /**
     * onFrameSelected fires on every frame tap, onCancel on the cancel button or on apply while
     * frame 0 is selected, and onApply on apply with any other frame selected.
     */
    public interface FrameActionListener {
        void onCancel();

        void onFrameSelected(PhotoFrameItem item);

        void onApply();
    }


}
