package guitools.swing.component.sortcomponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The panel for action.
 */
public class ActionComponent extends JPanel {

	private static final long serialVersionUID = 6564305652118949297L;

	/**
	 * Panel positioned in the north or in the west.
	 */
	public JPanel north_west;
	/**
	 * Panel positioned in the south or in the east.
	 */
	public JPanel south_east;
	/**
	 * Panel positioned in the center.
	 */
	public JPanel center;

	/**
	 * Creates the panel; the given position decides whether the side panels
	 * are laid out vertically or horizontally.
	 * 
	 * @param position
	 */
	public ActionComponent(String position) {
		// The center panel always takes CENTER, and the two side panels use null layout, so added
		// children need explicit bounds.
		setLayout(new BorderLayout());
		center = new JPanel();
		add(center, BorderLayout.CENTER);

		north_west = new JPanel();
		north_west.setLayout(null);
		south_east = new JPanel();
		south_east.setLayout(null);
		// Any position other than "North" or "South", compared case-sensitively, puts the side
		// panels at WEST and EAST.
		if (!position.equals("North")
				&& !position.equals("South")) {
			add(north_west, BorderLayout.WEST);
			add(south_east, BorderLayout.EAST);
		}
		else {
			add(north_west, BorderLayout.NORTH);
			add(south_east, BorderLayout.SOUTH);
		}

	}

	/**
	 * For resetting action.
	 * 
	 * @param actionView
	 * @param position
	 */
	public void setActionView(JPanel actionView, String position) {
		// A new view replaces the north_west or south_east field before it is added, so the fields
		// keep pointing at what is shown.
		if (position.equals("North")) {
			remove(north_west);
			north_west = actionView;
			// A view not yet laid out has size 0, so it falls back to 20 by 20. Otherwise the
			// current height is kept and the width is fixed at 20.
			if (actionView.getHeight() <= 0)
				actionView
						.setPreferredSize(new Dimension(
								20,
								20));
			else
				actionView.setPreferredSize(new Dimension(
						20, actionView
								.getHeight()));
		}
		else if (position.equals("West")) {
			remove(north_west);
			north_west = actionView;
			if (actionView.getWidth() <= 0)
				actionView
						.setPreferredSize(new Dimension(
								20,
								20));
			else
				actionView.setPreferredSize(new Dimension(actionView.getWidth(),
						20));
		}
		else if (position.equals("South")) {
			remove(south_east);
			south_east = actionView;
			if (actionView.getHeight() <= 0)
				actionView
						.setPreferredSize(new Dimension(
								20,
								20));
			else
				actionView.setPreferredSize(new Dimension(
						20, actionView
								.getHeight()));
		}
		else {
			// Any position other than North, West or South replaces south_east, but the view is
			// still added using the raw position string.
			remove(south_east);
			south_east = actionView;
			if (actionView.getWidth() <= 0)
				actionView
						.setPreferredSize(new Dimension(
								20,
								20));
			else
				actionView.setPreferredSize(new Dimension(actionView.getWidth(),
						20));
		}
		add(actionView, position);
	}

	/**
	 * Set size of action panel.
	 * 
	 * @param dim
	 * @param position
	 */
	public void setActionSize(Dimension dim, String position) {
		// Only "North" and "West" target north_west; every other string, including null-safe
		// mismatches, targets south_east.
		if (position.equals("North")
				|| position.equals("West"))
			north_west.setPreferredSize(dim);
		else
			south_east.setPreferredSize(dim);
	}

	/**
	 * Add component to the action panel.
	 * 
	 * @param component
	 * @param position
	 */
	public void addComponent(Component component, String position) {
		if (position.equals("North")
				|| position.equals("West"))
			north_west.add(component);
		else
			south_east.add(component);
	}
}
