/*
 * Pairs a category name with its list of Child sub-menus; Items stays null until setItems, and
 * adapters read its size.
 */
package com.lorvevik;

import java.util.ArrayList;

/**
 * A repurchase category with its sub-menus, as repurchase_main_page lists them.
 */
public class Group
{
	private String Name;
	private ArrayList<Child> Items;

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		this.Name = name;
	}

	public ArrayList<Child> getItems()
	{
		return Items;
	}

	public void setItems(ArrayList<Child> Items)
	{
		this.Items = Items;
	}
}
