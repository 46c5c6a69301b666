// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbDateTime extends DbValue {

	private long value;

	public void set(long value) {
		this.value = value;
	}

	public long get() {
		return value;
	}
}
