// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeExportFormatBuilder extends ActionBuilder {
    public ChangeExportFormatBuilder(Object arg0, Object data, int format, Object defaultFormatProperties, Object exportOptions, Object exportExtras) {
        super(arg0, data, format, defaultFormatProperties, exportOptions, exportExtras);
    }
}
