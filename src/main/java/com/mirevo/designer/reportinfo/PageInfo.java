package com.mirevo.designer.reportinfo;

/**
 * Class supporting for page.
 */ 
public class PageInfo
{
	/**
	 * paper name
	 */
	public int name; 		

	public int width; 		/* paper width */

	public int height; 		/* paper height */

	public int top; 		/* top margin */

	public int left; 		/* left margin */

	public int bottom; 		/* bottom margin */

	public int right; 		/* right margin */

	public int orientation; /* orientation of paper */

	public PageInfo ()
	{
	}	

	/**
	 * orientation is not compared, so two pages that differ only in orientation are equal;
	 * hashCode is not overridden to match.
	 */
	public boolean equals (Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof PageInfo))
		{
			return false;
		}

		PageInfo pi = (PageInfo) o;

		return pi.name == name && pi.width == width && pi.height == height
				&& pi.top == top && pi.left == left && pi.bottom == bottom
				&& pi.right == right;
	} // equals 

}
