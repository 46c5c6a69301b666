// Stand-in for the report engine's OLE objects; the engine is not part of this project.
package jet.report.ole;

public interface OLEObjectConstant {
    public static final String[] MEDIA_SUPPORT_EXTENSION = new String[0];
}
