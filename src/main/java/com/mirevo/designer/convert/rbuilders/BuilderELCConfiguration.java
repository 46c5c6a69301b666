/*
 * Builds the configuration area of an LC page and its selection marker. The constructor reads the
 * configuration model from the LCObject, and build creates the ELCConfiguration. build sets its
 * height and the page's title height, installs it on the parent ELCPage, and configures the area's
 * editor with an ID, a mediator, focus handling and EEditorManager listeners. builderMark places a
 * marker under the title bar sized from markWidth, and the marker reports its height minus the
 * title bar height. Data queries go through getDataContainer, which yields null here.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import jet.lc.LCConfiguration;
import jet.lc.LCObject;
import jet.report.JetRptDataContainer;

public class BuilderELCConfiguration extends AbstactBuilderELayerContainer implements IDataContainerPeer {
    private ELCConfiguration configuration;

    private LCConfiguration lcConfiguration;

    private Mediator mediator;
    private int markWidth;
    private LCObject lcObject;

    public BuilderELCConfiguration(ELCPage parent, IModelToECompManager manager, LCObject lcObject,
                                   Mediator mediator, int marksWidth) {
        // The superclass gets a null model; getModel instead returns the configuration read from
        // the LCObject.
        super(parent, manager, null);
        this.lcObject = lcObject;
        this.lcConfiguration = lcObject.getConfigration();
        this.mediator = mediator;
        this.markWidth = marksWidth;
    }

    public void build() {
        configuration = new ELCConfiguration(this, this.lcObject);

        // Clicks on the area are re-sourced to the page's marker for this component and forwarded
        // to the page, so the page handles them as clicks on that marker.
        configuration.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                evt.setSource(((ELCPage) parent).getMark(configuration));
                ((ELCPage) parent).mouseClicked(evt);
            }
        });

        // Heights are stored in units in the model and converted to pixels here and in
        // builderMark.
        this.configuration.setConfHeight(Unit.convertUnitToPixel(lcConfiguration.getHeightInUnit()));

        ((ELCPage) parent).setELCConfiguration(configuration);
        ((ELCPage) parent).setTitleHeight(Unit.convertUnitToPixel(lcObject.getTitleBarSettings().getBarHeightInUnit()));

        EEditor editor = configuration.getLayer().getEditor();

        editor.setID("LCConf");
        editor.setMediator(mediator);

        // Focus in the editor marks the nearest enclosing EPage as active; nothing happens if
        // there is no such ancestor.
        editor.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                EPage tc = (EPage) SwingUtilities.getAncestorOfClass(
                        EPage.class,
                        (Component) e.getSource()
                );
                if (tc != null) {
                    tc.setActiveSign(true);
                }
            }

            public void focusLost(FocusEvent e) {
            }
        });

        editor.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });
        // EEditorManager binds its listeners to the editor after the ID and mediator are set.
        EEditorManager l = new EEditorManager(editor);
        l.bindListeners();
    }

    public Component[] getEComponent() {
        return new Component[] {configuration};
    }

    public Object getModel() {
        return lcConfiguration;
    }

    /**
     * Data is reported as inherited, while getDataSetModel and getDataSet both pass the null
     * container from getDataContainer to the inherited helpers.
     */
    public boolean isInheritData() {
        return true;
    }

    public Object getDataSetModel() {
        return getDataSetModel(getDataContainer());
    }

    public String getDataSet() {
        return getBindDataSetInstName(getDataContainer());
    }
    
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    public JetRptDataContainer getDataContainer() {
        return null;
    }

    public MSelect builderMark(Component sel, DropTargetListener dlistener) {
        this.cpcont = getParentContainer(sel);

        // Without a parent container there is nowhere to place a marker, so none is created and
        // callers skip registration.
        if (cpcont == null) {
            return null;
        }

        mselect = createMSelect();
        mselect.setComponent(sel);
        mselect.setSelectState((SelectState) sel);

        int y = Unit.convertUnitToPixel(this.lcObject.getTitleBarSettings().getBarHeightInUnit());
        // The marker starts 2 px above the title bar's bottom and is 2 px wider and taller than
        // the area; a 20 px title, markWidth 500 and a 100 px height give bounds (0, 18, 502,
        // 102).
        mselect.setBounds(0, y - 2, markWidth + 2, Unit.convertUnitToPixel(lcConfiguration.getHeightInUnit()) + 2);

        cpcont.add(mselect);
        mselect.setInvisible(false);

        int layer = JLayeredPane.getLayer((JComponent) mselect.getComponent());

        // The marker goes one layer above its component so it is painted on top.
        cpcont.setLayer(mselect, layer + 1);

        SelectState comp = (SelectState) sel;
        comp.getSenceBlockState().setState(true, 32);

        if (canbeMark(sel)) {
            mselect.canbeMark(true);
        }

        return mselect;
    }

    /**
     * The marker reports its bounds without the title bar height, so the 102 px marker above
     * reports 82 px when the title is 20 px.
     */
    protected MSelect createMSelect() {
        return new MSelect() {
            private static final long serialVersionUID = 1L;

            public Rectangle getBounds() {
                Rectangle rt = super.getBounds();

                int y = Unit.convertUnitToPixel(lcObject.getTitleBarSettings().getBarHeightInUnit());
                rt.height -= y;

                return rt;
            }
        };
    }
}
