/*
 * Add-column dialog bound to one table view. After the inherited add step it re-parses the
 * formulas of that view's database; a parse failure is only logged as a warning and the dialog
 * carries on.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.ui.dialogs.catalogresource.AddColumnDialog;

import guitools.toolkit.JDebug;

import java.awt.Container;

import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUTableView;

public class CatDctAddColumnDialog extends AddColumnDialog
{
  private JetUTableView view = null;
  public CatDctAddColumnDialog(Container owner, JetUTableView view)
  {
    super(owner);
    this.view = view;
  }

  public void clickAddBtn()
  {
    super.clickAddBtn();
    try
    {
      view.getDatabase().parseFormulas(false);
    }
    catch(ParseFormulaFailedException e)
    {
      JDebug.WARNING(e);
    }
  }
}
