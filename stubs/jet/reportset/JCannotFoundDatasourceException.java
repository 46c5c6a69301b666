// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.ireport.*;

public class JCannotFoundDatasourceException extends Exception {
    public JCannotFoundDatasourceException() {
    }

    public JCannotFoundDatasourceException(String message) {
        super(message);
    }
}
