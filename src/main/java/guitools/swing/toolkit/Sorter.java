package guitools.swing.toolkit;

import guitools.swing.component.multiList.CustomLabel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

/**
 * The implementation of the components sort
 */
public class Sorter
{
	/**
	 * The private method for the implementation of the components sort
	 * 
	 * @param components -
	 *            the components for the sort
	 * @param bCaseSensitive -
	 *            true for a case-sensitive sort, false to ignore case
	 */
	private static Vector sortComponents ( Vector components, boolean bCaseSensitive )
	{
		Hashtable mapper = new Hashtable ();
		String title[];
		String name = null;
		int len = components.size ();
		// An empty input gives a new empty Vector. The input Vector itself is never reordered; the
		// result is always a new Vector.
		if ( len == 0 )
			return new Vector ();
		title = new String[ len ];
		/* construct the mapper */
		for ( int i = 0; i < len; i++ )
		{
			JComponent comp = (JComponent)components.get ( i );
			name = null;
			if ( comp instanceof JLabel )
				name = ((JLabel)comp).getText ();
			else if ( comp instanceof JButton )
				name = ((JButton)comp).getText ();
			else if ( comp instanceof CustomLabel )
				name = ((CustomLabel)comp).getText ();
			else if ( comp instanceof JInternalFrame )
				name = ((JInternalFrame)comp).getTitle ();

			// Only labels, buttons, CustomLabels and internal frames supply a title; any other
			// component, or a null text, sorts under an empty title. The title is also the key
			// that maps the sorted names back to their components, in input order.
			if ( name == null )
				name = "";
			title[i] = name;
			Vector same = (Vector)mapper.get ( name );
			if ( same == null )
			{
				same = new Vector ();
				mapper.put ( name, same );
			}
			same.add ( comp );
		}
		/* sort the names */
		if ( bCaseSensitive )
			Arrays.sort ( title );
		else
			Arrays.sort ( title, new Comparator ()
			{
				// Case-insensitive order compares the upper-cased titles.
				public int compare ( Object o1, Object o2 )
				{
					return ( (String)o1 ).toUpperCase ().compareTo ( ( (String)o2 )
							.toUpperCase () );
				}
			} );
		/* map back to the components */
		Vector sortedComponents = new Vector ();
		for ( int i = 0; i < len; i++ )
			sortedComponents.add ( ( (Vector)mapper.get ( title[i] ) ).remove ( 0 ) );
		return sortedComponents;
	}

	public static Vector ComponentSortIngoreCase ( Vector buttons )
	{
		return sortComponents ( buttons, false );
	}

	public static Vector ComponentSort ( Vector buttons )
	{
		return sortComponents ( buttons, true );
	}

	/**
	 * The method for the components sort
	 * 
	 * @param buttons -
	 *            the buttons for the sort (JComponent type)
	 */
	public static Vector ComponentSortIngoreCase ( JComponent[] buttons )
	{
		// The array is copied into a Vector so both overloads share sortComponents.
		Vector comps = new Vector ();
		for ( int i = 0; i < buttons.length; i++ )
			comps.add ( buttons[i] );
		return sortComponents ( comps, false );
	}

	/**
	 * The method for the components sort
	 * 
	 * @param buttons -
	 *            the buttons for the sort (JComponent type)
	 */
	public static Vector ComponentSort ( JComponent[] buttons )
	{
		Vector comps = new Vector ();
		for ( int i = 0; i < buttons.length; i++ )
			comps.add ( buttons[i] );
		return sortComponents ( comps, true );
	}

	/**
	 * The method for the objets sort
	 * 
	 * @param v -
	 *            the objects for the sort (Vector type)
	 */
	public static Vector objectSort ( Vector v )
	{
		Object objs[] = v.toArray ();
		// Throws ClassCastException unless all elements are mutually Comparable.
		Arrays.sort ( objs );
		Vector result = new Vector ();
		for ( int i = 0; i < v.size (); i++ )
			result.add ( objs[i] );
		return result;
	}
}
