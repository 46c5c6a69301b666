/*
 * Shows a grid cell's text and, while the row has focus, lays an editor component from a
 * GuiInputCreator over the cell inside the column. The text stored in the superclass is the saved
 * value, and a non-null editor means editing is in progress. getValue copies the editor's value
 * into the stored text on close and on each change event. An optional "..." button is added to the
 * column while the row is current, and its clicks are passed on to a registered listener. The
 * overrides for width, height, move and validation changes keep the editor and button aligned with
 * the cell.
 */
package guitools.gridbox;

import guitools.GuiUtil;
import guitools.component.GuiInput;
import guitools.component.GuiInputCreator;
import guitools.component.ValueChangeListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextRow extends PlainRow
	implements ValueChangeListener, ActionListener
{
	private GuiInputCreator editorCreator = null;
	private GuiInput editor = null;
	/**
	 * When set, this is called before each editor is created, with the column index and the row's
	 * position in that column.
	 */
	private TextRowEdInitializer editorInitializer = null;
	private Button button = null;
	ValueChangeListener valueChangeListener;
	ActionListener actionListener;

	public
	TextRow(GridBoxCol col, String text, GuiInputCreator editorCreator)
	{
		super(col, text);
		this.editorCreator = editorCreator;
	}

	private int
	buttonWidth()
	{
		// Use a slightly smaller width than the height.
		return getHeight() - 3;
	}

	/**
	 * Set only through setShowButton; the button is created only when this is true and the row is
	 * current.
	 */
	boolean buttonEnabled = false;

	public void
	setShowButton(boolean showButton, ActionListener actionListener)
	{
		this.actionListener = actionListener;
		buttonEnabled = showButton;

		// If the row is not current, the button appears later, when currentStatusChanged runs.
		showButton(isCurrent() && showButton);
	}

	protected void
	showButton(boolean showButton)
	{
		// The button is already in the column, so adding it again would duplicate it.
		if(showButton && buttonEnabled && button != null) {
			// Button is already added
			return;
		}

		GridBoxCol col = getColumn();

		if(!showButton) {
			if(button != null) {
				col.remove(button);
				col.invalidate();
				button = null;
				// Removing the button lets an open editor grow back over the space the button
				// used.
				widthChanged();
			}
		}
		else if(buttonEnabled && button == null) {
			Point p = getLocation();
			int thisWidth = getWidth();
			int h = getHeight();
			// For a row 20 pixels high, the button is 17 wide and 18 high and starts one pixel
			// below the row's top.
			int xLoc = thisWidth - (h - 4);

			button = new Button("...");
			button.setBounds(p.x + xLoc, p.y + 1, buttonWidth(), h - 2);
			col.add(button);
			button.doLayout();
			col.invalidate();
			button.addActionListener(this);
			widthChanged();
		}
	}

	public void
	actionPerformed(ActionEvent event)
	{
		// The listener gets a new event whose source is this row and whose command is "Button",
		// not the AWT button's own event.
		event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Button");

		if (actionListener != null) {
			actionListener.actionPerformed(event);
		}
	}

	public void
	setEditorInitializer(TextRowEdInitializer initializer)
	{
		editorInitializer = initializer;
	}

	public String
	getText()
	{
		if(editor != null) {
			// Copies any unsaved editor value into the stored text first, so callers see what is
			// being typed.
			getValue();
		}

		return super.getText();
	}

	public void
	setText(String text)
	{
		if(editor != null) {
			// An open editor is updated too, so the stored text and the editor do not disagree.
			editor.setValue(text);
		}

		super.setText(text);
	}

	public GuiInputCreator
	getEditorCreator()
	{
		return editorCreator;
	}

	public void
	setEditorCreator(GuiInputCreator editorCreator)
	{
		this.editorCreator = editorCreator;
	}

	public void
	setValueChangeListener(ValueChangeListener l)
	{
		valueChangeListener = l;
	}

	public boolean
	getValue()
	{
		// Returns true only when an editor is open and its value differs from the stored text,
		// which it then overwrites; with no editor it returns false and changes nothing.
		if(editor != null && !GuiUtil.areEqual(editor.getValue(), super.getText())) {
			super.setText(editor.getValue());
			return true;
		}

		return false;
	}

	public void
	createEditor()
	{
		if(editorCreator == null) {
			return;
		}

		if(editor == null) {
			GridBoxCol col = getColumn();

			if(editorInitializer != null) {
				// Lets the initializer configure the creator for this cell before createGuiInput
				// runs.
				editorInitializer.initEditor(editorCreator, col.getIndex(), col.getRowIndex(this));
			}

			Point p = getLocation();
			int thisWidth = getWidth();
			int h = getHeight();

			// A visible button keeps its place by narrowing the editor by the button's width.
			if (button != null)
				thisWidth -= buttonWidth();

			editor = editorCreator.createGuiInput(p.x, p.y, thisWidth, h);

			// The row listens to the editor only when an outside listener exists; valueChanged
			// then passes changes on.
			if(valueChangeListener != null) {
				editor.addValueChangeListener(this);
			}

			col.add((Component) editor);
			((Component) editor).doLayout();
			col.invalidate();
			// A null stored text leaves the editor with whatever value the creator gave it.
			String v = super.getText();
			if(v != null)
				editor.setValue(v);

			((Component) editor).requestFocus();
		}
	}

	public synchronized void
	closeEditor()
	{
		if(editor != null) {
			// The editor's value is committed before the editor is removed; closeEditorWithoutSave
			// drops it instead.
			getValue(); // sets the true value
			(getColumn()).remove((Component)editor);
			editor.removeValueChangeListener(this);
			editor = null;
		}
	}

	public boolean
	isEditorClosed()
	{
		return editor == null;
	}

	public GuiInput
	getEditor()
	{
		return editor;
	}

	public synchronized void
	closeEditorWithoutSave()
	{
		if(editor != null) {
			(getColumn()).remove((Component)editor);
			editor.removeValueChangeListener(valueChangeListener);
			editor = null;
		}
	}

	public void
	paint(Graphics g)
	{
		// The editor covers the cell, so the row only records that it was painted.
		if(editor == null) {
			super.paint(g);
		}
		else {
			painted();
		}
	}

	protected void
	widthChanged()
	{
		// With no editor, only the button moves to the row's right edge and keeps its size.
		if(editor == null) {
			// Only change the button size if the editor isn't active.
			if(button != null) {
				Rectangle b = button.getBounds();

				button.setBounds(getWidth() - b.width, b.y, b.width, b.height);
			}

			return;
		}

		// The editor is the row width plus one, minus the button width; for example, a 100-pixel
		// row with a 17-pixel button gives an 84-pixel editor.
		int offset = 0;
		if(button != null) {
			// Always keep button at the right side of the editor.
			Rectangle buttonBounds = button.getBounds();

			offset = buttonBounds.width;

			button.setBounds(getWidth() - buttonBounds.width, buttonBounds.y, buttonBounds.width,
				buttonBounds.height);
		}

		((Component) editor).setSize(getWidth() + 1 - offset, ((Component) editor).getSize().height);
		((Component) editor).doLayout();
	}

	protected void
	heightChanged()
	{
		// The editor is kept one pixel taller than the row.
		if(editor != null) {
		    ((Component)editor).setSize(((Component)editor).getSize().width, getHeight() + 1);
		}
	}

	protected void
	validationChanged()
	{
		// The editor is hidden while isValid() is false and shown again once it is true.
		if(isValid()) {
			if(editor != null) {
				((Component)editor).setVisible(true);
			}
		}
		else if(editor != null) {
			((Component)editor).setVisible(false);
		}
	}

	protected void
	moved()
	{
		if(editor != null && ((Component)editor).isVisible()) {
			Point loc = getLocation();
			Point editorLoc = ((Component)editor).getLocation();

			// The editor sits one pixel up and left of the row, and it is moved only when its
			// location differs.
			if(loc.x - 1 != editorLoc.x || loc.y - 1 != editorLoc.y) {
				(((Component)editor)).setLocation(loc.x - 1, loc.y - 1);
			}
		}

		super.moved();
	}

	protected void
	gotFocus()
	{
		// Gaining focus opens the editor, and losing focus closes it and saves its value.
		if(editor == null) {
			createEditor();
		}
	}

	protected void
	lostFocus()
	{
		closeEditor();
	}

	public void
	valueChanged(Component comp, String newValue)
	{
		// The outside listener hears only about values that actually changed the stored text.
		if(getValue() && valueChangeListener != null) {
			valueChangeListener.valueChanged(comp, newValue);
		}
	}

	protected void
	currentStatusChanged()
	{
		// The superclass updates first, then the button follows the row's current status.
		super.currentStatusChanged();

		// Show/hide the button because of the status change
		showButton(isCurrent());
	}
}
