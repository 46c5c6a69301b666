// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertTableInlineRowBuilder extends ActionBuilder {
    public InsertTableInlineRowBuilder(Object rpt, Object newTable, Object tableGroup, int rowHeight, int fontSize, int lines) {
        super(rpt, newTable, tableGroup, rowHeight, fontSize, lines);
    }
}
