/*
 * Builds the inner ETextBoxCell of an ETextBox and wires up its editor. The editor gets the
 * paragraph-mark option, a grid adjustment of -1, the model's qualified name as ID and the
 * mediator, and an EEditorManager binds its listeners. Focus changes on the editor show or hide
 * the parent box's handgrip. The cell fills the parent minus the shadow strip and is added
 * straight into it. Markers made for this cell cannot be marked and sit on the drag layer.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ETextBox;
import com.mirevo.designer.jec.ecomponents.ETextBoxCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLayeredPane;

import jet.report.JetRptDataContainer;
import jet.report.JetRptTextBox;

public class BuilderETextBoxCell extends AbstactBuilderELayerContainer
    implements IDataContainerPeer {
  private Mediator mediator;

  public BuilderETextBoxCell(ETextBox parent, IModelToECompManager modelManeger,
                             JetRptTextBox model, Mediator mediator) {
    super(parent, modelManeger, model);
    this.mediator = mediator;
  }

  public void build() {
    JetRptTextBox textBox = (JetRptTextBox) model;
    component = new ETextBoxCell(this);

    ETextBoxCell textBoxCell = (ETextBoxCell) component;

    EEditor editor = textBoxCell.getLayer().getEditor();

    editor.setIsShowParagraphEndMark(ReportOption.getOption().isParagraphMarkShow());
    editor.setAdjustGridSize(-1);
    // The editor is identified by the model's qualified name.
    editor.setID(model.getQualifyName());
    editor.setMediator(mediator);

    EEditorManager editorManager = new EEditorManager(editor);

    // Listeners are bound only after the editor is fully configured above.
    editorManager.bindListeners();

    // show the text box handgrip only while its editor has focus
    editor.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        ((ETextBox) parent).setHandgripVisible(((ETextBox) parent).getHandgrip(), true);
      }

      public void focusLost(FocusEvent e) {
        ((ETextBox) parent).setHandgripVisible(((ETextBox) parent).getHandgrip(), false);
      }
    });
    // When the model draws a shadow, the cell shrinks by ETextBox.SHADOW_DAULT_WIDTH in both
    // directions so the shadow strip stays uncovered. For example, a 200x100 parent with shadow
    // width W gives a cell of (200-W)x(100-W).
    int add = 0;

    if ((textBox).drawShadow.get()) {
      add = ETextBox.SHADOW_DAULT_WIDTH;
    }

    // Relies on the parent already having its final size; BuilderETextBox sets the box bounds
    // before building this cell.
    textBoxCell.setBounds(0, 0, parent.getWidth() - add, parent.getHeight() - add);
    // The cell starts without a border; BuilderETextBox assigns its ETextBoxBorder after this
    // build returns.
    textBoxCell.setBorder(null);

    parent.add(textBoxCell);
  }

  /**
   * Uses the inherited marker but disables marking it, so the cell itself is not selected as a
   * separate object.
   */
  public MSelect builderMark(Component cmp, DropTargetListener listener) {
    MSelect mselect = super.builderMark(cmp, listener);

    mselect.canbeMark(false);
    return mselect;
  }

  /**
   * Selection markers go on the drag layer of cpcont, above ordinary content layers.
   */
  protected void setComponentLayered(MSelect mselect) {
    cpcont.setLayer(mselect, JLayeredPane.DRAG_LAYER.intValue());
  }

  public String getDataSet() {
    return getBindDataSetInstName((JetRptTextBox) getModel());
  }

  public String getDataEntity() {
    return null;
  }

  public String getDataBLName() {
    return null;
  }

  public boolean isInheritData() {
    return isInheritData((JetRptTextBox) getModel());
  }

  public Object getDataSetModel() {
    return getDataSetModel((JetRptTextBox) getModel());
  }

  public JetRptDataContainer getDataContainer() {
    return (JetRptTextBox) getModel();
  }

}
