/*
 * A copyable sort setting made of the key to sort by, an int order and an optional branch name,
 * which only the three-argument constructor sets.
 */
package com.mirevo.designer.reportinfo;

public class SortOption implements Cloneable
{
	public String sortBy;
	public String branch; 
	public int sortOrder;

	public SortOption (String sortBy, int order)
	{
		this.sortBy = sortBy;
		this.sortOrder = order;
	}

	public SortOption (String sortBy, int order, String branch)
	{
		this.sortBy = sortBy;
		this.sortOrder = order;
		this.branch = branch;
	}

	public boolean equals (Object o)
	{
		boolean b = false;
		if (o != null && (o instanceof SortOption))
		{
			SortOption ob = (SortOption) o;
			// Equality compares sortBy and sortOrder only, so two options that differ just in
			// branch are equal.
			b = this.sortBy.equals(ob.sortBy) && sortOrder ==
				ob.sortOrder;
		}

		return b;
	}

	public Object clone ()
	{
		// The copy keeps the branch, although equals ignores it.
		return new SortOption(this.sortBy, this.sortOrder, this.branch);
	}

	public String toString ()
	{
		return "SortOption[SortBy:" + this.sortBy + ", Order:"
			+ this.sortOrder + ", Branch:" + this.branch + "]";
	}
}
