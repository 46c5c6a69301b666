package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.Zorder;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JLayeredPane;

/**
 * Editing layer of a layer container: holds the flow editor and a painting pane; the one
 * selected lies on top. The editor fills the layer inside the padding.
 */
public class ELayer extends JLayeredPane implements Zorder {
	private static final long serialVersionUID = -1298307170862370451L;

	/**
	 * The editor and the painter swap between these two depths; the one at TOP paints over the
	 * other.
	 */
	private static final Integer BOTTOM = Integer.valueOf(0);

	private static final Integer TOP = Integer.valueOf(1);

	protected Container container;

	protected EEditor editor;

	protected EPainter painter;

	private Insets padding = new Insets(0, 0, 0, 0);

	/**
	 * @param container the layer container that holds this layer
	 * @param editorOnTop whether the editor starts on top of the painter
	 * @param transparent whether the editor lets the container's background show through
	 */
	public ELayer(Container container, boolean editorOnTop, boolean transparent) {
		this.container = container;
		editor = new EEditor();
		// A transparent layer makes the editor non-opaque.
		editor.setOpaque(!transparent);
		painter = new EPainter();
		add(editor, editorOnTop ? TOP : BOTTOM);
		add(painter, editorOnTop ? BOTTOM : TOP);
		if (container instanceof ELayerContainer) {
			// The editor's owner is set only when the holder is an ELayerContainer; otherwise
			// getOwner stays null.
			editor.setItsSuperParent((ELayerContainer) container);
		}
	}

	public void setPadding(Insets padding) {
		this.padding = padding;
		doLayout();
	}

	public void doLayout() {
		int w = getWidth() - padding.left - padding.right;
		int h = getHeight() - padding.top - padding.bottom;
		// The editor sits inside the padding, while the painter always covers the whole layer.
		editor.setBounds(padding.left, padding.top, w, h);
		painter.setBounds(0, 0, getWidth(), getHeight());
	}

	public void selectPainter() {
		setLayer(painter, TOP.intValue());
		setLayer(editor, BOTTOM.intValue());
	}

	public void selectEditor() {
		setLayer(editor, TOP.intValue());
		setLayer(painter, BOTTOM.intValue());
	}

	public boolean isPainter() {
		// Compares layer numbers, so after the constructor, selectPainter or selectEditor exactly
		// one of isPainter and isEditor is true.
		return getLayer(painter) == TOP.intValue();
	}

	public boolean isEditor() {
		return getLayer(editor) == TOP.intValue();
	}

	public EEditor getEditor() {
		return editor;
	}

	public EPainter getPainter() {
		return painter;
	}
}
