/*
 * Backs an expandable list from a list of GroupEntity objects: each group row shows the group's
 * Name, and each child row shows the Name of the item at that position in the group's
 * GroupItemCollection. Every count and lookup reads the stored list directly. Both kinds of row
 * are built by row(), which reuses a recycled view when one is given and inflates a stock one-text
 * layout only when it is not. Child rows are reported as not selectable.
 */
package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

/**
 * Glossary adapter: each group is a term, each of its children a meaning.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	/**
	 * The caller's list is stored as given, so a group position past its size makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	private final List<GroupEntity> mGroupCollection;

	public ExpandableListAdapter(Context context, ExpandableListView expandableListView, List<GroupEntity> groupCollection) {
		mContext = context;
		mGroupCollection = groupCollection;
	}

	@Override
	public int getGroupCount() {
		return mGroupCollection.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose GroupItemCollection is empty gets a count of 0 and expands to nothing.
		return mGroupCollection.get(groupPosition).GroupItemCollection.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupCollection.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves: group 2 has id 2.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so the first child of each group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, mGroupCollection.get(groupPosition).Name, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).Name, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report false, so the list does not treat a meaning row as a clickable item.
		return false;
	}

	/**
	 * Inflates against parent with attachToRoot false, so the row gets the parent's layout params
	 * and the list attaches it itself. Both layouts passed in must hold a TextView with id
	 * android.R.id.text1.
	 */
	private View row(int layout, String text, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
