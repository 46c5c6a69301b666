/*
 * Shows a PsqlQuery in a QueryEditorPanel inside a scroll pane, in a dialog titled with the
 * query's mapping name.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.queryeditor.QueryEditorPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import toolkit.db.PsqlQuery;

public class QueryDialog extends JCommonDialog{
	private static final long serialVersionUID = -3370755379191636274L;
	private PsqlQuery query;
	private JDialog dialog = null;
	private JScrollPane scrollPane = null;
	private JPanel editorPanel = null;
	private final int WIDTH = 460;
	private final int HEIGHT = 190;
	private final String title = JDesgResource.getMessage("QUERY_TITLE");
	
	public QueryDialog(Container parent, PsqlQuery query){
		// The parent must be a JDialog, or this cast throws; its bounds are later used for
		// centering.
		super((JDialog)parent);
		dialog = (JDialog)parent;
		this.query = query;
		initialize();
	}
	
	private void initialize(){	
		this.setTitle(title + query.getMappingName());
		
		this.setSize(WIDTH, HEIGHT);
		// Centers the 460x190 dialog on the parent. For example, a parent at x=100 with width 660
		// gives x = 100 + (660 - 460) / 2 = 200.
		this.setBounds(dialog.getX()+(dialog.getWidth()-WIDTH)/2, dialog.getY()+(dialog.getHeight()-HEIGHT)/2, WIDTH, HEIGHT);
		editorPanel = new QueryEditorPanel(this, query, false, false);
		
		//put it on the scroll
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(editorPanel);
		
		getContentPane().add(scrollPane);
	}
}
