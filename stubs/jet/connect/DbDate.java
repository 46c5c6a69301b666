// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbDate extends DbDateTime {
}
