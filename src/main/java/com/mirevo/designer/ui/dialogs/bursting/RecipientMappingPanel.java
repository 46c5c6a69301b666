package com.mirevo.designer.ui.dialogs.bursting;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.universe.JetUQueriable;

/**
 * This class is used as recipient mapping panel. It contains mapping path panel,
 * protection panel and attachment panel.
 */
public class RecipientMappingPanel extends JPanel implements IRecipientMappingPanel {
    // Constant items
    private static final long serialVersionUID = 7730391020428395256L;

    /** Current recipient schema, which contains mapping savepath for corresponded. */
    private BurstingRecipientSchema recipientSchema;

    /** Current recipient type-matching queriable. */
    private JetUQueriable queriable;

	/** Recipient mapping panel top panel, which contains recipient mapping content. */
    private RecipientMappingPanelTop topPanel;
	/**
	 * Recipient mapping panel middle panel, which contains recipient mapping protection
     * page content.
     */
	private RecipientMappingPanelMiddle middlePanel;
	/**
	 * Recipient mapping panel bottom panel, which contains recipient mapping attachment
     * page content.
     */
	private RecipientMappingPanelBottom bottomPanel;
	/** Expanding area of recipient mapping panel top panel. */
    private RecipientMappingPanelExpanding topSpacer;

	/** Expanding area of recipient mapping panel middle panel. */
	private RecipientMappingPanelExpanding middleSpacer;

    /** Expanding area of recipient mapping panel bottom panel. */
	private RecipientMappingPanelExpanding bottomSpacer;

	/**
	 * Used as the owner of the error dialogs.
	 */
	private Container parent;
    /** Is save ok. If save ok the save operation will work. */
    private boolean saveOK = false;

    /**
     * Creates a new instance of <code>RecipientMappingPanel</code> according to the
     * specified queriable.
     *
     * @param parent the <code>Container</code> instance.
     * @param queriable corresponded queriable.
     */
    public RecipientMappingPanel(Container parent, JetUQueriable queriable) {
        this(parent, queriable, null);
    }

    /**
	 * Creates a new instance of <code>RecipientMappingPanel</code> according to the
     * specified queriable and recipient schema.
     *
     * @param parent the <code>Container</code> instance.
	 * @param queriable the corresponded <code>JetUQueriable</code> object.
	 * @param schema the corresponded <code>BurstingRecipientSchema</code> object.
     */
	public RecipientMappingPanel(Container parent, JetUQueriable queriable, BurstingRecipientSchema schema) {
		this.parent = parent;
        this.queriable = queriable;
        recipientSchema = schema;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Create spacer panes.
		topSpacer = new RecipientMappingPanelExpanding();
		middleSpacer = new RecipientMappingPanelExpanding();
		bottomSpacer = new RecipientMappingPanelExpanding();
		// Spacers start collapsed, so only the titled panes take up space initially.
		this.setSpacersExpanded(false);

		// Add titled panes, each followed by its spacer.
		topPanel = new RecipientMappingPanelTop(topSpacer, this);
		middlePanel = new RecipientMappingPanelMiddle(middleSpacer, this);
		bottomPanel = new RecipientMappingPanelBottom(bottomSpacer, this);
		// The order of adding gives the vertical order of the BoxLayout: each pane is followed
		// directly by its own spacer.
		this.add(topPanel.getPanel());
		this.add(topSpacer.getPanel());
		this.add(middlePanel.getPanel());
		this.add(middleSpacer.getPanel());
		this.add(bottomPanel.getPanel());
		this.add(bottomSpacer.getPanel());
    }

    /**
     * Set queriable for current recipient mapping.
     *
     * @param queriable the corresponded <code>JetUQueriable</code> object.
     */
    public void setQueriable(JetUQueriable queriable) {
        this.queriable = queriable;
    }

    /**
     * Sets expanded state of each containing panes.
     *
     * @param expanded expanding flag.
     */
    private void setSpacersExpanded(boolean expanded) {
		topSpacer.expanding(expanded);
		middleSpacer.expanding(expanded);
		bottomSpacer.expanding(expanded);
    }

    /**
     * Clears all containing panes.
     */
    public void clear() {
		topPanel.clear();
		middlePanel.clear();
		bottomPanel.clear();
    }

    /**
     * Sets enable state for panels.
     *
     * @param enabled enable flag.
     */
    public void setEnabled(boolean enabled) {
		topPanel.setEnabled(enabled);
		middlePanel.setEnabled(enabled);
		bottomPanel.setEnabled(enabled);
    }

    /**
     * Returns a <code>Vector</code> object that contains queriable fields which match
     * several types.
     *
     * @return a sorted <code>Vector</code> object that contains queriable fields of the
     *         character types VARCHAR, CHAR and LONGVARCHAR.
     */
    public Vector getTypeMatchingData() {
		// With no queriable set, an empty list is returned instead of querying.
		if (queriable == null) {
			return new Vector();
		}
		// Fields of the three character types are collected and then sorted together. A field can
		// show up twice only if the helper returns it for more than one type.
		Vector fields = DesignerWrapAPI.getSQLTypeMatchedFieldFromQueriable(Types.VARCHAR, queriable);
		fields.addAll(DesignerWrapAPI.getSQLTypeMatchedFieldFromQueriable(Types.CHAR, queriable));
		fields.addAll(DesignerWrapAPI.getSQLTypeMatchedFieldFromQueriable(Types.LONGVARCHAR, queriable));
		return DesignerWrapAPI.getSortVector(fields);
    }

    /**
     * Returns the corresponded <code>BurstingRecipientSchema</code> object.
     *
     * @return Returns the corresponded <code>BurstingRecipientSchema</code> object.
     */
    public BurstingRecipientSchema getBurstingRecipientSchema() {
        return recipientSchema;
    }

	public void save(BurstingSchema burstingSchema) {
		// At least one pane must have a checkbox selected; otherwise nothing would be saved.
		if (!topPanel.hasCheckBoxSelect() && !middlePanel.hasCheckBoxSelect()
				&& !bottomPanel.hasCheckBoxSelect()) {
			ShowMessageDialog.showMessageDialog(parent, JDesgResource
					.getMessage("BURSTING_RECIPIENTMAPPING_ERROR"));
			saveOK = false;
			return;
		} else {
			// All selected panes are validated before anything is saved, so a failed check leaves
			// the schema unchanged.
			if (topPanel.hasCheckBoxSelect()) {
				if (!topPanel.canSave()) {
					ShowMessageDialog.showMessageDialog(parent, JDesgResource
							.getMessage("BURSTING_RECIPIENTMAPPING_ERROR"));
					saveOK = false;
					return;
				}
			}
			if (middlePanel.hasCheckBoxSelect()) {
				if (!middlePanel.canSave()) {
					ShowMessageDialog.showMessageDialog(parent, JDesgResource
							.getMessage("BURSTING_RECIPIENTMAPPING_ERROR"));
					saveOK = false;
					return;
				}
			}
			if (bottomPanel.hasCheckBoxSelect()) {
				if (!bottomPanel.canSave()) {
					ShowMessageDialog.showMessageDialog(parent, JDesgResource
							.getMessage("BURSTING_RECIPIENTMAPPING_ERROR"));
					saveOK = false;
					return;
				}
			}
		}
		saveOK = true;
		// The panes save in order and stop at the first whose path check fails, so earlier panes
		// may already have written into the schema.
		topPanel.save(burstingSchema);
		if (topPanel.isPathOK()) {
			middlePanel.save(burstingSchema);
			if (middlePanel.isPathOK()) {
				bottomPanel.save(burstingSchema);
				if (bottomPanel.isPathOK()) {
					saveOK = true;
					return;
				}
				saveOK = false;
				return;
			}
			saveOK = false;
			return;
		}
		saveOK = false;
    }

    /**
     * Returns whether save ok, and if save ok,save operation will work.
     *
     * @return Returns whether save ok.
     */
    public boolean isSaveOK() {
        return saveOK;
    }
}
