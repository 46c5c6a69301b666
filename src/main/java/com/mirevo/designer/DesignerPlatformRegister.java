package com.mirevo.designer;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.core.runtime.IAdapterManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.adapterfactory.ComponentSizeCapabilityAdapterFactory;
import com.mirevo.designer.jec.adapterfactory.ContextPropertyAdapterFactory;
import com.mirevo.designer.jec.adapterfactory.DataComponentAdapterFactory;
import com.mirevo.designer.jec.adapterfactory.GroupSectoinObjectAdapterFactory;
import com.mirevo.designer.jec.adapterfactory.LayoutCapabilityAdapterFactory;
import com.mirevo.designer.jec.adapterfactory.SuppotyFlowRelativePropertyFactory;
import com.mirevo.designer.jec.adapterfactory.VersionCompatibleAdapterFactory;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.EContainer;
import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.EDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.EDataEntityPeer;
import com.mirevo.designer.jec.ecomponents.EDateTypeParameterControl;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETabular;

import jet.report.JetRptObject;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;

/**
 * Registers which adapter factories the shared adapter manager uses for each designer and report
 * object type.
 */
final class DesignerPlatformRegister
{
    /**
     * Taken once, when the instance is built, so the platform must already exist before this class
     * is constructed.
     */
    IAdapterManager adapterManager = DesignerPlatform.getPlatform().getAdapterManager();

    public DesignerPlatformRegister()
    {
    }

    /**
     * Runs every registration group in a fixed order. A type registered in more than one group
     * (EPeer, JetRptObject, ESectionObj) gets several factories.
     */
    public void setup() {
        registerDataAdapters();
        registerContextPropertyAdapters();
        registerVersionAdapters();
        registerGroupAdapters();
        registerFlowAdapters();
        registerLayoutAdapters();
        registerComponentSizeAdapters();
    }
    /**
     * One factory instance serves data containers, data entities and objects carrying the
     * usability mark.
     */
    private void registerDataAdapters() {
        DataComponentAdapterFactory availableAdapterFactory = new DataComponentAdapterFactory();
        this.adapterManager.registerAdapters(availableAdapterFactory, EDataContainerPeer.class);
        this.adapterManager.registerAdapters(availableAdapterFactory, EDataEntityPeer.class);
        this.adapterManager.registerAdapters(availableAdapterFactory, IUsabilityMark.class);
    }

    /**
     * Size capability adapters cover the date parameter control and the referenced parameter field
     * only.
     */
    private void registerComponentSizeAdapters() {
        ComponentSizeCapabilityAdapterFactory availableAdapterFactory = new ComponentSizeCapabilityAdapterFactory();
        this.adapterManager.registerAdapters(availableAdapterFactory, EDateTypeParameterControl.class);

        this.adapterManager.registerAdapters(availableAdapterFactory, JetRptRefParameterField.class);
    }

    /**
     * Registered on EPeer, so the context property factory serves that type and whatever the
     * manager matches to it.
     */
    private void registerContextPropertyAdapters() {
        ContextPropertyAdapterFactory contextPropertyAdapterFactory = new ContextPropertyAdapterFactory();
        this.adapterManager.registerAdapters(contextPropertyAdapterFactory, EPeer.class);
    }

    /**
     * Layout capability is shared by designer containers, default renders and report objects.
     */
    private void registerLayoutAdapters()
    {
        LayoutCapabilityAdapterFactory factory = new LayoutCapabilityAdapterFactory();
        this.adapterManager.registerAdapters(factory, EContainer.class);
        this.adapterManager.registerAdapters(factory, EDefaultRender.class);
        this.adapterManager.registerAdapters(factory, JetRptObject.class);
    }

    /**
     * The flow property factory is registered for both the designer peer and the report object
     * model.
     */
    private void registerFlowAdapters()
    {
        SuppotyFlowRelativePropertyFactory factory = new SuppotyFlowRelativePropertyFactory();
        this.adapterManager.registerAdapters(factory, EPeer.class);
        this.adapterManager.registerAdapters(factory, JetRptObject.class);
    }

    /**
     * Version compatibility covers sections, pages and reports on both the designer side and the
     * report model side.
     */
    private void registerVersionAdapters()
    {
        VersionCompatibleAdapterFactory factory = new VersionCompatibleAdapterFactory();
        this.adapterManager.registerAdapters(factory, ESectionObj.class);
        this.adapterManager.registerAdapters(factory, EPageBody.class);
        this.adapterManager.registerAdapters(factory, EPage.class);
        this.adapterManager.registerAdapters(factory, JetRptSectionObject.class);
        this.adapterManager.registerAdapters(factory, JetRptReport.class);
        this.adapterManager.registerAdapters(factory, EReport.class);
    }

    /**
     * Group section adapters apply to sections, crosstabs, charts, the chart edit platform and
     * tabular or table components.
     */
    private void registerGroupAdapters()
    {
        GroupSectoinObjectAdapterFactory factory = new GroupSectoinObjectAdapterFactory();
        this.adapterManager.registerAdapters(factory, ESectionObj.class);
        this.adapterManager.registerAdapters(factory, ECrosstab.class);
        this.adapterManager.registerAdapters(factory, EChart.class);
        this.adapterManager.registerAdapters(factory, ChartEditPlatform.class);

        this.adapterManager.registerAdapters(factory, ETabular.class);
        this.adapterManager.registerAdapters(factory, ETable.class);
    }
}
