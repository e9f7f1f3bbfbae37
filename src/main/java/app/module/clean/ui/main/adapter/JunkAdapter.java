/*
 * Backs a FloatTitleExpandableListView with the JunkType groups and their BaseJunk children. Group
 * rows and child rows each have a checkbox. A click goes to checkGroup or checkJunk, which update
 * the checked flags in the model objects, redraw the list and tell the matching listener how many
 * bytes changed state. Group titles come from R.array.clean_group_titles, indexed by each
 * JunkType's type. The types list and its junk lists are used directly, so changes made elsewhere
 * show at the next redraw.
 */
package app.module.clean.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.module.clean.util.SizeUtils;

import com.module.clean.R;
import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.JunkType;
import com.module.clean.widget.FloatTitleExpandableListView;

import java.util.List;

/**
 * The junk groups (by type) and their items, each with a checkbox. A group shows once it has
 * items or a size.
 */
public class JunkAdapter extends BaseExpandableListAdapter {

    /**
     * Both listeners share this interface. The size is a change rather than a total, so a running
     * selected total can add it when select is true and subtract it otherwise.
     */
    public interface OnCheckListener {
        /**
         * The bytes whose selection changed, and whether they were selected.
         */
        void onCheck(long size, boolean select);
    }

    public final Context context;
    public final List<JunkType> types;
    public final FloatTitleExpandableListView listView;
    /**
     * Read once at construction and indexed by JunkType.getType(), not by group position.
     */
    public final String[] titles;
    public OnCheckListener junkCheckListener;
    public OnCheckListener groupCheckListener;

    public JunkAdapter(Context context, List<JunkType> types, FloatTitleExpandableListView listView) {
        this.context = context;
        this.types = types;
        this.listView = listView;
        this.titles = context.getResources().getStringArray(R.array.clean_group_titles);
    }

    public void setOnJunkCheckListener(OnCheckListener listener) {
        junkCheckListener = listener;
    }

    public void setOnGroupCheckListener(OnCheckListener listener) {
        groupCheckListener = listener;
    }

    /**
     * The header scrolls with the list, above the groups.
     */
    public void setHeaderView(View header) {
        // The false flag makes the header unselectable, so taps on it are not handled as list
        // clicks.
        listView.addHeaderView(header, null, false);
    }

    @Override
    public int getGroupCount() {
        return types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's junk list must be non-null, because it is read without a check here and in
        // the row methods.
        return types.get(groupPosition).getJunks().size();
    }

    @Override
    public JunkType getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public BaseJunk getChild(int groupPosition, int childPosition) {
        return types.get(groupPosition).getJunks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; hasStableIds returns false, so the list does not rely on them
        // staying the same.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A given convertView is reused, so every part of the row is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.clean_first_item, parent, false);
        JunkType type = types.get(groupPosition);
        // The content is hidden only when the group has no items and a size of 0. An empty list
        // with a size of 2048 still shows.
        boolean shown = !type.getJunks().isEmpty() || type.getSize() > 0;
        view.findViewById(R.id.clean_group_content).setVisibility(shown ? View.VISIBLE : View.GONE);
        bindFloatTitle(view, groupPosition);
        return view;
    }

    /**
     * Fills a group row, or the list's floating title, for the group.
     */
    public void bindFloatTitle(View view, final int groupPosition) {
        // A type past the end of titles gets an empty title instead of an index exception.
        final JunkType type = types.get(groupPosition);
        ((TextView) view.findViewById(R.id.clean_group_title)).setText(
                type.getType() < titles.length ? titles[type.getType()] : "");
        ((TextView) view.findViewById(R.id.clean_group_size)).setText(SizeUtils.formatSize(type.getSize()));
        CheckBox check = view.findViewById(R.id.clean_group_check);
        check.setChecked(type.isGroupChecked());
        // The click listener is set again on every bind so it acts on the group now in this reused
        // row. It flips the model's flag, not the checkbox's own state.
        check.setOnClickListener(v -> checkGroup(type, !type.isGroupChecked()));
    }

    /**
     * Only items whose state actually changes add to the reported size. For example, selecting a
     * group with a checked 10-byte item and an unchecked 30-byte item reports (30, true).
     */
    public void checkGroup(JunkType type, boolean select) {
        type.setGroupChecked(select);
        long changed = 0;
        for (BaseJunk junk : type.getJunks()) {
            if (junk.isChecked() != select) {
                junk.setChecked(select);
                changed += junk.getSize();
            }
        }
        // Redraws so the child checkboxes follow the group's new state.
        notifyDataSetChanged();
        if (groupCheckListener != null) {
            groupCheckListener.onCheck(changed, select);
        }
    }

    public void checkJunk(JunkType type, BaseJunk junk, boolean select) {
        junk.setChecked(select);
        // Starts true, so a group with no items becomes checked. If one of three items is
        // unchecked, the group is unchecked.
        boolean all = true;
        for (BaseJunk item : type.getJunks()) {
            all &= item.isChecked();
        }
        type.setGroupChecked(all);
        notifyDataSetChanged();
        if (junkCheckListener != null) {
            // Reports only this item's size, even when the group's flag changed as well.
            junkCheckListener.onCheck(junk.getSize(), select);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.clean_child_item, parent, false);
        final JunkType type = types.get(groupPosition);
        final BaseJunk junk = type.getJunks().get(childPosition);
        ImageView icon = view.findViewById(R.id.clean_item_icon);
        if (junk.getIcon() != null) {
            icon.setImageDrawable(junk.getIcon());
        } else {
            icon.setImageResource(R.mipmap.ic_clean_file);
        }
        ((TextView) view.findViewById(R.id.clean_item_title)).setText(junk.getTitle());
        ((TextView) view.findViewById(R.id.clean_item_size)).setText(SizeUtils.formatSize(junk.getSize()));
        CheckBox check = view.findViewById(R.id.clean_item_check);
        check.setChecked(junk.isChecked());
        // Like the group checkbox, this reads the model's state and is rebound on every bind.
        check.setOnClickListener(v -> checkJunk(type, junk, !junk.isChecked()));
        return view;
    }
}
