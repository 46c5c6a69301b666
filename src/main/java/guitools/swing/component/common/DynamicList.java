package guitools.swing.component.common;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;

/**
 * A scrolled list whose elements can be added, inserted, removed and moved up or down.
 */
public class DynamicList extends JPanel {

	private static final long serialVersionUID = 1L;

	private DefaultListModel model = new DefaultListModel();

	private JList list = new JList(model);

	private JScrollPane scrollPane = new JScrollPane(list);

	public DynamicList() {
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	public JList getList() {
		return list;
	}

	public void setScrollPaneBorder(Border border) {
		scrollPane.setBorder(border);
	}

	public void setCellRenderer(ListCellRenderer renderer) {
		list.setCellRenderer(renderer);
	}

	public void setSelectionMode(int mode) {
		list.setSelectionMode(mode);
	}

	public void addListSelectionListener(ListSelectionListener l) {
		list.addListSelectionListener(l);
	}

	public void removeListSelectionListener(ListSelectionListener l) {
		list.removeListSelectionListener(l);
	}

	public void addElement(Object element) {
		model.addElement(element);
	}

	public void insertElementAt(Object element, int index) {
		model.insertElementAt(element, index);
	}

	public void removeElementAt(int index) {
		model.removeElementAt(index);
	}

	/**
	 * Removes the elements at the given indexes, the highest first so the others stay valid.
	 */
	public void removeElementsAt(int[] indexes) {
		// The caller's array is copied so sorting never reorders it; removing the highest index
		// first keeps the lower indexes pointing at the same elements. For example, {3, 1} removes
		// 3, then 1.
		int[] sorted = indexes.clone();
		Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--) {
			model.removeElementAt(sorted[i]);
		}
	}

	public void clear() {
		model.clear();
	}

	public int getCount() {
		return model.getSize();
	}

	/**
	 * Returns the same value as getCount.
	 */
	public int getElementSize() {
		return model.getSize();
	}

	public Object getElementAt(int index) {
		return model.getElementAt(index);
	}

	public int[] getSelectedIndexes() {
		return list.getSelectedIndices();
	}

	public Object getSelectionValue() {
		return list.getSelectedValue();
	}

	public void setSelectedIndex(int index) {
		list.setSelectedIndex(index);
		// Scrolls the list so the newly selected row can be seen.
		list.ensureIndexIsVisible(index);
	}

	public void setSelectedIndices(int[] indexes) {
		list.setSelectedIndices(indexes);
		if (indexes.length > 0) {
			list.ensureIndexIsVisible(indexes[0]);
		}
	}

	public void setSelectedValue(Object value) {
		list.setSelectedValue(value, true);
	}

	/**
	 * Moves every selected element up by one; nothing moves when the first element is selected.
	 */
	public void multiMoveUp() {
		int[] indexes = list.getSelectedIndices();
		// A selection that already touches the top stays where it is as a whole, so the rows keep
		// their spacing.
		if (indexes.length == 0 || indexes[0] == 0) {
			return;
		}
		// Selected indexes come in ascending order, so the lowest moves first and each row swaps
		// with the row above it. For example, {2, 3} becomes {1, 2}.
		for (int i = 0; i < indexes.length; i++) {
			Object element = model.remove(indexes[i]);
			model.insertElementAt(element, indexes[i] - 1);
			indexes[i]--;
		}
		// Removing and inserting shift the selection, so the moved rows are selected again here.
		setSelectedIndices(indexes);
	}

	/**
	 * Moves every selected element down by one; nothing moves when the last element is selected.
	 */
	public void mutilMoveDown() {
		int[] indexes = list.getSelectedIndices();
		if (indexes.length == 0 || indexes[indexes.length - 1] == model.getSize() - 1) {
			return;
		}
		// Goes from the highest index down so a moved row never lands on a selected row that has
		// not moved yet. For example, {2, 3} in 5 rows becomes {3, 4}.
		for (int i = indexes.length - 1; i >= 0; i--) {
			Object element = model.remove(indexes[i]);
			model.insertElementAt(element, indexes[i] + 1);
			indexes[i]++;
		}
		setSelectedIndices(indexes);
	}
}
