/*
 * Shows a list of group names and a map from each name to its child strings in an
 * ExpandableListView, inflating group_item and child_item rows and setting their text. groupList
 * gives the groups' order, and each group's children come from the map entry under its name. Group
 * and child ids are simply their positions.
 */
package com.lorvevik;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The drawer's catalogue: one group per menu, its sub-menus as children. A child is the
 * sub-menu key that fetch_subMenu2 takes.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private Activity context;
	private List<String> groupList;
	/**
	 * Keyed by group name, so every name in groupList needs an entry here, or getChild and
	 * getChildrenCount get null from the map.
	 */
	private Map<String, List<String>> laptopCollections;

	public ExpandableListAdapter(Activity context, List<String> groupList, List<String> catList,
			Map<String, List<String>> laptopCollections, Map<String, List<String>> catCollections)
	{
		this.context = context;
		this.groupList = groupList;
		this.laptopCollections = laptopCollections;
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		// The group's name is looked up first, so two groups with the same name show the same
		// children.
		return laptopCollections.get(groupList.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
		((TextView) convertView.findViewById(R.id.laptop)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	public int getChildrenCount(int groupPosition)
	{
		return laptopCollections.get(groupList.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition)
	{
		return groupList.get(groupPosition);
	}

	public int getGroupCount()
	{
		return groupList.size();
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Group rows reuse a recycled view the same way and show the name in the same laptop
		// TextView as children.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
		((TextView) convertView.findViewById(R.id.laptop)).setText((String) getGroup(groupPosition));
		return convertView;
	}

	public boolean hasStableIds()
	{
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
