/*
 * Integer codes for style families; WIN7_STYLE equals Win7ThemeColor's scheme number.
 */
package guitools.windows.lookandfeel;

public interface StyleConstants {
    static final int WIN_STYLE = 2;
    static final int WIN7_STYLE = 10;
    static final int ClASSIC_STYLE = 20;
}
