/*
 * Shows a list of Group objects as an expandable list. Each group row is inflated from
 * repurchase_group_item with the group's name, and each child row from repurchase_child_item with
 * the Child's name. The adapter keeps the list it is given and reads it on every call, so
 * positions index directly into it and into each Group's items.
 */
package com.lorvevik;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The repurchase categories on repurchase_main_page; getChild1 gives the chosen sub-menu key.
 */
public class repurchase_ExpandListAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private ArrayList<Group> groups;

	public repurchase_ExpandListAdapter(Context context, ArrayList<Group> groups)
	{
		this.context = context;
		this.groups = groups;
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	/**
	 * Unlike getChild, which returns the Child itself, this returns its name string, which
	 * getChildView puts in the row.
	 */
	public String getChild1(int groupPosition, int childPosition)
	{
		return groups.get(groupPosition).getItems().get(childPosition).getName();
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.repurchase_child_item, parent, false);
		((TextView) convertView.findViewById(R.id.country_name)).setText(getChild1(groupPosition, childPosition));
		return convertView;
	}

	public int getChildrenCount(int groupPosition)
	{
		// Every Group needs its Items set, or there is no list here to count.
		return groups.get(groupPosition).getItems().size();
	}

	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	public int getGroupCount()
	{
		return groups.size();
	}

	public long getGroupId(int groupPosition)
	{
		// Ids are just positions, for groups and children alike.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.repurchase_group_item, parent, false);
		((TextView) convertView.findViewById(R.id.group_name)).setText(groups.get(groupPosition).getName());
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
