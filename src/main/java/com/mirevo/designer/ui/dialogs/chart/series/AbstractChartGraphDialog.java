/*
 * Base dialog for formatting a chart series: it builds fill, border, data label and optional
 * behavior pages, loads them from coordinate paper properties and writes depth settings back on
 * apply. Subclass constructors run initialComponents and initialActions, and then the behavior
 * page is added. Callers then supply the platform through setChartPlatform, the properties through
 * setProperties and the color list through setPatternList. Fill patterns pass between the fill
 * panel, a shared ChartBackground and a pattern list dialog indexed by selectedIndex. Formula
 * combo boxes are filled from cached formula names and registered with a property type in typeMap,
 * and they offer an item that creates a new formula in place.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartTexturePattern;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartGraphProperties;
import chart.properties.control.ChartValProperty;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.catalogresource.element.QryFormulasResource;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartBehaviorsPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.stock.ChartFormatStockDialog;
import com.mirevo.designer.ui.dialogs.webactions.BehaviorsTable;
import com.mirevo.designer.ui.dialogs.webactions.DataOwnerProviderFactory;
import com.mirevo.designer.ui.viewers.inspector.ObjPropConstants;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.renderer.JetRptTextRender;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public abstract class AbstractChartGraphDialog
 extends AbstractChartDialog
 implements ItemListener {

	protected ChartFormatBorderPanel			formatBorderPanel;
	protected ChartLinkPanel					linkPanel;
	protected ChartCoordinatePaperProperties	paperProperties;
	protected ChartGraphProperties				graphProperties;
	protected ChartBackground					bkground;
	/**
	 * Stays -1 until setType is called; prepareApply compares it with oldType to set typeChanged.
	 */
	protected int								type			= -1;
	protected int								oldType			= -1;
	/**
	 * Stays true until prepareApply first runs, so isTypeChanged reports a change before any
	 * apply.
	 */
	private boolean								typeChanged		= true;
	protected boolean							relyAxisY2		= false;

	protected ChartFormatSeriesDataLabelPanel	dataLabelPanel;

	protected ChartFormatFillPanel				formatFillPanel;
	protected BehaviorsTable					behaviorsTable;
	protected ChartBehaviorsPanel				behaviorsPanel;
	protected JButton							patternListBtn;
	protected ChartFormatFillPatternListDialog	patternListDialog;
	/**
	 * Owner window. createFormula casts it to JDialog or JFrame to parent the formula editor, and
	 * itemStateChanged ignores the create item when it is null.
	 */
	protected Container							parent;
	/**
	 * Field initializers run after the superclass constructor returns, so this default is in place
	 * before initialComponents; the two-argument constructor then replaces it with its own flag.
	 */
	private boolean								behaviorsEnabled = ReportCapability.isLcEnv ( );
	/**
	 * Position of the edited series in the pattern list; it stays -1 until setPatternList stores
	 * an index.
	 */
	protected int								selectedIndex	= -1;

	/**
	 * displayableFormatButton replaces the environment-based default that decides whether the
	 * behaviors page is built.
	 */
	public AbstractChartGraphDialog ( Container parent, boolean displayableFormatButton ) {
		super ( parent );
		this.parent = parent;
		this.behaviorsEnabled = displayableFormatButton;
		initialComponents ( );
		initialActions ( );
		initialBehaviorsPanel ( );
	}

	public AbstractChartGraphDialog ( Container parent ) {
		super ( parent );
		this.parent = parent;
		initialComponents ( );
		initialActions ( );
		initialBehaviorsPanel ( );
	}

	protected abstract void initialComponents ( );

	protected abstract void initialActions ( );

	@Override
	public void initialPanels ( ) {
		// The fill panel is created for every dialog because the pattern button and
		// getSelectedSeriesPattern use it, but the stock dialog does not add it as a page.
		formatFillPanel = new ChartFormatFillPanel ( dialog.getContainer ( ) );
		if( !( this instanceof ChartFormatStockDialog ) )
			addPanel ( formatFillPanel.getPanel ( ) );
		// Must follow creation of formatFillPanel, whose fill sub-panel receives the button.
		addPatternListBtn ( );

		formatBorderPanel = new ChartFormatBorderPanel ( dialog.getContainer ( ) );
		// The border combo box is disabled; the panel is loaded later in setProperties with the
		// graph's contour pen.
		formatBorderPanel.cbBorder.setEnabled ( false );
		addPanel ( formatBorderPanel.getPanel ( ) );
		dataLabelPanel = new ChartFormatSeriesDataLabelPanel ( dialog.getContainer ( ) );
		addPanel ( dataLabelPanel.getPanel ( ) );

		// Shared scratch background: setProperties puts the contour pen in it for the border
		// panel, and setSelectedSeriesPattern puts a fill pattern in it for the fill panel.
		bkground = new ChartBackground ( );
	}

	private void initialBehaviorsPanel ( ) {
		// When disabled, behaviorsPanel stays null, which initBehaviorPanel checks.
		if ( behaviorsEnabled ) {
			behaviorsPanel = new ChartBehaviorsPanel ( dialog.getContainer ( ) );
			addPanel ( behaviorsPanel.getPanel ( ) );
		}
	}

	public void buildDataLabelPosition ( ) {
		// The list comes from the subclass and may be null, as in the 3D dialogs.
		dataLabelPanel.constructeDataLabelItem ( constructDataLabelPositionList ( ) );
	}

	/**
	 * Requires initialPanels to have run, because bkground and the panels are created there. For
	 * depth to load, setChartPlatform must already have supplied the platform; otherwise
	 * initUseDepth returns at once.
	 */
	public void setProperties ( ChartCoordinatePaperProperties properties ) {
		paperProperties = properties;
		graphProperties = paperProperties.getGraphProperties ( );

		buildDataLabelPosition ( );

		dataLabelPanel.setProperties ( properties );

		bkground.setPen ( graphProperties.getContourPen ( ) );
		bkground.setBorderStyle ( 4 );
		formatBorderPanel.setProperties ( bkground, false );

		// paneDepth stays null unless a subclass assigns it, so dialogs without a depth control
		// skip this.
		if( paneDepth != null )
			initUseDepth ( );
	}

	public ChartCoordinatePaperProperties getProperties ( ) {
		return paperProperties;
	}

	public int getType ( ) {
		return type;
	}

	/**
	 * Sets both the current and the original type.
	 *
	 * @param type
	 *            The type to set
	 */
	public void setType ( int type ) {
		oldType = type;
		this.type = type;
	}
	public int getOldType ( ) {
		return oldType;
	}

	public void setOldType ( int type ) {
		oldType = type;
	}
	public boolean isTypeChanged ( ) {
		return typeChanged;
	}

	@Override
	protected boolean prepareApply ( ) {

		// Example: setType(3) followed by a subclass assigning type = 5 leaves oldType at 3, so
		// typeChanged becomes true.
		if( oldType == type )
			typeChanged = false;
		else
			typeChanged = true;

		formatInfos = new ChartFormatInfos ( paperProperties, 0, null );
		// Without both the depth control and the UseDepth property, depth is left as it is.
		if( paneDepth != null && bUseDepth != null ) {

			String value = paneDepth.getCurrentValue ( ).toString ( );
			// State 0 holds a literal true/false, which is written to the graph while any formula
			// binding on UseDepth is cleared.
			if( paneDepth.getCurrentState ( ) == 0 ) {
				graphProperties.setUseDepth ( Boolean.valueOf ( value ) );
				bUseDepth.setChangeByObject ( null );
			}
			else {
				// In the formula state, an empty selection is handled like a literal value and
				// clears the binding; otherwise the formula name is bound to UseDepth and the
				// stored boolean is left untouched.
				if( value.equalsIgnoreCase ( "" ) ) {
					graphProperties.setUseDepth ( Boolean.valueOf ( value ) );
					bUseDepth.setChangeByObject ( null );
				}
				else
					bUseDepth.setChangeByObject ( value );
			}
		}

		return true;
	}

	public boolean isRelyAxisY2 ( ) {
		return relyAxisY2;
	}

	public void setRelyAxisY2 ( boolean relyAxisY2 ) {
		this.relyAxisY2 = relyAxisY2;
	}

	/**
	 * Sets the SelectedSeriesPattern.
	 *
	 * @param pattern
	 *            The SelectedSeriesPattern to set
	 */
	public void setSelectedSeriesPattern ( ChartFillPattern pattern ) {
		// The pattern goes through the shared bkground because the fill panel is loaded from a
		// ChartBackground.
		bkground.setPattern ( pattern );
		formatFillPanel.setProperties ( bkground );
	}

	/**
	 * Gets the SelectedSeriesPattern.
	 *
	 * @return the SelectedSeriesPattern
	 */
	public ChartFillPattern getSelectedSeriesPattern ( ) {
		return formatFillPanel.getChartFillPattern ( );
	}

	protected void addPatternListBtn ( ) {
		patternListBtn = new JButton ( "Color List..." );
		// setBounds only takes effect where the containing panel has no layout manager. The button
		// is added to every direct child panel named fillJPanel, ignoring case, and stays
		// unattached if there is none.
		patternListBtn.setBounds ( 97, 105, 103, 25 );
		Component[] components = formatFillPanel.getPanel ( ).getComponents ( );
		for( int i = 0; i < components.length; i++ ) {
			Component comp = components[i];
			if( comp instanceof JPanel && ( ( JPanel ) comp ).getName ( ).equalsIgnoreCase ( "fillJPanel" ) )
				( ( JPanel ) comp ).add ( patternListBtn );
		}

		// Created once per dialog and reused for every click; setPatternList and setChartPlatform
		// also configure it.
		patternListDialog = new ChartFormatFillPatternListDialog ( dialog.getContainer ( ), true, false );
		patternListBtn.addActionListener ( new ActionListener ( ) {

			@Override
			public void actionPerformed ( ActionEvent e ) {
				// Clones are taken before the list is changed, so the padding below repeats the
				// original patterns rather than edited ones.
				Vector patternVec = patternListDialog.getPatternList ( );
				int arrayLength = ( patternVec == null ) ? 0 : patternVec.size ( );
				ChartFillPattern[] oldPatterns = new ChartFillPattern[arrayLength];
				for( int i = 0; i < patternVec.size ( ); i++ ) {
					try {
						oldPatterns[i] = ( ChartFillPattern ) ( ( ChartFillPattern ) patternVec.get ( i ) ).clone ( );
					}
					catch( NullPointerException error ) {
						oldPatterns[i] = null;
					}
				}

				// An index inside the list has its entry replaced by the fill panel's current
				// pattern. Past the end, the list is padded by cycling the earlier patterns: with
				// 3 patterns and selectedIndex 4, entries 3 and 4 become copies of patterns 0 and
				// 1.
				if( selectedIndex < arrayLength )
					patternVec.set ( selectedIndex, formatFillPanel.getChartFillPattern ( ) );
				else {
					for( int i = arrayLength; i <= selectedIndex; i++ ) {
						patternVec.add (
								oldPatterns[i % oldPatterns.length] );
					}
				}
				patternListDialog.setPatternList ( patternVec, selectedIndex );
				patternListDialog.show ( );
				// Only when the dialog closes with OK does its chosen pattern become the series
				// fill; patternListRefresh reports the same flag to callers.
				if( patternListDialog.isOk )
					formatFillPanel.setChartFillPattern ( patternListDialog.getFillPattern ( ) );

			}
		} );
	}

	public void setPatternList ( Vector ptVector, int index ) {
		// The index is stored before the automatic color is picked, because
		// getSelectedAutomaticColor reads it.
		selectedIndex = index;
		patternListDialog.setPatternList ( ptVector, index );

		// Automatic colors come from the default pattern set, not from ptVector.
		ChartFillPattern[] patterns =
				JetChartPropertyValues.mapPatterns ( JetChartPropertyValues.getDefaultPatternString ( ) );
		formatFillPanel.setFillAutomaticColor ( getSelectedAutomaticColor ( patterns ) );
		patternListDialog.setDefaultAutomaticColors ( buildAutomaticColors ( patterns ) );
	}

	private Color getSelectedAutomaticColor ( ChartFillPattern[] patterns ) {
		ChartFillPattern p;
		// Indexes past the default set wrap around: with 8 default patterns, index 10 uses pattern
		// 2.
		if( this.selectedIndex < patterns.length )
			p = patterns[this.selectedIndex];
		else
			p = patterns[this.selectedIndex % patterns.length];
		return getDefaultAutomicColor ( p );
	}

	private Vector buildAutomaticColors ( ChartFillPattern[] patterns ) {
		Vector v = new Vector ( );
		// insertElementAt with ascending i appends, so the array order is kept.
		for( int i = 0; i < patterns.length; i++ )
			v.insertElementAt ( patterns[i], i );
		return getDefaultAutomicColorList ( v );
	}

	public Vector getPatternList ( ) {
		return patternListDialog.getPatternList ( );
	}

	public void initBehaviorPanel ( Vector ref, ViewMediator mediator, String curValue ) {
		// Nothing is built when behaviors are disabled, which leaves behaviorsTable null so
		// getEventToActions returns null.
		if ( !behaviorsEnabled || behaviorsPanel == null )
			return;
		DataOwnerProviderFactory factory = DataOwnerProviderFactory.factory ( );
		factory.setChartType ( 1 );
		behaviorsTable = new BehaviorsTable ( dialog.getContainer ( ), factory.getProvider ( jetPlatform ), mediator, true );
		// The events offered are those the text renderer supports; the data provider comes from
		// jetPlatform as set by setChartPlatform.
		behaviorsTable.initEventTable ( ( new JetRptTextRender ( ) ).getSupportEventTypes ( ), ref );
		behaviorsPanel.getPanel ( ).setLayout ( new BorderLayout ( 5, 7 ) );
		behaviorsPanel.getPanel ( ).add ( behaviorsTable, BorderLayout.CENTER );
		JLabel hint = new JLabel ( "Current Value:" + curValue );
		behaviorsPanel.getPanel ( ).add ( hint, BorderLayout.SOUTH );
	}

	protected JetRptChartPlatform		jetPlatform;

	public void setChartPlatform ( JetRptChartPlatform platform ) {
		jetPlatform = platform;
		// A conditional fill panel also receives the current type, so setType must come first for
		// it to see the right value.
		if( formatFillPanel instanceof ChartFormatConditionalFillPanel ) {
			( ( ChartFormatConditionalFillPanel ) formatFillPanel ).setChartPlatform ( platform, getType ( ) );
		}
		else
			formatFillPanel.setChartPlatform ( platform );
		// The pattern list dialog exists only after initialPanels has run.
		if( patternListDialog != null )
			patternListDialog.setChartPlatform ( platform );

	}

	public void setChartValProperty ( ChartValProperty chartValProp ) {
		formatFillPanel.setChartValProperty ( chartValProp );
	}

	public boolean patternListRefresh ( ) {
		return patternListDialog.isOk;
	}

	public void setChartDataObjectIndex ( int index ) {
		this.dataLabelPanel.setChartDataObjectIndex ( index );
	}

	protected abstract List constructDataLabelPositionList ( );

	public void setFormulaToCombo ( JetObject field, int filterId, PropertyEditor editor ) {
		setFormulaToCombo ( field, filterId, editor.getFxChooser ( ) );
	}

	public void setFormulaToCombo ( JetObject field, int filterId, JComboBox combo ) {
		// Names are upper-cased as they enter the model, and the cast needs the combo to use a
		// DefaultComboBoxModel.
		Vector formulas = DataCachedInfo.getFomulasForEditor ( field, filterId );
		DefaultComboBoxModel comboModel = ( DefaultComboBoxModel ) combo.getModel ( );
		comboModel.removeAllElements ( );
		for( int i = 0; i < formulas.size ( ); i++ )
			comboModel.addElement ( ( ( String ) formulas.get ( i ) ).toUpperCase ( ) );
		// Registering filterId lets createFormula later check a new formula's SQL type against the
		// property type of this combo.
		combo.addItemListener ( this );
		registTypeForComponent ( combo, filterId );
	}

	@Override
	public void itemStateChanged ( ItemEvent itemEvent ) {
		// Formula creation starts only when the create item is selected in a CustomComboBox; other
		// selections and deselection events pass through.
		if( itemEvent.getStateChange ( ) == ItemEvent.SELECTED ) {
			if( itemEvent.getSource ( ) instanceof CustomComboBox ) {
				CustomComboBox cc = ( CustomComboBox ) itemEvent.getSource ( );
				if( "<Create Formula>".equalsIgnoreCase ( cc.getSelectedItem ( ).toString ( ) ) ) {
					if( parent == null )
						return;
					String formulaName = createFormula ( field, cc );
					if( formulaName == null ) {
						// A cancelled or unsuitable formula resets the selection, so the create
						// item does not stay selected.
						cc.setSelectedItem ( "" );
						return;
					}
					// The name is added only when missing, so no duplicate entry appears.
					// Selecting it raises another SELECTED event, which passes through because it
					// is not the create item.
					if( !containsElement ( cc.getModel ( ), formulaName ) )
						cc.addItem ( formulaName );
					cc.setSelectedItem ( formulaName );
				}
			}
		}
	}

	/**
	 * Lets the user create a new formula; returns its name when its SQL type
	 * suits the property type registered for the combo box, otherwise null.
	 */
	private String createFormula ( JetObject field, CustomComboBox cc ) {
		JetObject fo = field;
		JetUQueriable currencyUQueriable = null;
		if( fo != null ) {
			currencyUQueriable = DesignerWrapAPI.getUQueriableByRptObject ( fo );
		}
		// A formula needs a queriable resolved from the report object; without one the user is not
		// prompted.
		if( currencyUQueriable == null )
			return null;
		final InputFormulaNameDialog dlg = new InputFormulaNameDialog ( parent, currencyUQueriable.getDatabase ( ), ( JDesgResource.getMessage ( "INPUT_FORMULA_NAME" ) ), ( JDesgResource.getMessage ( "FORMULA_NAME" ) + ": " ), ( JDesgResource.getMessage ( "CAT_TYPE_FORMULA" ) ) );
		dlg.show ( );
		if( dlg.isClickOK ( ) ) {
			String sNewFmlName = dlg.getName ( );
			DataBuilderImpl builder = new DataBuilderImpl ( );
			// The formula is added to the database under the chosen name with empty content and
			// then opened in the editor.
			final JetUFormula formula = builder.addFormula ( currencyUQueriable.getDatabase ( ), sNewFmlName, "", "" );
			EditFormulaDialog dialog = null;
			if( parent instanceof JDialog )
				dialog = new EditFormulaDialog ( ( JDialog ) parent, currencyUQueriable, formula, false, false );
			else
				dialog = new EditFormulaDialog ( ( JFrame ) parent, currencyUQueriable, formula, false, false );
			dialog.show ( );

			// Saving without pressing OK also counts, and the formula is then listed in the
			// catalog resource.
			if( dialog.isClickOK ( ) || dialog.isSaved ( ) ) {
				QryFormulasResource qryFme = new QryFormulasResource ( currencyUQueriable );
				qryFme.getElementResource ( );
				qryFme.addFormula ( formula );
				// typeMap gives the filterId registered for this combo, and PROPTYPE maps it to a
				// property type.
				int type = ( ( Integer ) ObjPropConstants.PROPTYPE.get ( typeMap.get ( cc ) ) ).intValue ( );
				switch ( type ) {
					case 2:
						// Property type 2 accepts numeric SQL types: NUMERIC through DOUBLE (2 to
						// 8, which covers DECIMAL, INTEGER, SMALLINT, FLOAT and REAL) plus TINYINT
						// and BIGINT (-6 and -5).
						if( formula.getSqlType ( ) >= java.sql.Types.NUMERIC && formula.getSqlType ( ) <= java.sql.Types.DOUBLE ||
								formula.getSqlType ( ) >= java.sql.Types.TINYINT && formula.getSqlType ( ) <= java.sql.Types.BIGINT ) {
							return sNewFmlName;
						}
						break;
					default:
						// A VARCHAR property accepts any of the three character types; every other
						// property type needs an exact SQL type match.
						if( type == java.sql.Types.VARCHAR ) {
							if( formula.getSqlType ( ) == java.sql.Types.VARCHAR || formula.getSqlType ( ) == java.sql.Types.CHAR || formula.getSqlType ( ) == java.sql.Types.LONGVARCHAR )
								return sNewFmlName;
						}
						else if( type == formula.getSqlType ( ) )
							return sNewFmlName;
				}
			}
		}
		// Reached when the name dialog or the editor is cancelled, or when the formula's type does
		// not suit the property.
		return null;
	}

	private boolean containsElement ( ComboBoxModel model, String elem ) {
		boolean findElement = false;
		for( int i = 0; i < model.getSize ( ); i++ ) {
			if( model.getElementAt ( i ).equals ( elem ) ) {
				findElement = true;
				break;
			}
		}
		return findElement;
	}

	/**
	 * Maps each registered combo box to its filterId; setFormulaToCombo fills it and createFormula
	 * reads it.
	 */
	protected HashMap	typeMap			= new HashMap ( );
	protected void registTypeForComponent ( Component comp, int type ) {
		typeMap.put ( comp, new Integer ( type ) );
	}
	//for using depth support
	protected BooleanComboBoxPanel	paneDepth		= null;
	/**
	 * bUseDepth is the paper's UseDepth property; bOldUseDepth holds the same object reference
	 * taken in initUseDepth.
	 */
	protected JetBoolean			bUseDepth		= null, bOldUseDepth = null;
	/**
	 * Report object that createFormula uses to find the queriable; initUseDepth sets it to the
	 * paper.
	 */
	protected JetObject				field;

	protected void initUseDepth ( ) {
		// Without a platform or a UseDepth property, the depth control is left unloaded.
		if( jetPlatform != null ) {
			bUseDepth = ( JetBoolean ) jetPlatform.getPaper ( ).getPropertyByName ( "UseDepth" );
			if( null == bUseDepth )
				return;
			bOldUseDepth = bUseDepth;
		}
		else
			return;

		field = jetPlatform.getPaper ( );
		// filterId 1 both selects the cached formulas for the depth combo and is recorded as the
		// combo's property type.
		setFormulaToCombo ( jetPlatform.getPaper ( ), 1, paneDepth );
		int currentState = 0;

		// In web report or Lc environments the formula toggle button is hidden and the control
		// stays in literal state 0. Elsewhere, a formula bound to UseDepth switches it to state 1
		// and shows the formula name upper-cased.
		if( ReportCapability.isWebReport ( ) || ReportCapability.isLcEnv ( ) ) {
			paneDepth.getButton ( ).setVisible ( false );
		} else if( bUseDepth.isChangeByOther ( ) ) {
			paneDepth.switchTo ( 1 );
			paneDepth.setCurrentValue ( 1, bUseDepth.getChangeByObject ( ).toString ( ).toUpperCase ( ) );
			currentState = 1;
		}

		// The boolean is normalized: a null value and any value other than true, ignoring case,
		// both show as false.
		if( bUseDepth.getValue ( ) != null )
			paneDepth.setCurrentValue ( currentState, bUseDepth.getValue ( ).toString ( ).equalsIgnoreCase ( "true" ) ? "true" : "false" );
		else
			paneDepth.setCurrentValue ( currentState, "false" );
	}

	/**
	 * Sets the alpha of the pattern's base color to 0 on the passed pattern itself, then returns
	 * that color: the plain color, the gradient's start color or the texture's foreground. Any
	 * other pattern type, and null, gives null.
	 */
	public Color getDefaultAutomicColor ( ChartFillPattern pattern ) {

		if( pattern instanceof ChartColorPattern ) {
			( ( ChartColorPattern ) pattern ).setAlpha ( 0 );
			return ( ( ChartColorPattern ) pattern ).getColor ( );
		}
		else if( pattern instanceof ChartGradientPattern ) {
			( ( ChartGradientPattern ) pattern ).getStartColor ( ).setAlpha ( 0 );
			return ( ( ChartGradientPattern ) pattern ).getStartColor ( ).getColor ( );
		}
		else if( pattern instanceof ChartTexturePattern ) {
			( ( ChartTexturePattern ) pattern ).getForeground ( ).setAlpha ( 0 );
			return ( ( ChartTexturePattern ) pattern ).getForeground ( ).getColor ( );
		}
		else
			return null;
	}

	public Vector getDefaultAutomicColorList ( Vector vec ) {
		Vector defaultVec = new Vector ( );
		for( int i = 0; i < vec.size ( ); i++ ) {
			// One entry per pattern in the same order; an entry is null wherever
			// getDefaultAutomicColor gives null.
			defaultVec.add ( getDefaultAutomicColor ( ( ChartFillPattern ) vec.get ( i ) ) );
		}
		return defaultVec;
	}

	public Vector getEventToActions ( ) {
		// Stays null until initBehaviorPanel has built the table.
		return ( behaviorsTable == null ) ? null : behaviorsTable.convertRenderAction ( );
	}

	public void setCurShowValueDis ( String[] currentDis ) {
		formatFillPanel.setCurValueDis ( currentDis );
	}

	public ChartFormatConditionalFillPanel getFormatFillPanel ( ) {
		// Null when the fill panel is the plain kind, so callers must check before using it.
		if( formatFillPanel instanceof ChartFormatConditionalFillPanel )
			return ( ChartFormatConditionalFillPanel ) formatFillPanel;
		return null;
	}

}
