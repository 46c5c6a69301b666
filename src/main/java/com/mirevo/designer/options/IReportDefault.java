/*
 * Declares twelve no-argument initializer methods, one per options area, which an implementing
 * class fills in; none of them returns a value.
 */
package com.mirevo.designer.options;

public interface IReportDefault {
    void initGeneral();

    void initEditor();

    void initFormat();

    void initDataSet();

    void initComponent();

    void initPreview();

    void initCatalog();

    void initExportTo();

    void initPrint();

    void initPSQL();

    void initSecurity();

    void initValue();
}
