// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditObjectLinkPropActionBuilder extends ActionBuilder {
    public EditObjectLinkPropActionBuilder(Object arg0, Object editObjects, Object linkType, Object hyperLinkViewType, Object colnames, Object cols, Object reportURL, boolean parentReport, int openWindow, Object pdfURL) {
        super(arg0, editObjects, linkType, hyperLinkViewType, colnames, cols, reportURL, parentReport, openWindow, pdfURL);
    }
}
