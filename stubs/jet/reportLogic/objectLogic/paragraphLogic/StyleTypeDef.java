// Stand-in for the report engine's paragraph style property names; the engine is not part of this project.
package jet.reportLogic.objectLogic.paragraphLogic;

/**
 * Names of the character style properties of a paragraph, by index.
 */
public class StyleTypeDef {
    public static final String[] TYPE_NAME = {"FontFace", "Bold", "Italic", "FontSize", "Background",
            "Foreground", "UnderlineColor", "StrikethroughColor", "Underline", "UnderlineStyle",
            "Strikethrough", "StrikethroughStyle", "Shadow", "Script"};
}
