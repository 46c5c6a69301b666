// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbDouble extends DbValue {

	private double value;

	public double get() {
		return value;
	}
}
