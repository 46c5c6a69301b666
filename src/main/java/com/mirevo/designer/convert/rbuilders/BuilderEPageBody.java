/*
 * Creates the EPageBody for an EPage, prepares its editor and attaches the body to the page. The
 * parent must be an EPage whose model peer implements IDataContainerPeer, because all dataset,
 * inheritance and container queries are forwarded to that peer rather than answered here. The
 * editor is given an ID from the body model when one is present, otherwise from the page's model.
 * It also gets the mediator and a focus listener that marks the surrounding page active.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;

/**
 * Builder for PageBody object
 */

public class BuilderEPageBody extends AbstactBuilderELayerContainer implements IDataContainerPeer {

  private EPageBody pageBody;

  private JetRptObject bodyModel;

  private Mediator mediator;

  public BuilderEPageBody(EPage page, IModelToECompManager compMngr, JetRptObject bodyModel,
      Mediator mediator) {
    super(page, compMngr, null);
    this.bodyModel = bodyModel;
    this.mediator = mediator;
  }

  public void build() {
    // The body must exist before setupEditor, which reaches the editor through
    // pageBody.getLayer().
    pageBody = new EPageBody(this);
    setupEditor();
    ((EPage)parent).addEPageBody(pageBody);
  }

  private void setupEditor() {
    EEditor editor = pageBody.getLayer().getEditor();
    editor.setIsShowParagraphEndMark(ReportOption.getOption().isParagraphMarkShow());

    // With no body model, the ID falls back to the page peer's model, which must then be a
    // JetObject.
    if (bodyModel != null) {
      editor.setID(bodyModel.getQualifyName());
    } else {
      editor.setID(((JetObject)((EPage)parent).getModelPeer().getModel()).getQualifyName());
    }

    editor.setMediator(mediator);

    // For Change focus if event on body view.
    editor.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        EEditor ed = (EEditor)e.getSource();
        EPage page = null;
        Container parent = ed.getParent();
        // The walk climbs from the editor to the nearest EPage ancestor and ends at null when
        // there is none, in which case nothing is marked.
        while (parent != null && !(parent instanceof EPage)) {
          parent = parent.getParent();
        }

        if (parent != null)
          ((EPage)parent).setActiveSign(true);
      }

      public void focusLost(FocusEvent e) {}
    });
    // Listener binding comes last, after the ID, mediator and focus listener are set.
    new EEditorManager(editor).bindListeners();
  }

  /**
   * The component array always holds exactly the one page body.
   */
  public Component[] getEComponent() {
    return new JComponent[] {pageBody};
  }

  public Object getModel() {
    return bodyModel;
  }

  /**
   * These four data queries are delegated to the page's peer, so the body reports the same data
   * context as its page.
   */
  public boolean isInheritData() {
    return ((IDataContainerPeer)((EPage)parent).getModelPeer()).isInheritData();
  }

  public Object getDataSetModel() {
    return ((IDataContainerPeer)((EPage)parent).getModelPeer()).getDataSetModel();
  }

  public JetRptDataContainer getDataContainer() {
    return ((IDataContainerPeer)((EPage)parent).getModelPeer()).getDataContainer();
  }

  public String getDataSet() {
    return ((IDataContainerPeer)((EPage)parent).getModelPeer()).getDataSet();
  }

  /**
   * The body exposes no data entity or BL name of its own.
   */
  public String getDataEntity() {
    return null;
  }

  public String getDataBLName() {
    return null;
  }
}
