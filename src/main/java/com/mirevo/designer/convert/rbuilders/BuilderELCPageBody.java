/*
 * Builds the body of an LC page. build creates an ELCPageBody, configures it and adds it to the
 * parent EPage. Configuration applies the body's padding and background, and sets up the body's
 * editor with a margin, the paragraph-mark option, an ID and a mediator. It also gives the editor
 * focus handling and EEditorManager listeners. The data-binding queries are delegated to the model
 * peer of the parent page.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCPageBody;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.options.ReportOption;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import jet.lc.LCBody;
import jet.report.JetRptDataContainer;

public class BuilderELCPageBody extends AbstactBuilderELayerContainer implements IDataContainerPeer {
    private EPageBody pageBody;

    private LCBody body;
    private Mediator mediator;

    public BuilderELCPageBody(EPage pageContainer, IModelToECompManager manager, LCBody body,
                              Mediator mediator) {
        super(pageContainer, manager, null);
        this.body = body;
        this.mediator = mediator;
    }

    public void build() {
        this.pageBody = new ELCPageBody(this);

        // Configuration runs before the body is added, so the page receives a fully set-up body.
        configure();

        ((EPage) parent).addEPageBody(this.pageBody);
    }

    private void configure() {
        // The paddings array is read as top, right, bottom, left, the same order as the page
        // margins.
        int[] paddings = body.getPaddingsInUnit();
        Insets padding = new Insets(Unit.convertUnitToPixel(paddings[0]), Unit.convertUnitToPixel(paddings[3]),
                                    Unit.convertUnitToPixel(paddings[2]), Unit.convertUnitToPixel(paddings[1]));

        pageBody.getLayer().setPadding(padding);
        pageBody.setBackground(body.getBackground());

        EEditor editor = pageBody.getLayer().getEditor();

        // The editor gets a one-pixel right margin and no other margin.
        editor.setMargin(new Insets(0, 0, 0, 1));
        editor.setIsShowParagraphEndMark(ReportOption.getOption().isParagraphMarkShow());
        editor.setID("LCPageBody");
        editor.setMediator(mediator);

        editor.addFocusListener(
                new FocusListener() {
                    public void focusGained(FocusEvent e) {
                        EEditor editor = (EEditor) e.getSource();
                        EPage page = null;

                        // The loop walks up the editor's parents until the first EPage and marks
                        // that page active.
                        for (Container cont = editor.getParent(); ; cont = cont.getParent()) {
                            if (cont instanceof EPage) {
                                page = (EPage) cont;
                                break;
                            }
                        }

                        if (page != null) {
                            page.setActiveSign(true);
                        }
                    }

                    public void focusLost(FocusEvent e) {
                    }
                }
        );

        // Listeners are bound only after the ID and mediator are set on the editor.
        new EEditorManager(editor).bindListeners();
    }

    public Component[] getEComponent() {
        return new JComponent[] {pageBody};
    }

    public Object getModel() {
        return body;
    }

    /**
     * The parent page's model peer must be an IDataContainerPeer; its binding answers become the
     * body's, so the body inherits the page's data settings.
     */
    public boolean isInheritData() {
        return ((IDataContainerPeer) ((EPage) parent).getModelPeer()).isInheritData();
    }

    public Object getDataSetModel() {
        return ((IDataContainerPeer) ((EPage) parent).getModelPeer()).getDataSetModel();
    }

    public JetRptDataContainer getDataContainer() {
        return ((IDataContainerPeer) ((EPage) parent).getModelPeer()).getDataContainer();
    }

    public String getDataSet() {
        return ((IDataContainerPeer) ((EPage) parent).getModelPeer()).getDataSet();
    }
 
    public String getDataEntity() {
        return null;
    }
    public String getDataBLName() {
        return null;
    }
}
