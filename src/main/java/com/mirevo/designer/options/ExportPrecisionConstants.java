/*
 * Two precision codes: HighPrecisionInfo stores them, and ExportManager turns 0 into high and 1
 * into low.
 */
package com.mirevo.designer.options;

public interface ExportPrecisionConstants {
    /**  高精度方式 */
    public static final int High_Precision = 0;

    /**  低精度方式 */
    public static final int Low_Precision = 1;
}
