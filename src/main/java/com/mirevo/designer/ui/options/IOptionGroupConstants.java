package com.mirevo.designer.ui.options;

/**
 * Keys of the option groups, in the order of the categories of the option dialog.
 */
public interface IOptionGroupConstants {

    /**
     * The keys run without gaps from GENERAL to CACHE; OptionGroupManager makes one group per
     * value in that range, so a new key belongs after CACHE.
     */
    public static final int GENERAL = 0;
    public static final int EDITOR = 1;
    public static final int PANEL = 2;
    public static final int FORMAT = 3;
    public static final int DATASET = 4;
    public static final int COMPONENT = 5;
    public static final int PREVIEW = 6;
    public static final int CATALOG = 7;
    public static final int EXPORTTO = 8;
    public static final int PRINT = 9;
    public static final int QUERYEDITOR = 10;
    public static final int SECURITY = 11;
    public static final int CACHE = 12;
}
