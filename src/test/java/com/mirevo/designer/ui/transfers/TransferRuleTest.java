package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TransferRuleTest {
    @Test
    public void aLabelGoesIntoADetailPanelButNotIntoAWebForm() {
        // The rule is looked up by fully qualified class names, so renaming either class means
        // changing these strings too.
        TransferRule rule = TransferRule.getInstance();
        assertTrue(rule.isValidContainer("com.mirevo.designer.ui.transfers.TransferLabel", "jet.report.JetRptDetailPanel"));
        assertFalse(rule.isValidContainer("com.mirevo.designer.ui.transfers.TransferLabel", "jet.report.JetRptForm"));
    }
}
