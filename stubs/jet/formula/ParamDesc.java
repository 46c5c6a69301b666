// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.connect.DbValue;
import jet.exception.InvalidParameterException;
import jet.parameter.UserInput;
import jet.parameter.definition.ParameterDefinition;
import jet.parameter.runtime.ParameterRuntime;

public class ParamDesc implements Cloneable, java.io.Serializable {

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public String name;
	public String type;
	public String promptText;
	public String stringFormat;
	public boolean isStringNull;

	private String column;
	private Vector columns;
	private String format;
	private String prompt;
	private int beColumn;
	private int defaultIndex;
	private boolean distinct;
	private String dynamicTemplate;
	private boolean hideParameterWhenSingleValueReturn;
	private Vector importParams = new Vector();
	private String importSql;
	private boolean cascading;
	private boolean required;
	private String securityEntry;
	private Vector showValues = new Vector();
	private boolean useCurrentDate;
	private boolean useCurrentDateWhenBlank;
	private boolean allSelected;
	private boolean allowAll;
	private boolean allowTypeIn;
	private boolean allowUseExpression;
	private int whenOutOfRange;
	private boolean multipleValue;
	private String chainID;
	private String previousLevel;
	private String nextLevel;
	private boolean setAsParameter;
	private DbValue value;
	private Vector valueList;

	private ParameterDefinition definition = new ParameterDefinition();

	public ParamDesc(String name, String type, String column, Vector columns, Vector values, String format, int beColumn, int defaultIndex) {
		this(name, type, column, columns, values, format, beColumn, defaultIndex, false);
	}

	public ParamDesc(String name, String type, String column, Vector columns, Vector values, String format, int beColumn, int defaultIndex,
			boolean multipleValue) {
		this.name = name;
		this.type = type;
		this.column = column;
		this.columns = columns == null ? new Vector() : columns;
		this.valueList = values == null ? new Vector() : values;
		this.format = format;
		this.beColumn = beColumn;
		this.defaultIndex = defaultIndex;
		this.multipleValue = multipleValue;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public Vector getColumns() {
		return columns;
	}

	public void setColumns(Vector columns) {
		this.columns = columns;
	}

	public String getFormat() {
		return format;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public int getBeColumn() {
		return beColumn;
	}

	public void setBeColumn(int beColumn) {
		this.beColumn = beColumn;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public String getDynamicTemplate() {
		return dynamicTemplate;
	}

	public void setDynamicTemplate(String dynamicTemplate) {
		this.dynamicTemplate = dynamicTemplate;
	}

	public boolean isHideParameterWhenSingleValueReturn() {
		return hideParameterWhenSingleValueReturn;
	}

	public void setHideParameterWhenSingleValueReturn(boolean hideParameterWhenSingleValueReturn) {
		this.hideParameterWhenSingleValueReturn = hideParameterWhenSingleValueReturn;
	}

	public Vector getImportParams() {
		return importParams;
	}

	public void setImportParams(Vector importParams) {
		this.importParams = importParams;
	}

	public String getImportSql() {
		return importSql;
	}

	public void setImportSql(String importSql) {
		this.importSql = importSql;
	}

	public boolean isCascading() {
		return cascading;
	}

	public void setIsCascading(boolean cascading) {
		this.cascading = cascading;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getSecurityEntry() {
		return securityEntry;
	}

	public void setSecurityEntry(String securityEntry) {
		this.securityEntry = securityEntry;
	}

	public Vector getShowValues() {
		return showValues;
	}

	public void setShowValues(Vector showValues) {
		this.showValues = showValues;
	}

	public boolean isUseCurrentDate() {
		return useCurrentDate;
	}

	public void setUseCurrentDate(boolean useCurrentDate) {
		this.useCurrentDate = useCurrentDate;
	}

	public boolean isUseCurrentDateWhenBlank() {
		return useCurrentDateWhenBlank;
	}

	public void setUseCurrentDateWhenBlank(boolean useCurrentDateWhenBlank) {
		this.useCurrentDateWhenBlank = useCurrentDateWhenBlank;
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	public void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}

	public boolean isAllowAll() {
		return allowAll;
	}

	public void setAllowAll(boolean allowAll) {
		this.allowAll = allowAll;
	}

	public boolean isAllowTypeIn() {
		return allowTypeIn;
	}

	public void setAllowTypeIn(boolean allowTypeIn) {
		this.allowTypeIn = allowTypeIn;
	}

	public boolean allowUseExpression() {
		return allowUseExpression;
	}

	public void setAllowUseExpression(boolean allowUseExpression) {
		this.allowUseExpression = allowUseExpression;
	}

	public int getWhenOutOfRange() {
		return whenOutOfRange;
	}

	public void setWhenOutOfRange(int whenOutOfRange) {
		this.whenOutOfRange = whenOutOfRange;
	}

	public boolean isMultipleValue() {
		return multipleValue;
	}

	public String getChainID() {
		return chainID;
	}

	public String getPreviousLevel() {
		return previousLevel;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public boolean isSetAsParameter() {
		return setAsParameter;
	}

	public DbValue getValue() {
		return value;
	}

	public void set(DbValue value) {
		this.value = value;
	}

	public Vector getValues() {
		return valueList;
	}

	public void setValueList(Vector valueList) throws jet.exception.InvalidParameterException {
		this.valueList = valueList;
	}

	public Vector getValues(Locale locale) {
		return valueList;
	}

	public Vector getDisplayValues(Locale locale) {
		return valueList;
	}

	public Vector getDisplayLimit(Locale locale) {
		return new Vector();
	}

	public void setLimit(Vector limit, Locale locale) throws InvalidParameterException {
	}

	public void setValues(Vector values, Locale locale) throws jet.exception.InvalidParameterException {
		this.valueList = values;
	}

	public Vector getDefaultValues() {
		return new Vector();
	}

	public String getDefaultValue() {
		return null;
	}

	public Vector getReferedBy() {
		return new Vector();
	}

	public boolean isReferedBy() {
		return false;
	}

	public boolean isReferOther() {
		return false;
	}

	public boolean IsParameters() {
		return "Parameters".equals(type);
	}

	public boolean isColumnCal() {
		return false;
	}

	public boolean needLoadValueList() {
		return false;
	}

	public String getDataSource() {
		return null;
	}

	public ParameterDefinition getDefinition() {
		return definition;
	}

	public ParameterRuntime getParameterRuntime() {
		return null;
	}

	public String getLocalizedUserFormat(Locale locale) {
		return format;
	}

	public void setCascadingInfo(String chainID, String previousLevel, String nextLevel, boolean setAsParameter) {
		this.chainID = chainID;
		this.previousLevel = previousLevel;
		this.nextLevel = nextLevel;
		this.setAsParameter = setAsParameter;
	}

	public void check(String value, Locale locale) throws InvalidParameterException {
	}

	public String[] detectInvalidValues(String[] values, Locale locale) throws InvalidParameterException {
		return new String[0];
	}

	public void setValue(String value, Locale locale) throws InvalidParameterException {
	}

	public void setValue(String[] values, Locale locale) throws InvalidParameterException {
	}

	public void setValue(UserInput value, Timestamp time, Locale locale) throws InvalidParameterException {
	}

	public void setValue(UserInput[] values, Timestamp time, Locale locale) throws InvalidParameterException {
	}

	public DbValue getDynamicValue(long time, Locale locale) {
		return null;
	}

	public String getDisplayValue(DbValue value, Locale locale) {
		return null;
	}

	public String[] getMultiDisplayValue(fArray value, Locale locale) {
		return null;
	}

	public void addReferParamToVsortParams(Hashtable params, Hashtable sorted, Vector sortedNames) {
	}

	public static Vector changedHashToVector(Hashtable params) {
		return new Vector(params.values());
	}

	public static Hashtable changedVectorToHash(Vector params) {
		Hashtable result = new Hashtable();
		for (int i = 0; i < params.size(); i++) {
			ParamDesc desc = (ParamDesc) params.elementAt(i);
			result.put(desc.getName(), desc);
		}
		return result;
	}

	public static void getFirstLevelParam(Hashtable params) {
	}

	public static void getFirstShowParamDescs(Hashtable params, Vector showParams, ParamDesc param, String value) {
	}

	public static void getRelatedParamDescsByParam(Hashtable params, Vector related, ParamDesc param) {
	}

	public static String[] splitValue(String value) {
		return new String[0];
	}
}
