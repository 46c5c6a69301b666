package jet.client.api;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Vector;
import jet.client.api.misc.JReportClientRunner;
import jet.cs.CSUtil;

/**
 * Static helpers that build an export list for a report URL, download it to the given local paths
 * and return per-export failure flags. The overloads differ only in how many options they accept.
 * Shorter forms fill the rest with fixed defaults and call a longer form.
 */
public class JRClient extends BaseJRClient {

	/**
	 * Exports a temporary result to the local paths given, one path per output format. The URL
	 * comes from makeViewTempResultURL(address, tempId). The returned array comes from
	 * getExportFailedIDs on the list built for this call.
	 */
	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		// The single char delimiter is widened to a one-character String, for example ',' becomes
		// ",".
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		// download runs after the failure flags are taken, and removal follows it, so the list is
		// still present while files are fetched.
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Adds xsl_template, is_wordwrap, sXsdFile and is_excel2003 to the first overload.
	 * is_only_data is accepted here, but this argument list does not include it.
	 */
	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003 ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003 );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download(exportList);
		JReportClientRunner.removeExportList(exportList);
		return exportFailedIDs;
	}

	/**
	 * Adds toc_pdf, drilldown_pdf and pixelperinch to the previous overload.
	 */
	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch);
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Adds the text and office options. The trailing null fills the final getExportList argument.
	 */
	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch, boolean isSingleText, int textPageMode, boolean isUseOfficeLtd, boolean isAutoFormatCSV, boolean isRelaseTabWindow) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch, isSingleText, textPageMode, isUseOfficeLtd, isAutoFormatCSV, isRelaseTabWindow, null);
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Table-driven variant of exportTempResult. Each option is read from params under a "jrs."
	 * key, and absent entries fall back to the default given beside each lookup. The PDF
	 * encryption, signing and chart-format options are reachable only through this method.
	 */
	public static boolean[] exportTempResultEx(String address, String tempId, Hashtable params, boolean pdf_sign) throws MalformedURLException, IOException, JRResponseException {

		// 预览结果URL
		String viewURL = makeViewTempResultURL( address, tempId );
		// Every value in params must be a String (or absent); any other type makes these casts
		// throw ClassCastException. A null params table fails here with NullPointerException.
		// Missing path keys leave that path null.
		String rstPath = ( String ) params.get( "jrs.rst" );
		String htmlPath = ( String ) params.get( "jrs.html" );
		String pdfPath = ( String ) params.get( "jrs.pdf" );
		String txtPath = ( String ) params.get( "jrs.text" );
		String excelPath = ( String ) params.get( "jrs.excel" );
		String psPath = ( String ) params.get( "jrs.ps" );
		String rtfPath = ( String ) params.get( "jrs.rtf" );
		String xmlPath = ( String ) params.get( "jrs.xml" );
		// CSUtil.getBoolean falls back to the second argument when the entry is absent. Here an
		// absent entry gives true.
		boolean is_norm_txt = CSUtil.getBoolean( ( String ) params.get( "jrs.is_norm_txt" ), true );
		boolean is_repeat = CSUtil.getBoolean( ( String ) params.get( "jrs.is_repeat" ), false );
		String jrsDelimiter = ( String ) params.get( "jrs.delimiter" );
		boolean is_multi_files = CSUtil.getBoolean( ( String ) params.get( "jrs.is_multi_files" ), true );

		boolean is_applet_chart = CSUtil.getBoolean( ( String ) params.get( "jrs.is_applet_chart" ), false );
		boolean has_hyperlink = CSUtil.getBoolean( ( String ) params.get( "jrs.has_hyperlink" ), true );
		boolean has_page_number = CSUtil.getBoolean( ( String ) params.get( "jrs.has_page_number" ), true );
		boolean use_table = CSUtil.getBoolean( ( String ) params.get( "jrs.use_table" ), false );
		boolean relative_font = CSUtil.getBoolean( ( String ) params.get( "jrs.relative_font_size" ), false );
		// CSUtil.parseInt falls back to the second argument when the entry is absent. An absent
		// browser entry gives 0.
		int web_browser = CSUtil.parseInt( ( String ) params.get( "jrs.web_browser" ), 0 );
		boolean drill_down = CSUtil.getBoolean( ( String ) params.get( "jrs.drilldown" ), false );
		boolean no_margin_html = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_html" ), false );
		boolean is_dhtml = CSUtil.getBoolean( ( String ) params.get( "jrs.is_dhtml" ), false );
		// Absent width or height entries both become -1.
		int udchar_width = CSUtil.parseInt( ( String ) params.get( "jrs.udchar_width" ), -1 );
		int udchar_height = CSUtil.parseInt( ( String ) params.get( "jrs.udchar_height" ), -1 );
		boolean no_margin_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_pdf" ), false );
		boolean no_margin_ps = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_ps" ), false );
		boolean no_margin_rtf = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_rtf" ), false );
		boolean print_mode_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.print_mode_pdf" ), false );
		// The image quality comes from "jrs.compress_image_pdf" and defaults to 20 when absent.
		int pdf_image_quality = CSUtil.parseInt( ( String ) params.get( "jrs.compress_image_pdf" ), 20 );
		boolean is_only_data = CSUtil.getBoolean( ( String )params.get( "jrs.is_only_data" ), true);

		boolean hasQuote = CSUtil.getBoolean( ( String ) params.get( "jrs.is_quotemark" ), false );
		boolean hasheadfoot = CSUtil.getBoolean( ( String ) params.get( "jrs.hasHeadFoot" ), false );
		boolean gif_transparent_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.gif_transparent_pdf" ), false );
		boolean txt_compress = CSUtil.getBoolean( ( String ) params.get( "jrs.txt_compress" ), false );
		// Word wrap is an int, not a boolean, and defaults to 0.
		int is_wordwrap = CSUtil.parseInt( ( String ) params.get( "jrs.is_wordwrap" ), 0 );
		String sXsdFile = ( String ) params.get( "jrs.xsdfile" );
		// The "jrs.excel2000" entry is what fills is_excel2003.
		boolean is_excel2003 = CSUtil.getBoolean( ( String ) params.get( "jrs.excel2000" ), false );
		boolean toc_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.toc_pdf" ), false );
		boolean drilldown_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.drilldown_pdf" ), false );
		// "jrs.html_resolution" feeds pixelperinch and defaults to -1.
		int pixelperinch = CSUtil.parseInt( ( String ) params.get( "jrs.html_resolution" ), -1 );
		// This is one of the few options that default to true, along with is_norm_txt,
		// is_multi_files, has_hyperlink, has_page_number and is_only_data.
		boolean isSingleText = CSUtil.getBoolean(( String ) params.get( "jrs.txt_windows" ),true);
		int textPageMode =CSUtil.parseInt( ( String ) params.get( "jrs.text_overflow" ), 0);
		boolean isUseOfficeLtd = CSUtil.getBoolean(( String ) params.get( "jrs.has_shapes" ),false);
		boolean isAutoFormatCSV = CSUtil.getBoolean(( String ) params.get( "jrs.is_csv" ),false);
		boolean isRelaseTabWindow = CSUtil.getBoolean(( String ) params.get( "jrs.is_tab" ),false);
		// The PDF password and the entries below are passed through unchanged as Strings or parsed
		// ints. Missing String entries stay null.
		String password = ( String ) params.get( "jrs.password_pdf" );

        //是否为加密PDF
        boolean isEncrypt = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_encrypt" ), false );

        //加密PDF所需的内容
        boolean isSign = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_sign" ), false );
        boolean isCompatibitly = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_compatibitly" ), false );
        String permissionPwd = ( String ) params.get( "jrs.pdf_permis_pasw" );
        // The print and change permission levels are ints defaulting to 0. The copy and access
        // flags default to false.
        int printAllow = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_printallow" ), 0 );
        int chgAllow = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_changallow" ), 0 );
        boolean enableCopy = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_check_enablecopy" ), false );
        boolean enableAccess = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_check_enableaccess" ), false );     
        // The sign method defaults to 0. The key store path and its password are read as plain
        // table entries.
        int signMethod = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_sign_method" ), 0 );
        String keyStoreFile = ( String ) params.get( "jrs.pdf_digital_path" );
        String keyStorePassword = ( String ) params.get( "jrs.pdf_user_pasw" );
        String reason = ( String ) params.get( "jrs.pdf_document_reson" );
        String location = ( String ) params.get( "jrs.pdf_location" );
        String contact = ( String ) params.get( "jrs.pdf_contact_inf" );
        
        //图表导出格式
        int formatGif = CSUtil.parseInt( ( String ) params.get( "jrs.format_chart" ), -1 );
		// The result of this lookup is not assigned and is not passed to getExportList.
		CSUtil.getBoolean( ( String ) params.get( "jrs.is_xml_multi_files" ), false );
		// Unlike the fixed-argument overloads, the delimiter goes through as the raw table String,
		// so it can be null or longer than one character. The pdf_sign argument and the
		// "jrs.pdf_sign" entry (isSign) are passed as two separate values.
		Vector exportList = JReportClientRunner.getExportList( viewURL, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, jrsDelimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udchar_width, udchar_height, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch,isSingleText,textPageMode, isUseOfficeLtd, isAutoFormatCSV, isRelaseTabWindow, password , isEncrypt , isSign , isCompatibitly , permissionPwd , printAllow , 
        		chgAllow , enableCopy , enableAccess , signMethod , keyStoreFile , keyStorePassword , reason , location , contact , formatGif );
		// As in every overload, the failure flags are read from the list before download and
		// removal. The list must still exist when download runs, so removeExportList comes last.
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
		
	}

	/**
	 * Delegates to the overload ending in gif_transparent_pdf. It fixes print_mode_pdf=false and
	 * pdf_image_quality=-1, and sets hasheadfoot and gif_transparent_pdf to true.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean is_only_data, boolean hasQuote ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, hasQuote, true, true );
	}

	/**
	 * Delegates to the overload ending in hasheadfoot. It fixes print_mode_pdf=false and
	 * pdf_image_quality=-1, and sets hasQuote and hasheadfoot to true.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean is_only_data ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, true, true );
	}

	/**
	 * Delegates to the overload ending in txt_compress. It inserts is_dhtml=false after
	 * no_margin_html and passes txt_compress=false.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, false, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, false );
	}

	/**
	 * Delegates to the overload ending in gif_transparent_pdf, passing false for it.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, hasQuote, hasheadfoot, false );
	}

	/**
	 * Delegates to the overload ending in pdf_sign. It inserts is_dhtml=false and passes
	 * pdf_sign=false. The other arguments pass through in order.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, false, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, false );
	}

	/**
	 * Exports a versioned report to the local paths given. The URL comes from
	 * makeViewVersionURL(address, reportURI). The list-building, download and removal steps are
	 * the same as in exportTempResult.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Same as the previous overload, but without pdf_sign in the argument list.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Shortest rtf-bearing form. It delegates to the overload ending in pdf_image_quality and
	 * fills no_margin_html=false, udchar width/height=-1, the three no-margin flags=false,
	 * print_mode_pdf=false and pdf_image_quality=-1.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, null, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, false, -1, -1, false, false, false, false, -1 );
	}

	/**
	 * Delegates to the overload ending in pdf_image_quality, adding print_mode_pdf=false and
	 * pdf_image_quality=-1.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1 );
	}

	/**
	 * Delegates to the overload ending in gif_transparent_pdf. It passes xmlPath=null,
	 * is_only_data=false, hasQuote=false, hasheadfoot=true and gif_transparent_pdf=true.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, null, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, false, false, true, true );
	}

	/**
	 * Takes no rtf or xml path. It delegates to the overload ending in pdf_image_quality with
	 * use_table=false, relative_font=false, web_browser=0, drill_down=false, udchar
	 * width/height=-1, the margin and print flags false and pdf_image_quality=-1.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number ) throws MalformedURLException, IOException, JRResponseException {
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, null, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, false, false, 0, false, false, -1, -1, false, false, false, false, -1 );
	}

	/**
	 * Same option set as the second exportTempResult overload, but built on the version URL.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003 ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003 );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Same option set as the third exportTempResult overload, but built on the version URL.
	 */
	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

}
