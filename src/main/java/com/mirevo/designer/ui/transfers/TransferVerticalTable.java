/*
 * Table insertion that adds nothing to TransferTableByWizard's inherited behaviour.
 */
package com.mirevo.designer.ui.transfers;

public class TransferVerticalTable extends TransferTableByWizard {

}
