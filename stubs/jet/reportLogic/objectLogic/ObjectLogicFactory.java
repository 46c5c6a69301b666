// Stand-in for the report engine's factory of object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

/**
 * Hands out one logic object of each kind.
 */
public class ObjectLogicFactory {
    private static final OnTheFlyFormulaMeasureLogic onTheFlyFormulaMeasureLogic = new OnTheFlyFormulaMeasureLogic();
    private static final TableLogic tableLogic = new TableLogic();
    private static final DataSetLogic dataSetLogic = new DataSetLogic();
    private static final EventActionLogic eventActionLogic = new EventActionLogic();
    private static final ReportLogic reportLogic = new ReportLogic();
    private static final DataContainerLogic dataContainerLogic = new DataContainerLogic();
    private static final ResourceLogic resourceLogic = new ResourceLogic();
    private static final BasicComponentLogic basicComponentLogic = new BasicComponentLogic();
    private static final SubReportLogic subReportLogic = new SubReportLogic();
    private static final ViewLogic viewLogic = new ViewLogic();
    private static final MapLogic mapLogic = new MapLogic();
    private static final CrosstabLogic crosstabLogic = new CrosstabLogic();
    private static final ReportSetLogic reportSetLogic = new ReportSetLogic();
    private static final FormLogic formLogic = new FormLogic();
    private static final SectionObjectLogic sectionObjectLogic = new SectionObjectLogic();
    private static final NLSLogic nLSLogic = new NLSLogic();
    private static final ControlObjectLogic controlObjectLogic = new ControlObjectLogic();
    private static final GMapLogic gMapLogic = new GMapLogic();
    private static final ChartComponentLogic chartComponentLogic = new ChartComponentLogic();
    private static final SimpleComponentLogic simpleComponentLogic = new SimpleComponentLogic();
    private static final PageLogic pageLogic = new PageLogic();
    private static final OleObjectLogic oleObjectLogic = new OleObjectLogic();
    private static final MultiValueContainerLogic multiValueContainerLogic = new MultiValueContainerLogic();
    private static final ModeRendererLogic modeRendererLogic = new ModeRendererLogic();
    private static final ConditionalFormattingLogic conditionalFormattingLogic = new ConditionalFormattingLogic();

    public static OnTheFlyFormulaMeasureLogic getOnTheFlyFormulaMeasureLogic() {
        return onTheFlyFormulaMeasureLogic;
    }

    public static TableLogic getTableLogic() {
        return tableLogic;
    }

    public static DataSetLogic getDataSetLogic() {
        return dataSetLogic;
    }

    public static EventActionLogic getEventActionLogic() {
        return eventActionLogic;
    }

    public static ReportLogic getReportLogic() {
        return reportLogic;
    }

    public static DataContainerLogic getDataContainerLogic() {
        return dataContainerLogic;
    }

    public static ResourceLogic getResourceLogic() {
        return resourceLogic;
    }

    public static BasicComponentLogic getBasicComponentLogic() {
        return basicComponentLogic;
    }

    public static SubReportLogic getSubReportLogic() {
        return subReportLogic;
    }

    public static ViewLogic getViewLogic() {
        return viewLogic;
    }

    public static MapLogic getMapLogic() {
        return mapLogic;
    }

    public static CrosstabLogic getCrosstabLogic() {
        return crosstabLogic;
    }

    public static ReportSetLogic getReportSetLogic() {
        return reportSetLogic;
    }

    public static FormLogic getFormLogic() {
        return formLogic;
    }

    public static SectionObjectLogic getSectionObjectLogic() {
        return sectionObjectLogic;
    }

    public static NLSLogic getNLSLogic() {
        return nLSLogic;
    }

    public static ControlObjectLogic getControlObjectLogic() {
        return controlObjectLogic;
    }

    public static GMapLogic getGMapLogic() {
        return gMapLogic;
    }

    public static ChartComponentLogic getChartComponentLogic() {
        return chartComponentLogic;
    }

    public static SimpleComponentLogic getSimpleComponentLogic() {
        return simpleComponentLogic;
    }

    public static PageLogic getPageLogic() {
        return pageLogic;
    }

    public static OleObjectLogic getOleObjectLogic() {
        return oleObjectLogic;
    }

    public static MultiValueContainerLogic getMultiValueContainerLogic() {
        return multiValueContainerLogic;
    }

    public static ModeRendererLogic getModeRendererLogic() {
        return modeRendererLogic;
    }

    public static ConditionalFormattingLogic getConditionalFormattingLogic() {
        return conditionalFormattingLogic;
    }
}
