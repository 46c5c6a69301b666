// Stand-in for the report engine's property names; the engine is not part of this project.
package jet.naming;

public class EnumerationConstant
{
    // The alignment names are the ones the designer's own code sets and tests for ("Left",
    // "Right", "Center" and "Justify" by the toolbar buttons, vertical "Center" as the default
    // at index 0), in the order its alignment codes read them (ConvertTools.convertHVToAlign).
    public static final String[] ALIGNMENT_HOR_STR_NAMES = {"Left", "Right", "Center", "Justify"};
    public static final String[] ALIGNMENT_VER_STR_NAMES = {"Center", "Top", "Bottom"};
    // The engine's other enumeration names are not part of this project: placeholders made from
    // the table name and the index, as many as the designer reads.
    public static final String[] BG_FILL_NAMES = PropertyNameConstant.placeholders("BackgroundFill", 4);
    public static final String[] EXPORT_FORMAT_STR_NAMES = PropertyNameConstant.placeholders("ExportFormat", 11);
    public static final String[] GRADIENTSTYLE_STR_NAMES = PropertyNameConstant.placeholders("GradientStyle", 0);
    public static final String[] IMAGELAYOUT_STR_NAMES = PropertyNameConstant.placeholders("ImageLayout", 0);
    public static final String[] MEDIA_TYPE_NAME = PropertyNameConstant.placeholders("MediaType", 0);
    public static final String[] SCALING_MODE_STRNAME = PropertyNameConstant.placeholders("ScalingMode", 5);
    // The special field names by their codes, as the designer names them (SpecialFieldBuilder,
    // TransferSystemField); code 0 has none.
    public static final String[] SYSTEM_FIELD_TYPE = {null, "UserName", "PrintDate", "PrintTime", "FetchDate",
            "FetchTime", "ModifiedDate", "ModifiedTime", "RecordNumber", "GroupName", "GroupNumber", "TotalGroupNumber",
            "PageNumber", "TotalPageNumber", "SQLStatement", "TaskID", "PageNofM", "TotalRecords", "TotalFetchedRecords",
            "GlobalPageNumber", "GlobalTotalPageNumber", "GlobalPageNofM"};
    public static final String[] TEXTURESTYLE_STR_NAMES = PropertyNameConstant.placeholders("TextureStyle", 0);
}
