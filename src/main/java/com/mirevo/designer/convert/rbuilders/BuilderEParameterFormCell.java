/*
 * Builds the cell inside a parameter form: a non-editable editor wired to the mediator and its
 * listeners, an optional title text field sized from the title font, and cell bounds that start
 * below the title. Editor focus shows the parent form's handgrip and losing focus hides it. Marks
 * made for this cell are flagged as not markable and placed on the drag layer.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EParameterForm;
import com.mirevo.designer.jec.ecomponents.EParameterFormCell;
import com.mirevo.designer.jec.ecomponents.ETextField;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import jet.report.JetRptParamForm;

public class BuilderEParameterFormCell extends AbstractBuilderEWebControlELayerContainer {
    private Mediator mediator;

    public BuilderEParameterFormCell(EParameterForm cpcont, IModelToECompManager converter,
                                     JetRptParamForm model, Mediator mediator) {
        super(cpcont, converter, model);
        this.mediator = mediator;
    }

    @Override
    public void build() {
        EParameterFormCell paCellComp = new EParameterFormCell(this);
        component = paCellComp;
        EEditor editor = paCellComp.getLayer().getEditor();
        editor.setIsShowParagraphEndMark(ReportOption.getOption().isParagraphMarkShow());
        editor.setAdjustGridSize(-1);
        editor.setID(model.getQualifyName());
        editor.setMediator(mediator);
        editor.setEditable(false);
        EEditorManager controller = new EEditorManager(editor);
        controller.bindListeners();
        parent.add(paCellComp);

        // The listener casts parent to EParameterForm, which the constructor's argument type
        // guarantees.
        editor.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                ((EParameterForm)parent).setHandgripVisible(
                        (((EParameterForm)parent).getHandgrip()), true);
            }

            @Override
            public void focusLost(FocusEvent e) {
                ((EParameterForm)parent).setHandgripVisible(
                        (((EParameterForm)parent).getHandgrip()), false);
            }
        });

        // The cell starts at x 0 under the title and fills the remaining height; with no title the
        // rectangle is empty, so y is 0 and the full height is used. E.g. height 100 with a
        // 20-pixel title gives y 20 and height 80.
        Rectangle titleRect = buildTitle(paCellComp);
        Rectangle bounds = getCellBounds();
        Rectangle cellBounds = new Rectangle();
        cellBounds.x = 0;
        cellBounds.y = titleRect.height;
        cellBounds.width = bounds.width;
        cellBounds.height = bounds.height - titleRect.height;
        paCellComp.setBounds(cellBounds);
        paCellComp.setBorder(null);
    }

    /**
     * Returns an empty rectangle when the title is hidden. Otherwise the title height converts the
     * font size from points to screen pixels as size times dpi over 72, plus 4; 12 points at 96
     * dpi gives 16, so 20 pixels.
     */
    private Rectangle buildTitle(EParameterFormCell paCellComp) {
        JetRptParamForm model = (JetRptParamForm) this.model;
        Rectangle titleRect = new Rectangle();
        if (model.getIsShowTitleProperty().booleanValue()) {
            final ETextField title = new ETextField(paCellComp, this);
            paCellComp.setTitle(title);
            title.setInsets(new Insets(2, 5, 2, 5));
            convertTitleProperties(title);
            int titleHeight = model.getTitleFontSizeProperty().get() *
                    Toolkit.getDefaultToolkit().getScreenResolution() / 72;
            Rectangle bounds = getCellBounds();
            titleRect = getCompBounds(bounds.x, bounds.y, bounds.width, titleHeight + 4);
            title.setBounds(titleRect);
            title.setText(model.getTitleTextProperty().get());
            parent.add(title);
            // The title's mark is built through invokeLater, after the current event-thread work
            // has finished.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    builderItemMark(title, modelManager);
                }
            });
        }
        return titleRect;
    }

    /**
     * Cell marks are built as usual but flagged with canbeMark(false).
     */
    @Override
    public MSelect builderMark(Component com, DropTargetListener dtl) {
        MSelect mark = super.builderMark(com, dtl);
        mark.canbeMark(false);
        return mark;
    }

    /**
     * Marks go on the container's drag layer, above components on lower layers.
     */
    @Override
    protected void setComponentLayered(MSelect mark) {
        cpcont.setLayer(mark, JLayeredPane.DRAG_LAYER.intValue());
    }
}
