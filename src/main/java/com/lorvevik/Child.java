/*
 * A plain holder for one name string, which stays null until setName is called.
 */
package com.lorvevik;

/**
 * A repurchase sub-menu: its name is the key the catalogue calls take.
 */
public class Child
{
	private String Name;

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		this.Name = name;
	}
}
