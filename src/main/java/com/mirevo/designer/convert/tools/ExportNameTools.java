package com.mirevo.designer.convert.tools;

import java.util.StringTokenizer;

public final class ExportNameTools {
	public static final String MID = "_";
	
	/**
	 * Based on the current model file name and the current report name.
	 */
    public static String getExportNameNoWithExt()
    {
    	String modelFileName = FileResource.getOnlyFileName(DataInfo.getCurModelFileName());
    	String currentName = DataInfo.getCurReport().getDisplayName() != null ? DataInfo.getCurReport().getDisplayName() : DataInfo.getCurReport()
				.getInstName();

		// Joined as "modelFile_reportName", using the report's instance name when it has no
		// display name.
		String exportNameNoWithExt = modelFileName + MID+ currentName;

		// collapse runs of whitespace into single spaces
		StringTokenizer tokens = new StringTokenizer(exportNameNoWithExt);
		String tempName = "";
		while (tokens.hasMoreTokens()) {
			tempName = tempName + tokens.nextToken() + " ";
		}
		exportNameNoWithExt = tempName.trim();

		return exportNameNoWithExt;
    }
}
