package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * A web form drawn over the objects it contains: a dashed frame with the form's name, blue
 * while the form is selected.
 */
public class EForm extends JComponent implements EPeer {
	private static final long serialVersionUID = 6638021709114350128L;

	/**
	 * State of a form that is not selected.
	 */
	public static final int STATE_NORMAL = 0;

	public static final int STATE_SELECTED = 1;

	private ModelPeer peer;

	private IModelToECompManager modelManager;

	private int state = STATE_NORMAL;

	private Vector allForms;

	private Vector allFormsModel;

	private ViewMediator viewMediator;

	private MouseInputListener editListener;

	public EForm(ModelPeer peer, IModelToECompManager modelManager) {
		this.peer = peer;
		this.modelManager = modelManager;
		// Not opaque, so the objects under the frame show through; focusable, so the form can hold
		// focus.
		setOpaque(false);
		setFocusable(true);
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public IModelToECompManager getModelManager() {
		return modelManager;
	}

	public void setState(int state) {
		// Repaints only on a real change of state.
		if (this.state != state) {
			this.state = state;
			repaint();
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * All the forms of the report, this one among them.
	 */
	public void setAllForms(Vector forms) {
		allForms = forms;
	}

	public Vector getAllForms() {
		return allForms;
	}

	/**
	 * The models of all the forms, in the order of setAllForms.
	 */
	public void setAllFormsModel(Vector models) {
		allFormsModel = models;
	}

	public void setViewMediator(ViewMediator mediator) {
		viewMediator = mediator;
	}

	public ViewMediator getViewMediator() {
		return viewMediator;
	}

	/**
	 * Replaces the listener of the mouse gestures on the form.
	 */
	public void setDefaultEditListener(MouseInputListener listener) {
		// The old listener leaves both the mouse and the motion lists before the new one joins, so
		// gestures never reach two listeners. Null only removes.
		if (editListener != null) {
			removeMouseListener(editListener);
			removeMouseMotionListener(editListener);
		}
		editListener = listener;
		if (listener != null) {
			addMouseListener(listener);
			addMouseMotionListener(listener);
		}
	}

	/**
	 * The form shows as a tag of its name, as high as the step by which forms that overlap are
	 * moved apart.
	 */
	public void setName(String name) {
		super.setName(name);
		// Uses the look and feel's label font until the component has a font of its own.
		Font font = getFont() != null ? getFont() : UIManager.getFont("Label.font");
		// The width fits the name plus 2 pixels on each side; the height is always 20. A null name
		// is measured as no text.
		setSize(getFontMetrics(font).stringWidth(name == null ? "" : name) + 4, 20);
	}

	protected void paintComponent(Graphics g) {
		// Works on a copy so the stroke and colour set here do not carry over to later painting;
		// the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(state == STATE_SELECTED ? Color.blue : Color.gray);
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 3, 3 }, 0));
		// Minus one keeps the right and bottom edges inside the component.
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		if (getName() != null) {
			// A baseline at the ascent puts the top of the text at y 0, 2 pixels in from the left,
			// within the 4 pixels of width added in setName.
			g2.drawString(getName(), 2, g2.getFontMetrics().getAscent());
		}
		g2.dispose();
	}
}
