// Stand-in for the report engine's fax export; the engine is not part of this project.
package jet.report.fax;

public class FaxException extends Exception {
}
