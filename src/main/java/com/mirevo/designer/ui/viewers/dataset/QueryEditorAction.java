/*
 * Tracks one edit of a query so that undo can reverse it. An action built as ACTION_ADD undoes by
 * removing the query. apply() turns it into ACTION_MODIFY, after which actionPerformed pushes each
 * event's mapping name and data type onto a stack.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ui.catalogresource.CatalogOperation;

import java.util.Stack;

import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;

public class QueryEditorAction
	implements IQueryEditorActionListener
{
	public static final int ACTION_ADD = 0;
	public static final int ACTION_MODIFY = 1;

	private JetUQuery query = null;
	private RptPsqlQuery psqlQuery = null;
	private Stack actionDataStack = null;
	private int actionType = -1;

	public QueryEditorAction(JetUQuery query, int actionType)
	{
		this.query = query;
		this.actionType = actionType;
		this.psqlQuery = query.getPsqlQuery();

		actionDataStack = new Stack();
	}

	public void undo()
	{
		Object data = null;
		switch(actionType)
		{
			case ACTION_ADD:
				// Undoing an add tells the catalog the query is being deleted before detaching it
				// from its database.
				CatalogOperation.getHandler().notifyToCatalog(query, "Delete");
				query.getDatabase().removeQuery(query);
				break;
			case ACTION_MODIFY:
				while(!actionDataStack.isEmpty())
				{
					data = actionDataStack.pop();
				}
				break;
		}
	}

	public void apply()
	{
		if(actionType == ACTION_ADD)
		{
			// After apply, undo no longer removes the query, and incoming events start being
			// recorded.
			actionType = ACTION_MODIFY;
		}
	}

	class QueryActionData
	{
		String mappingName;
		int dataType;

		QueryActionData(String mappingName, int dataType)
		{
			this.mappingName = mappingName;
			this.dataType = dataType;
		}
	}

	public void actionPerformed(QueryEditorActionEvent e)
	{
		if(actionType == ACTION_MODIFY)
			actionDataStack.push(new QueryActionData(e.mappingName, e.iDataType));
	}

	public int getActionType()
	{
		return actionType;
	}
}
