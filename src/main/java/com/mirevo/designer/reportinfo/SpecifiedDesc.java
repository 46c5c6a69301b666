/*
 * A group name, an int operator and a Vector of operands, set once in the constructor and read
 * through getters. equals compares all three, clone builds a new instance around the same values,
 * and toString numbers the operands from 1.
 */
package com.mirevo.designer.reportinfo;

import java.util.Vector;

public class SpecifiedDesc implements Cloneable
{
	private String groupName;
	private int operator;
	private Vector oprands;

	public SpecifiedDesc (String gn, int op, Vector ops)
	{
		this.groupName = gn;
		this.operator = op;
		this.oprands = ops;
	}

	public String getGroupName ()
	{
		return groupName;
	}

	public int getOperator ()
	{
		return operator;
	}

	public Vector getOprands ()
	{
		return oprands;
	}

	public boolean equals (Object o)
	{
		boolean b = false;
		if (o != null && (o instanceof SpecifiedDesc))
		{
			SpecifiedDesc ob = (SpecifiedDesc) o;
			// Operands are compared with Vector.equals, so both their order and each element's
			// equals count.
			b = this.operator == ob.getOperator() &&
				this.groupName.equals(ob.getGroupName()) &&
				oprands.equals(ob.getOprands());
		}

		return b;
	}

	public Object clone ()
	{
		// The clone shares this instance's operand Vector, so SpecifiedOption.clone yields new
		// descriptors that still point at the same operand lists.
		return new SpecifiedDesc(this.groupName, this.operator, this.oprands);
	}

	public String toString ()
	{
		String str = "SpecifiedDesc[GroupName:" + this.groupName + ", Operator:" + this.operator;
		for (int i = 0;i < oprands.size();i++)
		{
			// Operand labels start at Op1 for index 0.
			str = str + " Op" + (i + 1) + ":" + oprands.elementAt(i);
		}
		str = str + "]\n";

		return str;
	}
}
