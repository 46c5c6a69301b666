/*
 * Builds the page header for an EPage from a header panel model, skipping everything when
 * isVisible() is false. The header gets the model's height, is added to the page, and its editor
 * receives the model's qualified name as ID plus the edit mediator. A focus listener marks the
 * enclosing page active. A click listener puts the header model into the element tree selection
 * when the view has none. Background handling and data queries mirror the footer builder: color
 * for type 0, transparency otherwise, with data taken from the report body.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import jet.report.JetRptDataContainer;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptReportBody;

public class BuilderEPageHeader extends AbstactBuilderELayerContainer implements IDataContainerPeer {

  private EPageHeader header;

  private Mediator editMediator;

  private JetRptReportBody reportBody;

  public BuilderEPageHeader(EPage parent, IModelToECompManager compMngr, JetRptReportBody body,
      JetRptHeaderPanel model, Mediator editMediator) {
    super(parent, compMngr, model);

    this.editMediator = editMediator;
    reportBody = body;
  }

  public void build() {
    // A hidden header leaves the header field null, which getEComponent then returns inside its
    // array.
    if (isVisible()) {
      header = new EPageHeader(this);
      header.setHeaterHeight(model.height.get());
      ((EPage)parent).addEPageHeader(header);

      EEditor editor = header.getLayer().getEditor();
      editor.setID(model.getQualifyName());
      editor.setMediator(editMediator);

      // For Change focus if event on body view.
      editor.addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent e) {
          // The nearest EPage ancestor of the focused editor is found, and nothing happens when
          // the editor sits outside any page.
          EPage page = (EPage)SwingUtilities.getAncestorOfClass(EPage.class,
              (Component)e.getSource());
          if (page != null)
            page.setActiveSign(true);
        }

        public void focusLost(FocusEvent e) {}
      });

      editor.addMouseListener(new MouseListener() {
        public void mouseClicked(MouseEvent e) {
          // The cast requires the edit mediator to be a ViewMediator when clicks arrive.
          ViewMediator mediator = (ViewMediator)editMediator;

          // Only an empty selection is replaced, so clicks keep any models already selected.
          if (mediator.getSelectedModelsVector().size() == 0) {
            mediator.getElementTreeSender().setSelectedNode(new Object[] {model});

          }

        }

        public void mouseEntered(MouseEvent e) {}

        public void mouseExited(MouseEvent e) {}

        public void mousePressed(MouseEvent e) {}

        public void mouseReleased(MouseEvent e) {}
      });

      // Editor listeners are bound after the ID, mediator and both custom listeners are set.
      new EEditorManager(editor).bindListeners();

      // Type 0 uses the model's back color; every other type makes the header non-opaque.
      if (((JetRptHeaderPanel)model).getBackgroundType() == 0) {
        ConvertTools.setBackground(header, model.backColor.get());
      } else {
        header.setOpaque(false);
      }
    }
  }

  public Component[] getEComponent() {
    return new Component[] {header};
  }

  public Object getModel() {
    return model;
  }

  /**
   * Headers always inherit data from the report body.
   */
  public boolean isInheritData() {
    return true;
  }

  /**
   * Both dataset lookups resolve through getDataContainer, which returns the report body.
   */
  public Object getDataSetModel() {
    return getDataSetModel(getDataContainer());
  }

  public String getDataSet() {
    return getBindDataSetInstName(getDataContainer());
  }

  /**
   * Headers expose no data entity or BL name.
   */
  public String getDataEntity() {
    return null;
  }

  public String getDataBLName() {
    return null;
  }

  public JetRptDataContainer getDataContainer() {
    return reportBody;
  }
}
