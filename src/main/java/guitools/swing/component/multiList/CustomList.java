package guitools.swing.component.multiList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list of CustomLabels laid out in rows (icon view) or in columns, as in a file window. A
 * selection change is told to the CustomItemListeners as itemChanged, a double click as
 * itemSelected; the selection model is SINGLE (1) or MULTIPLE (2).
 */
public class CustomList extends JPanel implements Scrollable {

	private static final long serialVersionUID = 1L;

	public static final int SINGLE = 1;

	public static final int MULTIPLE = 2;

	private JList list = new JList();

	private Vector listeners = new Vector();

	private int gap = 0;

	public CustomList() {
		setLayout(new BorderLayout());
		add(list, BorderLayout.CENTER);
		list.setCellRenderer(new LabelRenderer());
		list.setVisibleRowCount(-1);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					Object[] all = listeners.toArray();
					for (int i = 0; i < all.length; i++) {
						((CustomItemListener) all[i]).itemChanged(CustomList.this);
					}
				}
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedIndex() >= 0) {
					Object[] all = listeners.toArray();
					for (int i = 0; i < all.length; i++) {
						((CustomItemListener) all[i]).itemSelected(CustomList.this);
					}
				}
			}
		});
	}

	/**
	 * Shows the labels, gap pixels apart, in the given CustomLabel style; vertical lays them out
	 * in columns, otherwise in rows.
	 */
	public void setModel(Vector labels, int gap, int style, boolean vertical) {
		this.gap = gap;
		for (int i = 0; i < labels.size(); i++) {
			((CustomLabel) labels.get(i)).setStyle(style);
		}
		list.setLayoutOrientation(vertical ? JList.VERTICAL_WRAP : JList.HORIZONTAL_WRAP);
		list.setListData(labels);
	}

	public void setSelectedModel(int model) {
		list.setSelectionMode(model == SINGLE ? ListSelectionModel.SINGLE_SELECTION
				: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Returns the text of the first selected label, "" when none is selected.
	 */
	public String getText() {
		Object value = list.getSelectedValue();
		return value == null ? "" : ((CustomLabel) value).getText();
	}

	/**
	 * Returns the selected labels.
	 */
	public Vector getSelectedValues() {
		Vector v = new Vector();
		int[] indexes = list.getSelectedIndices();
		for (int i = 0; i < indexes.length; i++) {
			v.add(list.getModel().getElementAt(indexes[i]));
		}
		return v;
	}

	public void addItemListener(CustomItemListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeItemListener(CustomItemListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Removes all labels.
	 */
	public void removeAll() {
		if (list == null) {
			super.removeAll();
			return;
		}
		list.setListData(new Vector());
	}

	public void setBackground(Color bg) {
		super.setBackground(bg);
		if (list != null) {
			list.setBackground(bg);
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		list.setEnabled(enabled);
	}

	public Dimension getPreferredScrollableViewportSize() {
		return list.getPreferredScrollableViewportSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return list.getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return list.getScrollableBlockIncrement(visibleRect, orientation, direction);
	}

	public boolean getScrollableTracksViewportWidth() {
		return list.getScrollableTracksViewportWidth();
	}

	public boolean getScrollableTracksViewportHeight() {
		return list.getScrollableTracksViewportHeight();
	}

	class LabelRenderer implements ListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			CustomLabel label = (CustomLabel) value;
			label.setOpaque(true);
			label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			label.setEnabled(list.isEnabled());
			label.setBorder(BorderFactory.createEmptyBorder(gap / 2, gap / 2, gap / 2, gap / 2));
			return label;
		}
	}
}
