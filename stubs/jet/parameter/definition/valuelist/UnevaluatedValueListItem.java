// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.definition.valuelist;

import java.util.Date;

import jet.parameter.UserInput;

public class UnevaluatedValueListItem implements UserInput {

	private String userInput;
	private boolean expression;
	private String expressionName;
	private Date selectedDate;

	public UnevaluatedValueListItem(String userInput) {
		this.userInput = userInput;
	}

	public UnevaluatedValueListItem(String userInput, boolean expression, String expressionName, Date selectedDate) {
		this.userInput = userInput;
		this.expression = expression;
		this.expressionName = expressionName;
		this.selectedDate = selectedDate;
	}

	public String getUserInput() {
		return userInput;
	}

	public boolean isExpression() {
		return expression;
	}

	public String getExpressionName() {
		return expressionName;
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public String toString() {
		return userInput;
	}
}
