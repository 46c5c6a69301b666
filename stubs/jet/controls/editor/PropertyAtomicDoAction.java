// Stand-in for the report engine's property editing support; the engine is not part of this project.
package jet.controls.editor;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.reportset.*;
import jet.ireport.*;

public class PropertyAtomicDoAction {
}
