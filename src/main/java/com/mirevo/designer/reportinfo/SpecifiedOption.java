/*
 * Gathers a list of SpecifiedDesc entries with a flag for including other values and the name
 * those go under. clone copies the flag and name and clones each SpecifiedDesc into a new Vector,
 * and equals compares the lists element by element in order.
 */
package com.mirevo.designer.reportinfo;

import java.util.Vector;

public class SpecifiedOption implements Cloneable
{
	public boolean includeOther = false;

	public String othersName = null;

	/**
	 * Starts as an empty Vector, so a new option has a list to read before setSpecifiedDescs is
	 * called.
	 */
	private Vector specifiedDescs = new Vector();

	public Vector getSpecifiedDescs ()
	{
		return specifiedDescs;
	}

	public void setSpecifiedDescs (Vector vc)
	{
		this.specifiedDescs = vc;
	}

	public Object clone ()
	{
		SpecifiedOption so = new SpecifiedOption();
		so.includeOther = this.includeOther;
		so.othersName = this.othersName;
		int n = this.specifiedDescs.size();
		// With no entries the clone keeps its own empty Vector instead of sharing this one.
		if (n > 0)
		{
			Vector vcSD = new Vector();
			for (int i = 0;i < n;i++)
			{
				vcSD.addElement(((SpecifiedDesc)
						this.specifiedDescs.elementAt(i)).clone());
			}
			so.setSpecifiedDescs(vcSD);
		}

		return so;
	}

	public boolean equals (Object o)
	{
		boolean b = false;
		if (o != null && (o instanceof SpecifiedOption))
		{
			SpecifiedOption ob = (SpecifiedOption) o;
			b = this.includeOther == ob.includeOther;
			// The others name counts only when includeOther is set; with it off, two options
			// differing only in that name are equal.
			if (b && includeOther)
			{
				b = this.othersName.equals(ob.othersName);
			}
			if (b)
			{
				Vector vcTmp = ob.getSpecifiedDescs();
				int n = this.specifiedDescs.size();
				// Lists of different length are unequal, and for equal lengths the loop stops at
				// the first pair that differs.
				if (n == vcTmp.size())
				{
					for (int i = 0;b && i < n;i++)
					{
						b = this.specifiedDescs.elementAt(i).equals(
								vcTmp.elementAt(i));
					}
				}
				else
				{
					b = false;
				}
			}
		}

		return b;
	}

	public String toString ()
	{
		String str = "SpecifiedOption\n[\n";
		for (int i = 0;i < this.specifiedDescs.size();i++)
		{
			str = str + "     " + specifiedDescs.elementAt(i);
		}
		if (includeOther)
		{
			str = str + "     Other's Name:" + this.othersName;
		}
		str = str + "\n]\n";

		return str;
	}
}
