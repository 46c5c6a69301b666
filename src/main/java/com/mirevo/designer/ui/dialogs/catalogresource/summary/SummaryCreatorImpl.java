/*
 * Checks the arguments for a new summary against a universe database and builds the summary under
 * a unique name. isValid reads positional arguments, stops at the first failed check and leaves
 * that check's localized message in error. Subclasses supply enableButtons, which runs once a
 * reference check passes, and newSummary. createSummary runs no checks of its own.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.summary;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.ui.catalogresource.element.hds.HDSValidationRule;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.formula.SumaryFuncs;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;

public abstract class SummaryCreatorImpl extends CommonContainer implements
		ISummaryCreator {
	/**
	 * Built once when the class loads, by wrapping the localized CREATE text in angle brackets.
	 */
	protected static final String crtString = "<"
			+ JDesgResource.getMessage("CREATE") + ">";
	
	/**
	 * Error message of the last failed validation.
	 */
	protected String error = null;

	/**
	 * Ten function names in fixed order, in a public mutable list shared by every instance.
	 */
	public static final List functionMap = new ArrayList();

	static {
		functionMap.add("Count"); //$NON-NLS-1$
		functionMap.add("Sum"); //$NON-NLS-1$
		functionMap.add("Average"); //$NON-NLS-1$
		functionMap.add("Maximum"); //$NON-NLS-1$
		functionMap.add("Minimum"); //$NON-NLS-1$

		functionMap.add("DistinctCount"); //$NON-NLS-1$
		functionMap.add("PopulationStdDev"); //$NON-NLS-1$
		functionMap.add("PopulationVariance"); //$NON-NLS-1$
		functionMap.add("StdDev"); //$NON-NLS-1$
		functionMap.add("Variance"); //$NON-NLS-1$
	}

	public SummaryCreatorImpl(Container owner) {
		super(owner);
	}

	public boolean isValid(JetUDatabase db, boolean onBase,
			String... args) {
		// args[0] is the function and args[1] the column; args[2] to args[4] are read only on the
		// branch that needs them, so the array must be long enough for that branch.
		String function = args[0];
		String columnName = args[1];

		JetUResourceEntity resource = db.getResourceByName(columnName);

		if (resource == null) {
			error = JDesgResource.getMessage("CAT_62", columnName);
			return false;
		}

		if (!BusinessLogicTools.validateElement(resource)) {
			error = JDesgResource.getMessage("CAT_64_ARRAY_ERROR", columnName);
			return false;
		}

		if (!onBase) {
			// Without onBase, the group level must parse to an integer from 0 to 127: "5" passes,
			// "128" and "-1" fail the range check, and "x" fails through the parse exception.
			String groupLevel = args[4];

			if (groupLevel == null || groupLevel.length() <= 0) {
				error = JDesgResource.getMessage("CHECK_GROUPLEVER");
				return false;
			} else {
				try {
					Integer.parseInt(groupLevel);

					if (Integer.parseInt(groupLevel) > 127
							|| Integer.parseInt(groupLevel) < 0) {
						error = JDesgResource.getMessage("CHECK_GROUPLEVER");
						return false;
					}
				} catch (Exception e) {
					error = JDesgResource.getMessage("CHECK_GROUPLEVER");
					return false;
				}
			}
		} else {
			// args[2] names a reference, and args[3], when not null, is passed as an extra lookup
			// key; an empty reference name skips this whole block.
			String referenceName = args[2];

			if (referenceName == null || !referenceName.equals("")) {
				JetUResourceEntity referenceResource = null;

				if (args[3] != null) {
					referenceResource = db.getResourceByName(args[3],
							referenceName);
				} else {
					referenceResource = db.getResourceByName(referenceName);
				}

				if (referenceResource == null) {
					error = JDesgResource.getMessage("CAT_63", referenceName);
					return false;
				}

				Vector targetLists = new Vector();
				targetLists.add(referenceResource);

				// The column and the reference must lie in the same HDS branch of the universe.
				if (!HDSValidationRule.getInstance()
						.isInSameHDSBranchForUni(resource, targetLists)) {
					error = JDesgResource
							.getMessage("CAT_112", new Object[] {
									columnName, referenceName });
					return false;
				}

				// Runs only after the reference has been found and passed the branch check.
				enableButtons();
			}
		}

		// Both branches meet here: the column's SQL type must suit the function, and a column with
		// no descriptor fails.
		DbColDesc colDesc = resource.getColDesc();
		if (colDesc != null) {
			// The function is upper-cased before the check, so "Sum" is tested as "SUM".
			if (!SumaryFuncs.justify(function.toUpperCase(), colDesc
					.getSqlType())) {
				error = JDesgResource.getMessage("CAT_64", new Object[] {
						function, Db.toTypeString(colDesc.getSqlType()) });
				return false;
			}
		} else {
			error = JDesgResource.getMessage("CAT_65");
			return false;
		}

		return true;
	}

	protected abstract void enableButtons();

	protected abstract boolean newSummary();

	public JetUSummary createSummary(JetUDatabase db, String... args) {
		JetUSummary gJetUSummary = null;
		// The name starts as function_column, for example "Sum_Price"; if that mapping name exists
		// it tries "Sum_Price1", "Sum_Price2" and so on, and takes the first free one.
		String nameBase = args[0] + "_" + args[1];
		String name = nameBase;
		int i = 0;
		while (db.IsMappingNameExist(name))
			name = nameBase + String.valueOf(++i);
		// Passes an empty second argument, the function, the column and args[2].
		gJetUSummary = new JetUSummary(name, "", args[0], args[1], args[2]);
		return gJetUSummary;
	}
}
