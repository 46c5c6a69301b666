// Stand-in for the report engine's barcode renderer; the renderer is not part of this project.
package barcode;

public interface BarcodeConstants {
    public static final String[] BUILTINTYPES = new String[0];
}
