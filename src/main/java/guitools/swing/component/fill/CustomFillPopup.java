package guitools.swing.component.fill;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.chooser.ColorMenuLayout;
import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.icon.ColorIcon;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup of a fill chooser: a "no fill" row, one swatch per palette color and a "more colors"
 * row. The chosen color goes to the PatternChangeListeners as a ChartColorPattern. canFillImage
 * and removeFillTexture tell whether image and texture fills may be offered.
 */
public class CustomFillPopup extends JPopupMenu implements ActionListener {

	private static final long serialVersionUID = 1L;

	private static final int ICON_SIZE = 11;

	private Component invoker;

	private ChartFillPattern pattern;

	private AbstractButton noFillItem;

	private AbstractButton moreColorItem;

	private boolean canFillImage = true;

	private boolean removeFillTexture = false;

	private Vector listeners = new Vector();

	public CustomFillPopup(Component invoker, ChartFillPattern pattern) {
		this.invoker = invoker;
		this.pattern = pattern;
		setLayout(new ColorMenuLayout(7, 10, 0, 0));

		noFillItem = new JMenuItem(JDesgResource.getMessage("NOFILL"));
		// The text rows are 200 wide; the swatches are 16 × 17 and hold 11-pixel icons.
		noFillItem.setPreferredSize(new Dimension(200, 19));
		noFillItem.addActionListener(this);
		add(noFillItem);

		for (int i = 0; i < ColorManager.ExColorSet.length; i++) {
			Color color = ColorManager.ExColorSet[i];
			// Empty palette slots are skipped, so there can be fewer swatches than
			// ExColorSet.length.
			if (color == null) {
				continue;
			}
			JMenuItem item = new JMenuItem(new ColorIcon(color, ICON_SIZE, ICON_SIZE));
			item.setPreferredSize(new Dimension(16, 17));
			item.addActionListener(this);
			add(item);
		}

		moreColorItem = new JMenuItem(JDesgResource.getMessage("MORECOLOR"));
		moreColorItem.setPreferredSize(new Dimension(200, 19));
		moreColorItem.addActionListener(this);
		add(moreColorItem);
	}

	public void setCanFillImage(boolean canFillImage) {
		this.canFillImage = canFillImage;
	}

	public boolean isCanFillImage() {
		return canFillImage;
	}

	public void setRemoveFillTexture(boolean removeFillTexture) {
		this.removeFillTexture = removeFillTexture;
	}

	public boolean isRemoveFillTexture() {
		return removeFillTexture;
	}

	public void addPatternChangeListener(PatternChangeListener listener) {
		// A listener is kept only once; adding it again does nothing.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removePatternChangeListener(PatternChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Opens the popup under the given component.
	 */
	public void show(Component c) {
		// The popup's top edge sits at the bottom of c, aligned with c's left edge.
		show(c, 0, c.getHeight());
	}

	public void actionPerformed(ActionEvent e) {
		AbstractButton button = (AbstractButton) e.getSource();
		// The popup closes before acting, so it is gone even when the color dialog is cancelled
		// and nothing is sent.
		setVisible(false);
		ChartFillPattern chosen;
		if (button == noFillItem) {
			// null is sent to the listeners to mean no fill.
			chosen = null;
		}
		else if (button == moreColorItem) {
			// The dialog starts from the current color only when the pattern is a color; otherwise
			// it starts from null.
			Color initial = pattern instanceof ChartColorPattern ? ((ChartColorPattern) pattern).getColor() : null;
			Color color = JColorTool.showColorChooser(invoker, JDesgResource.getMessage("JREPORT_PICK_COLOR"), initial);
			// A cancelled dialog changes nothing.
			if (color == null) {
				return;
			}
			chosen = new ChartColorPattern(color);
		}
		else {
			// Every other item is a swatch, whose ColorIcon carries its color.
			chosen = new ChartColorPattern(((ColorIcon) button.getIcon()).getColor());
		}
		// Kept so that a later "more colors" in this popup starts from this choice.
		pattern = chosen;
		PatternChangedEvent event = new PatternChangedEvent(this, chosen);
		// A copy, so a listener can add or remove itself while being told.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((PatternChangeListener) all[i]).patternChanged(event);
		}
	}
}
