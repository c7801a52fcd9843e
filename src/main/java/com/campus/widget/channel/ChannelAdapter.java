/*
 * Keeps three lists and maps one flat adapter position onto them. Position 0 is the mine header,
 * followed by my channels, then the other header and the other channels, then the more header and
 * the more channels. Each header position follows from the sizes of the lists before it. Every
 * move between lists goes through onChannelClick, which removes a channel from one list, inserts
 * it into another and rebinds all rows. Drags reorder only my channels. Ids of the more list are
 * remembered, so a channel taken out of mine returns to the section it came from.
 */
package com.campus.widget.channel;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.campus.base.R;
import com.campus.bean.ChannelItem;
import com.campus.website.nav.NavConfig;
import com.campus.widget.helper.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The article-channel editor: a header and a grid of "my channels", then the other channels and
 * the more channels. Tapping one of my channels opens it; in edit mode (the header's edit button
 * or a long press) my channels can be dragged into a new order and a tap moves one out, while a
 * tap on another channel adds it to mine. saveChannels stores my and the other channels in
 * NavConfig. View types 1, 3 and 5 are grid cells; 0, 2 and 4 are headers over the whole row.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /**
     * Even types are headers and odd types are cells; onCreateViewHolder relies on this parity, so
     * any new type must keep it.
     */
    static final int TYPE_MY_HEADER = 0;
    static final int TYPE_MY = 1;
    static final int TYPE_OTHER_HEADER = 2;
    static final int TYPE_OTHER = 3;
    static final int TYPE_MORE_HEADER = 4;
    static final int TYPE_MORE = 5;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final FragmentActivity activity;
    private final ItemTouchHelper touchHelper;
    /**
     * setEditMode and onChannelClick set each item's edit flag when the item enters this list or
     * when the mode changes.
     */
    private final List<ChannelItem> myChannels = new ArrayList<>();
    private final List<ChannelItem> otherChannels = new ArrayList<>();
    private final List<ChannelItem> moreChannels = new ArrayList<>();
    /**
     * Ids of every channel passed in as more, including those already in mine; these decide
     * whether a channel moved out of mine goes back to more or to other.
     */
    private final List<String> moreIds = new ArrayList<>();
    private boolean editMode;
    private OnItemClickListener listener;

    public ChannelAdapter(FragmentActivity activity, ItemTouchHelper touchHelper, List<ChannelItem> mine,
                          List<ChannelItem> other, List<ChannelItem> more) {
        this.activity = activity;
        this.touchHelper = touchHelper;
        List<String> myIds = new ArrayList<>();
        if (mine != null) {
            myChannels.addAll(mine);
            for (ChannelItem item : mine) {
                myIds.add(item.id);
            }
        }
        if (other != null) {
            otherChannels.addAll(other);
        }
        // A more channel that is already one of mine is kept out of moreChannels so it does not
        // show twice; mine {a,b} and more {b,c} give moreChannels {c} and moreIds {b,c}.
        if (more != null) {
            for (ChannelItem item : more) {
                moreIds.add(item.id);
                if (!myIds.contains(item.id)) {
                    moreChannels.add(item);
                }
            }
        }
    }

    public void setOnChannelItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** My channels, in their order. */
    public List<ChannelItem> getItems() {
        return myChannels;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Leaves edit mode without saving.
     */
    public void cancelEditMode(RecyclerView recyclerView) {
        setEditMode(false);
    }

    /**
     * Stores my and the other channels as JSON; the more list is not stored, so edits live only in
     * memory until this runs.
     */
    public void saveChannels() {
        NavConfig.saveMyCategory(activity, JSON.toJSONString(myChannels));
        NavConfig.saveOtherCategory(activity, JSON.toJSONString(otherChannels));
    }

    /**
     * Sets the flag on every one of my channels and rebinds all rows, so the header label and the
     * remove marks change together.
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        for (ChannelItem item : myChannels) {
            item.edit = edit;
        }
        notifyDataSetChanged();
    }

    /**
     * With 3 of mine and 2 others, the other header is at 4, the more header at 7, and 5 more
     * channels make a count of 13.
     */
    private int otherHeaderPosition() {
        return 1 + myChannels.size();
    }

    private int moreHeaderPosition() {
        return otherHeaderPosition() + 1 + otherChannels.size();
    }

    @Override
    public int getItemCount() {
        return moreHeaderPosition() + 1 + moreChannels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ranges are checked in order, so each branch assumes the earlier ones failed; any
        // position after the more header is a more cell.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position < otherHeaderPosition()) {
            return TYPE_MY;
        } else if (position == otherHeaderPosition()) {
            return TYPE_OTHER_HEADER;
        } else if (position < moreHeaderPosition()) {
            return TYPE_OTHER;
        } else if (position == moreHeaderPosition()) {
            return TYPE_MORE_HEADER;
        }
        return TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        if (viewType % 2 == 0) {
            LinearLayout header = new LinearLayout(parent.getContext());
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding((int) (12 * density), (int) (16 * density), (int) (12 * density), (int) (8 * density));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xff222222);
            header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView edit = new TextView(parent.getContext());
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            edit.setTextColor(0xffe53935);
            edit.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
            header.addView(edit);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(header, title, edit);
        }
        FrameLayout cell = new FrameLayout(parent.getContext());
        int margin = (int) (5 * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (36 * density));
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTextColor(0xff333333);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfff2f2f2);
        background.setCornerRadius(4 * density);
        name.setBackgroundDrawable(background);
        cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView remove = new TextView(parent.getContext());
        remove.setText("\u00d7");
        remove.setTextColor(0xff999999);
        remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(remove, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return new ChannelHolder(cell, name, remove);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Only the mine header shows the button, and its label follows editMode.
            header.edit.setVisibility(type == TYPE_MY_HEADER ? View.VISIBLE : View.GONE);
            if (type == TYPE_MY_HEADER) {
                header.title.setText(R.string.channel_mine);
                header.edit.setText(editMode ? R.string.channel_done : R.string.channel_edit);
            } else if (type == TYPE_OTHER_HEADER) {
                header.title.setText(R.string.channel_other);
            } else {
                header.title.setText(R.string.channel_more);
            }
            return;
        }
        ChannelHolder channel = (ChannelHolder) holder;
        channel.name.setText(getChannel(position).name);
        // The remove mark shows only on my channels while editing, because only those are moved
        // out by a tap.
        channel.remove.setVisibility(type == TYPE_MY && editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns a cell position into an index of the right list by subtracting the header position
     * before it; position 5 with 3 of mine is other index 0. A header position falls through to
     * the last branch, so only cell positions belong here.
     */
    private ChannelItem getChannel(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY) {
            return myChannels.get(position - 1);
        } else if (type == TYPE_OTHER) {
            return otherChannels.get(position - otherHeaderPosition() - 1);
        }
        return moreChannels.get(position - moreHeaderPosition() - 1);
    }

    private void onChannelClick(View v, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY) {
            // Outside edit mode, a tap on one of mine only reports its index in myChannels to the
            // listener.
            int index = position - 1;
            if (!editMode) {
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
                return;
            }
            // In edit mode the tapped channel leaves mine with its edit flag cleared. It goes to
            // the front of more if its id came from more, and to the front of other otherwise.
            ChannelItem item = myChannels.remove(index);
            item.edit = false;
            if (moreIds.contains(item.id)) {
                moreChannels.add(0, item);
            } else {
                otherChannels.add(0, item);
            }
        } else {
            // A tap on an other or more channel, in either mode, appends it to the end of mine
            // with an edit flag that matches the current mode.
            ChannelItem item = type == TYPE_OTHER
                    ? otherChannels.remove(position - otherHeaderPosition() - 1)
                    : moreChannels.remove(position - moreHeaderPosition() - 1);
            item.edit = editMode;
            myChannels.add(item);
        }
        // Every section after the change shifts by one row, so the whole list is rebound instead
        // of one item being notified.
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Drags move only within my channels; returning false keeps a dragged chip from crossing a
        // header.
        if (getItemViewType(fromPosition) != TYPE_MY || getItemViewType(toPosition) != TYPE_MY) {
            return false;
        }
        // Removing and then inserting at the target index shifts the items between; dragging
        // position 1 to 3 turns mine [a,b,c] into [b,c,a].
        myChannels.add(toPosition - 1, myChannels.remove(fromPosition - 1));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView edit;

        HeaderHolder(View itemView, TextView title, TextView edit) {
            super(itemView);
            this.title = title;
            this.edit = edit;
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button reads done while editing, so a tap then saves the lists before
                    // leaving edit mode; a tap outside edit mode only enters it.
                    if (editMode) {
                        saveChannels();
                    }
                    setEditMode(!editMode);
                }
            });
        }
    }

    class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView remove;

        ChannelHolder(View itemView, TextView name, TextView remove) {
            super(itemView);
            this.name = name;
            this.remove = remove;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, because rows shift as channels
                    // move; NO_POSITION means the row has no settled position and the tap is
                    // ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onChannelClick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press acts only on my channels: it enters edit mode if needed and
                    // starts a drag of this row at once.
                    if (getItemViewType() != TYPE_MY) {
                        return false;
                    }
                    if (!editMode) {
                        setEditMode(true);
                    }
                    touchHelper.startDrag(ChannelHolder.this);
                    return true;
                }
            });
        }
    }
}
