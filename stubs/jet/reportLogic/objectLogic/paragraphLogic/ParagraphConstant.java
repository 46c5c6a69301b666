// Stand-in for the report engine's paragraph constants; the engine is not part of this project.
package jet.reportLogic.objectLogic.paragraphLogic;

public class ParagraphConstant {
    public static final int SINGLE_LINE_SPACING = 1;
}
