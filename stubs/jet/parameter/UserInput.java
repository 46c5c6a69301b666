// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter;

import java.util.Date;

public interface UserInput {

	public String getUserInput();

	public boolean isExpression();

	public String getExpressionName();

	public Date getSelectedDate();
}
