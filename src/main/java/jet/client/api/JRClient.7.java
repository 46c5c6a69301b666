package jet.client.api;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.security.Provider;
import java.security.Security;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import jet.JCliResource;
import jet.client.api.misc.DownloadNodeInfo;
import jet.client.api.misc.JReportClientRunner;
import jet.cs.CSUtil;
import jet.util.EncodingSupport;

/**
 *  提供对外的Java API函数。<br>
 *  <div class=ZH-CN>
 *  JReport API函数列举： 包含所有对外API接口的定义。
 *  </DIV>
 *  <div class=EN-US>
 *  JReport API function list:	Provides all API interface functions for external use.
 *  </DIV>
 *  @see BaseJRClient
 */
public class JRClient extends BaseJRClient {

    /**
     * 信息候选项。<br>
     * 标识信息模式。
     */
    private final static int INFO = 0;

    /**
     * <div class=ZH-CN>
     * <p>该API是Jview到JReport服务器的文档版本导出格式。命令主要完成服务器中文档版本生成操作，在Jview前打开版本文档导出 接口中，导出格式都为该接口。只对于查询文档版本文件存盘改格式为无效，是专门针对查询文件存盘的一个接口。</p>
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param rptName <div class="ZH-CN">报表模板名称。</div><div class="EN-US"></div>
     * @param rstPrefix <div class="ZH-CN">JRS文件开头名称。</div><div class="EN-US"></div>
     * @param isHtml <div class="ZH-CN">是否HTML。</div><div class="EN-US"></div>
     * @param isPDF <div class="ZH-CN">是否PDF。</div><div class="EN-US"></div>
     * @param isText <div class="ZH-CN">是否TEXT。</div><div class="EN-US"></div>
     * @param isExcel <div class="ZH-CN">是否Excel。</div><div class="EN-US"></div>
     * @param isPS <div class="ZH-CN">是否PS(PostScript)。</div><div class="EN-US"></div>
     * @param isRTF <div class="ZH-CN">是否RTF(Rich Text Format)。</div><div class="EN-US"></div>
     * @param isXML <div class="ZH-CN">是否XML。</div><div class="EN-US"></div>
     * @param isNormalText <div class="ZH-CN">是否普通TEXT。</div><div class="EN-US"></div>
     * @param isRepeat <div class="ZH-CN">输出的文件是否包含重复行。</div><div class="EN-US"></div>
     * @param cDelimeter <div class="ZH-CN">输出的文件分隔符。</div><div class="EN-US"></div>
     * @param isMultiFiles <div class="ZH-CN">输出HTML或XML文件时是否产生多个HTML或XML文件。</div><div class="EN-US"></div>
     * @param isAppletChart <div class="ZH-CN">HTML结果文件是否设置图形为Applet模式。源图形模式为Image模式时无效。(*注*)图形类型为ActiveX控件的图形在HTML模式下按照设定生成对应的图片。</div><div class="EN-US"></div>
     * @param hasHyperlink <div class="ZH-CN">(provider)输出PDF时是否包含超链接。</div><div class="EN-US"></div>
     * @param hasPageNumber <div class="ZH-CN">(provider)输出PDF时是否包含页码。</div><div class="EN-US"></div>
     * @param useTable <div class="ZH-CN">(provider)输出RTF时是否使用表格。</div><div class="EN-US"></div>
     * @param relativeFontSize <div class="ZH-CN">(provider)输出HTML时是否使用相对字号。</div><div class="EN-US"></div>
     * @param webBrowser <div class="ZH-CN">(provider)输出HTML时浏览器的类型。</div><div class="EN-US"></div>
     * @param drilldown <div class="ZH-CN">(provider)输出HTML时图形是否包含钻取信息。</div><div class="EN-US"></div>
     * @param noMarginHtml <div class="ZH-CN">(provider)输出HTML时是否无边距。</div><div class="EN-US"></div>
     * @param isDhtml <div class="ZH-CN">(provider)输出HTML时是否开启动态HTML。</div><div class="EN-US"></div>
     * @param udcharWidth <div class="ZH-CN">(provider)自定义TEXT字符宽度</div><div class="EN-US"></div>
     * @param udcharHeight <div class="ZH-CN">(provider)自定义TEXT字符高度</div><div class="EN-US"></div>
     * @param noMarginPdf <div class="ZH-CN">(provider)输出PDF时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param noMarginPs <div class="ZH-CN">(provider)输出PS时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param noMarginRtf <div class="ZH-CN">(provider)输出RTF时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param printModePdf <div class="ZH-CN">(provider)输出PDF时是否采用打印模式导出。</div><div class="EN-US"></div>
     * @param compressImagePdf <div class="ZH-CN">(provider)输出PDF时是否需要压缩图像质量。</div><div class="EN-XN"></div>
     * @param isOnlyData <div class="ZH-CN">(provider)输出Excel是否输出数据。</div><div class="EN-US"></div>
     * @param isQuotemark <div class="ZH-CN">(provider)输出CSV时是否加引号。</div><div class="EN-US"></div>
     * @param hasHeadFoot <div class="ZH-CN">(provider)输出PDF时是否有页眉页脚。</div><div class="EN-US"></div>
     * @param gifTransparentPdf <div class="ZH-CN">(provider)导出PDF时是否GIF透明。</div><div class="EN-US"></div>
     * @param txtCompress <div class="ZH-CN">(provider)输出Text时是否压缩数据。</div><div class="EN-US"></div>
     * @param isWordwrap <div class="ZH-CN">(provider)输出Text文件时是否转行或换页方式。</div><div class="EN-US"></div>
     * @param xsdFile <div class="ZH-CN">(provider)输出XML时XSD文件名。</div><div class="EN-US"></div>
     * @param excel2000 <div class="ZH-CN">(provider)输出Excel时是否兼容Excel2000。 </div><div class="EN-US"></div>
     * @param tocPdf <div class="ZH-CN">(provider)输出PDF时是否包含目录。</div><div class="EN-US"></div>
     * @param drilldownPdf <div class="ZH-CN">(provider)输出PDF时是否激活钻取。</div><div class="EN-US"></div>
     * @param htmlResolution <div class="ZH-CN">(provider)生成HTML时缓存图形的分辩率。</div><div class="EN-US"></div>
     * @param txtWindows <div class="ZH-CN">(provider)输出TEXT时是否windows编码。</div><div class="EN-US"></div>
     * @param textOverflow <div class="ZH-CN">(provider)输出TEXT时溢出控制方式。</div><div class="EN-US"></div>
     * @param isCsv <div class="ZH-CN">(provider)导出 excel 时是否导出为 excel 格式。</div><div class="EN-US"></div>
     * @param isTab <div class="ZH-CN">(provider)遇到绘图是否以图形显示。</div><div class="EN-US"></div>
     * @return <div class="ZH-CN">导出状态集合</div><div class="EN-US"></div>
     */
    public static boolean[] exportVersionResult(String jrsUrl, String rptName, String rstPrefix, String isHtml,
                                         String isPDF, String isText, String isExcel, String isPS, String isRTF,
                                         String isXML, boolean isNormalText, boolean isRepeat, char cDelimeter,
										 boolean isMultiFiles, boolean isAppletChart, boolean hasHyperlink,
										 boolean hasPageNumber, boolean useTable, boolean relativeFontSize,
										 int webBrowser, boolean drilldown, boolean noMarginHtml, boolean isDhtml,
										 int udcharWidth, int udcharHeight, boolean noMarginPdf, boolean noMarginPs,
										 boolean noMarginRtf, boolean printModePdf, int compressImagePdf,
										 boolean isXmlMultiFiles, boolean isOnlyData, boolean isQuotemark,
										 boolean hasHeadFoot, boolean gifTransparentPdf, boolean txtCompress,
										 boolean exportAll, int isWordwrap, String xsdFile, boolean excel2000, boolean tocPdf,
										 boolean drilldownPdf, int htmlResolution, boolean txtWindows, int textOverflow,
										 boolean hasShapes, boolean isCsv, boolean isTab)
		throws MalformedURLException, IOException, JRResponseException {
        Vector vcRstName = JReportClientRunner.getExportList(makeViewVersionURL(
                                                                              jrsUrl, rptName),
                                                                      rstPrefix, isHtml, isPDF, isText,
                                                                      isExcel, isPS, isRTF, isXML,
                                                                      isNormalText, isRepeat,
                                                                      String.valueOf(cDelimeter),
                                                                      isMultiFiles, isAppletChart,
                                                                      hasHyperlink, hasPageNumber,
                                                                      useTable, relativeFontSize, webBrowser, drilldown,
                                                                      noMarginHtml, isDhtml, udcharWidth,
                                                                      udcharHeight, noMarginPdf, noMarginPs,
                                                                      noMarginRtf, printModePdf, compressImagePdf,
                                                                      isOnlyData, isQuotemark, hasHeadFoot,
                                                                      gifTransparentPdf, txtCompress, exportAll, isWordwrap, xsdFile, excel2000, tocPdf,
						                                              drilldownPdf, htmlResolution, txtWindows, textOverflow,
						                                              hasShapes, isCsv, isTab, null);

        boolean[] bRet = JReportClientRunner.getExportFailedIDs(vcRstName);
        JReportClientRunner.download(vcRstName);
        JReportClientRunner.removeExportList(vcRstName);

        return bRet;
    }


    
    
    /**
	 * <div class=ZH-CN>
	 * <p>该API是Jview到JReport服务器的文档版本导出格式。命令主要完成服务器中文档版本生成操作，在Jview前打开版本文档导出接口中，导出格式都为该接口。只对于 查询文档版本文件存盘改格式为无效，是专门针对查询文件存盘的一个接口。</p>
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * 
	 * @param jrsUrl
	 *            <div class="ZH-CN">服务器URL名称。 </div>
	 *            <div class="EN-US"></div>
	 * @param rptName
	 *            <div class="ZH-CN">报表模板名称。 </div>
	 *            <div class="EN-US"></div>
	 * @param map
	 *            provider的集合
	 * @return <div class="ZH-CN">导出状态集合</div>
	 *         <div class="EN-US"></div>
	 */
	public static boolean[] exportVersionResultEx(String jrsUrl, String rptName, Hashtable map, boolean exportAll)
			throws MalformedURLException, IOException, JRResponseException {

		String url = makeViewVersionURL(jrsUrl, rptName);

		String jrs_rst = (String) map.get("jrs.rst");
		String jrs_html = (String) map.get("jrs.html");
		String jrs_pdf = (String) map.get("jrs.pdf");
		String jrs_text = (String) map.get("jrs.text");
		String jrs_excel = (String) map.get("jrs.excel");
		String jrs_ps = (String) map.get("jrs.ps");
		String jrs_rtf = (String) map.get("jrs.rtf");
		String jrs_xml = (String) map.get("jrs.xml");

		boolean jrs_is_norm_txt = CSUtil.getBoolean((String) map.get("jrs.is_norm_txt"), true);
		boolean jrs_is_repeat = CSUtil.getBoolean((String) map.get("jrs.is_repeat"), false);
		String jrs_delimiter = (String) map.get("jrs.delimiter");
		boolean jrs_is_multi_files = CSUtil.getBoolean((String) map.get("jrs.is_multi_files"), true);
		boolean jrs_is_applet_chart = CSUtil.getBoolean((String) map.get("jrs.is_applet_chart"), false);
		boolean jrs_has_hyperlink = CSUtil.getBoolean((String) map.get("jrs.has_hyperlink"), true);
		boolean jrs_has_page_number = CSUtil.getBoolean((String) map.get("jrs.has_page_number"), true);
		boolean jrs_use_table = CSUtil.getBoolean((String) map.get("jrs.use_table"), false);
		boolean jrs_relative_font_size = CSUtil.getBoolean((String) map.get("jrs.relative_font_size"), false);
		int jrs_web_broswer = CSUtil.parseInt((String) map.get("jrs.web_browser"), 0);
		boolean jrs_drilldown = CSUtil.getBoolean((String) map.get("jrs.drilldown"), false);
		boolean jrs_no_margin_html = CSUtil.getBoolean((String) map.get("jrs.no_margin_html"), false);
		boolean jrs_is_dhtml = CSUtil.getBoolean((String) map.get("jrs.is_dhtml"), false);
		int jrs_udchar_width = CSUtil.parseInt((String) map.get("jrs.udchar_width"), -1);
		int jrs_udchar_height = CSUtil.parseInt((String) map.get("jrs.udchar_height"), -1);

		boolean jrs_no_margin_pdf = CSUtil.getBoolean((String) map.get("jrs.no_margin_pdf"), false);
		boolean jrs_no_margin_ps = CSUtil.getBoolean((String) map.get("jrs.no_margin_ps"), false);
		boolean jrs_no_margin_rtf = CSUtil.getBoolean((String) map.get("jrs.no_margin_rtf"), false);
		boolean jrs_print_mode_pdf = CSUtil.getBoolean((String) map.get("jrs.print_mode_pdf"), false);

		int jrs_compress_image_pdf = CSUtil.parseInt((String) map.get("jrs.compress_image_pdf"), 20);
		// Setting1.
		boolean jrs_is_xml_multi_files = CSUtil.getBoolean((String) map.get("jrs.is_xml_multi_files"), false);
		boolean jrs_is_only_data = CSUtil.getBoolean((String) map.get("jrs.is_only_data"), true);
        boolean jrs_is_quotemark = CSUtil.getBoolean((String) map.get("jrs.is_quotemark"), false);
        boolean jrs_has_head_foot = CSUtil.getBoolean((String) map.get("jrs.hasHeadFoot"), false);
        boolean jrs_gif_transparent_pdf = CSUtil.getBoolean((String) map.get("jrs.gif_transparent_pdf"), false);
        boolean jrs_txt_compress = CSUtil.getBoolean((String) map.get("jrs.txt_compress"), false);
        int jrs_is_wordwrap = CSUtil.parseInt((String) map.get("jrs.is_wordwrap"), 0);
        String jrs_xsdfile = (String) map.get("jrs.xsdfile");
        boolean jrs_excel2000 = CSUtil.getBoolean((String) map.get("jrs.excel2000"), false);

        boolean jrs_toc_pdf = CSUtil.getBoolean((String) map.get("jrs.toc_pdf"), false);
        boolean jrs_drilldown_pdf = CSUtil.getBoolean((String) map.get("jrs.drilldown_pdf"), false);
        int jrs_html_resolution = CSUtil.parseInt((String) map.get("jrs.html_resolution"), -1);
        boolean jrs_txt_windows = CSUtil.getBoolean((String) map.get("jrs.txt_windows"), true);
        int jrs_text_overflow = CSUtil.parseInt((String) map.get("jrs.text_overflow"), 0);
        boolean jrs_has_shapes = CSUtil.getBoolean((String) map.get("jrs.has_shapes"), false);

        boolean jrs_is_csv = CSUtil.getBoolean((String) map.get("jrs.is_csv"), false);
        boolean jrs_is_tab = CSUtil.getBoolean((String) map.get("jrs.is_tab"), false);

        //setting2
        String jrs_password_pdf = (String) map.get("jrs.password_pdf");
        boolean jrs_pdf_encrypt = CSUtil.getBoolean((String) map.get("jrs.pdf_encrypt"), false);
        boolean jrs_pdf_sign = CSUtil.getBoolean((String) map.get("jrs.pdf_sign"), false);
        boolean jrs_pdf_compatibitly = CSUtil.getBoolean((String) map.get("jrs.pdf_compatibitly"), false);
        String jrs_pdf_permis_pasw  = (String)map.get("jrs.pdf_permis_pasw");
        int jrs_pdf_printallow = CSUtil.parseInt((String) map.get("jrs.pdf_printallow"), 0);
        int jrs_pdf_changallow = CSUtil.parseInt((String) map.get("jrs.pdf_changallow"), 0);
        boolean jrs_pdf_check_enablecopy = CSUtil.getBoolean((String) map.get("jrs.pdf_check_enablecopy"), false);
        boolean jrs_pdf_check_enableaccess = CSUtil.getBoolean((String) map.get("jrs.pdf_check_enableaccess"), false);
        int jrs_pdf_sign_method = CSUtil.parseInt((String) map.get("jrs.pdf_sign_method"), 0);

        String jrs_pdf_digital_path  = (String)map.get("jrs.pdf_digital_path");
        String jrs_pdf_user_pasw  = (String)map.get("jrs.pdf_user_pasw");
        String jrs_pdf_document_reson  = (String)map.get("jrs.pdf_document_reson");
        String jrs_pdf_location  = (String)map.get("jrs.pdf_location");
        String jrs_pdf_contact_inf  = (String)map.get("jrs.pdf_contact_inf");
        int jrs_format_chart = CSUtil.parseInt((String) map.get("jrs.format_chart"), -1);

		Vector vcRstName = JReportClientRunner.getExportList(url, jrs_rst, jrs_html, jrs_pdf, jrs_text,
				jrs_excel, jrs_ps, jrs_rtf, jrs_xml, jrs_is_norm_txt, jrs_is_repeat, String.valueOf(jrs_delimiter),
				jrs_is_multi_files, jrs_is_applet_chart, jrs_has_hyperlink, jrs_has_page_number, jrs_use_table,
				jrs_relative_font_size, jrs_web_broswer, jrs_drilldown, jrs_no_margin_html, jrs_is_dhtml,
				jrs_udchar_width, jrs_udchar_height, jrs_no_margin_pdf, jrs_no_margin_ps, jrs_no_margin_rtf,
				jrs_print_mode_pdf, jrs_compress_image_pdf,jrs_is_only_data,jrs_is_quotemark,jrs_has_head_foot,jrs_gif_transparent_pdf,
				jrs_txt_compress, exportAll, jrs_is_wordwrap, jrs_xsdfile,jrs_excel2000,jrs_toc_pdf, jrs_drilldown_pdf,
				jrs_html_resolution, jrs_txt_windows, jrs_text_overflow, jrs_has_shapes, jrs_is_csv, jrs_is_tab,
				jrs_password_pdf,jrs_pdf_encrypt,jrs_pdf_sign,jrs_pdf_compatibitly,jrs_pdf_permis_pasw,
				jrs_pdf_printallow, jrs_pdf_changallow, jrs_pdf_check_enablecopy, jrs_pdf_check_enableaccess,
				jrs_pdf_sign_method, jrs_pdf_digital_path, jrs_pdf_user_pasw, jrs_pdf_document_reson,
				jrs_pdf_location, jrs_pdf_contact_inf, jrs_format_chart);

        boolean[] bRet = JReportClientRunner.getExportFailedIDs(vcRstName);
        JReportClientRunner.download(vcRstName);
        JReportClientRunner.removeExportList(vcRstName);

        return bRet;
    }
    

	/**
	 * <div class=ZH-CN>
	 * 查询所选的文件是否已就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @return <div class="ZH-CN">是否就绪。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static boolean isTempResultReady(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException {
		String sCmdQuery = null;
		URLConnection urlConn = null;
		sCmdQuery = "jrs.is_temp_result_ready";
		Hashtable map = addProvider(null, sCmdQuery);
		map.put("jrs.file", jrsFile);
		urlConn = INFO(fParent, jrsUrl, map);
		if (APIUtil.getResponseCode(urlConn) == 202) {
			close(urlConn);
			return false;
		}
		APIUtil.checkResponseOK(urlConn);
		close(urlConn);
		return true;
	}
	
	/**
	 * <div class=ZH-CN>
	 * 阻塞等待所选的文件就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static void waitTempResultReady(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		waitTempResultReady(fParent, jrsUrl, jrsFile, 0);
	}
	
	/**
	 * <div class=ZH-CN>
	 * 阻塞等待所选的文件就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
     * @param millis <div class="ZH-CN">超时值，(毫秒，小于0时取默认值0)</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static void waitTempResultReady(Frame fParent, String jrsUrl, String jrsFile, int millis)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
        long startTime = System.currentTimeMillis();
		while (!isTempResultReady(fParent, jrsUrl, jrsFile)) {
			try {
				Thread.sleep(500);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (millis > 0) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - startTime > millis) {
					throw new TimeoutException(810001);
				}
			}
		}
	}	
	
	/**
	 * <div class=ZH-CN>
	 * 下载输出结果文件，以输入流的方式。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getTempResultInputStream(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		return getTempResultInputStream(fParent, jrsUrl, jrsFile, 0);
	}
	
	/**
	 * <div class=ZH-CN>
	 * 下载输出结果文件，以输入流的方式。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
     * @param millis <div class="ZH-CN">超时值，(毫秒，小于0时取默认值0)</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getTempResultInputStream(Frame fParent, String jrsUrl, String jrsFile, int millis)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		// 保证数据已备好
		waitTempResultReady(fParent, jrsUrl, jrsFile, millis);
		String sCmdQuery = null;
        URLConnection urlConn = null;
		sCmdQuery = "jrs.get_temp_result";
		Hashtable map = addProvider(null, sCmdQuery);
		map.put("jrs.file", jrsFile);
		urlConn = INFO(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}
	
	/**
	 * Component方式取folders。
	 * @param fParent
	 * @param jrsUrl
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 * @throws TimeoutException
	 */
	public static InputStream getFoldersInputStream(Frame fParent, String jrsUrl)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		String sCmdQuery = null;
		URLConnection urlConn = null;
		sCmdQuery = "jrs.refresh_folders";
		Hashtable map = addProvider(null, sCmdQuery);
		urlConn = INFO(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}

	/**
     * <div class=ZH-CN>
     * 根据起始路径下载多样化的输出结果格式文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sPath 下载文件存放的绝对路径
     * @return 下载的第一个url文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static String downloadResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                             String jrsType, String sPath)
            throws
            MalformedURLException, IOException, JRResponseException, TimeoutException {
        String result = "";
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, null);
        int iLength = sa == null ? 0 : sa.length;
        result = sPath;

        for (int i = 0; i < iLength; i++) {
            addUrlPaths(fParent, jrsUrl, jrsPath, middleCode, sa[i], result + sa[i]);
        }

        if (iLength < 1) {
            result = null;
        } else {
            result += sa[0];
        }
        return result;
    }

    /**
     * <div class=ZH-CN>
     * 根据起始路径下载多样化的输出结果格式文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sPath 下载文件存放的绝对路径
     * @param sheetID 分页导出时的页码
     * @return 下载的第一个url文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static String downloadResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                             String jrsType, String sPath, String sheetID)
            throws
            MalformedURLException, IOException, JRResponseException, TimeoutException {
        String result = "";
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, sheetID);
        int iLength = sa == null ? 0 : sa.length;
        result = sPath;

        for (int i = 0; i < iLength; i++) {
            addUrlPaths(fParent, jrsUrl, jrsPath, middleCode, sa[i], result + sa[i]);
        }

        if (iLength < 1) {
            result = null;
        } else {
            result += sa[0];
        }
        return result;
    }

    /**
     * <div class=ZH-CN>
     * 查询是否有结果文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sheetID 分页导出时的页码
     * @return 是否有结果文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static boolean hasResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                                String jrsType, String sheetID)
            throws MalformedURLException, IOException, JRResponseException, TimeoutException {
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, null);
        if (sa != null) {
            return true;
        }
        return false;
    }

    /**
     * <div class=ZH-CN>
     * 在JReport Server上根据文档版本和输出的文件类型查询所有文件名。如果是PDF或HTML格式的文件，查询返回的可能不止一个。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出文件名的基本名称。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sheetID 分页导出时的页码
     * @return 一组查询得到的文件名
     * @throws IOException
     * @throws JRResponseException
     */
    private static String[] addURLQuery(Frame fParent, String jrsUrl,
                                              String jrsPath, String middleCode,
                                              String jrsType, String sheetID)
            throws IOException, JRResponseException {
        Hashtable map = addProvider(null,
                "jrs.get_file_list_of_this_type");
        map.put("jrs.report", jrsPath);
        map.put("jrs.version_number", middleCode);
        map.put("jrs.result_type", jrsType);
        if(sheetID!=null) {
            map.put("jrs.report_sheet", sheetID);
        }
        URLConnection urlConn = INFO(fParent, jrsUrl, map);
        APIUtil.checkResponseOK(urlConn);

        boolean isHtml = jrsType.equalsIgnoreCase("html");
        boolean isGif = jrsType.equalsIgnoreCase("gif");
        boolean isJpg = jrsType.equalsIgnoreCase("jpg");
        boolean isJar = jrsType.equalsIgnoreCase("jar");
        boolean isPng = jrsType.equalsIgnoreCase("png");
        BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        String customReadLine = null;
        int iLength = 0;
        try {
            customReadLine = in.readLine();
        } catch (IOException e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

        iLength = Integer.parseInt(customReadLine);
        String[] result = null;

        if ((iLength > 1) || isHtml || isJpg || isJar || isGif || isPng) {
            result = new String[iLength];

            for (int count = 0; count < iLength; count++) {
                try {
                    result[count] = in.readLine();
                } catch (IOException e) {
                    JDebug.WARNING(e);
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (iLength == 1) {
            result = new String[1];
            result[0] = in.readLine();
        }

        close(urlConn);
        urlConn = null;

        return result;
    }
    
    /**
     * <div class=ZH-CN>
     * 下载报表的结果文件至指定路径。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件名。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">报表流水。</div><div class="EN-US"></div>
     * @param sID <div class="ZH-CN">JRS的输出文件中的内容ID。</div><div class="EN-US"></div>
     * @param sPath <div class="ZH-CN">文件存放的路径。</div><div class="EN-US"></div>
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    private static void addUrlPaths(Frame fParent, String jrsUrl,
    		String jrsPath, String middleCode, String sID, String sPath)
    throws MalformedURLException, IOException, JRResponseException,
    TimeoutException {
		Hashtable map = addProvider(null, "jrs.get_report_any_result");
		map.put("jrs.report", jrsPath);
		map.put("jrs.version_number", middleCode);
		map.put("jrs.result", sID);
		URLConnection urlConn = INFO(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
	
		java.io.InputStream is = urlConn.getInputStream();
		java.io.FileOutputStream fos = null;
	
		try {
			fos = new java.io.FileOutputStream(sPath);
	
			byte buf[] = new byte[65535];
			int len = 0;
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
	
			fos.flush();
			fos.close();
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	
		close(urlConn);
		urlConn = null;
	}
	
	/**
	 * <div class=ZH-CN>
	 * 获取选中目录的注释信息。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getSelectedFolderComment(Frame fParent, String jrsUrl)
		throws IOException, JRResponseException {
		Hashtable map = addProvider(null, "jrs.get_folder_files");
		URLConnection urlConn = INFO(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}
	// -------------------------------------------------------------------------------

    /**
     * <div class=ZH-CN>
     * 列出当前服务器上定义了的所有Custom字段。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @return <div class="ZH-CN">字段名集合。</div><div class="EN-US"></div>
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws ClassNotFoundException
     */
    public static Vector getEnabledCustomFieldNames(Frame fParent, String jrsUrl)
    throws MalformedURLException, IOException, JRResponseException,
    ClassNotFoundException 
	{
		String sCmdQuery = "jrs.get_custom_field_names";
		Hashtable map = addProvider(null, sCmdQuery);
		URLConnection urlConn = INFO(fParent, jrsUrl, map);
	
		APIUtil.checkResponseOK(urlConn);
	
		java.io.ObjectInputStream ois = createNameListInputStream(urlConn
				.getInputStream());
		Vector vcCustomNames = (Vector) ois.readObject();
	
		ois.close();
		close(urlConn);
		urlConn = null;
	
		return vcCustomNames;
	}

	/**
	 * 打开只接受字段名集合(Vector/String)的对象输入流。
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static java.io.ObjectInputStream createNameListInputStream(InputStream is)
		throws IOException {
		return new java.io.ObjectInputStream(is) {
			protected Class resolveClass(java.io.ObjectStreamClass desc)
				throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!"java.util.Vector".equals(name) && !"java.lang.String".equals(name)
						&& !"[Ljava.lang.Object;".equals(name)) {
					throw new java.io.InvalidClassException(name, "unexpected class in field name list");
				}
				return super.resolveClass(desc);
			}
		};
	}
	/**
	 * 取得一个文件夹下的所有报表。
	 * @param fParent
	 * @param jrsUrl
	 * @param sFolder
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static Vector getCatRptsInfos(Frame fParent, String jrsUrl, String sFolder)
		throws MalformedURLException, IOException, JRResponseException {
		Vector vcRet = new Vector();
		URLConnection urlConn = sendQuery(fParent, jrsUrl, CSUtil.replWithEsc("?jrs.cmd=jrs.get_folder_cats_rpts&jrs.path="+sFolder, ".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(urlConn);
		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		vcRet = DownloadNodeInfo.parseNodeInfoStream(in);
		in.close();
		return vcRet;
	}
	
	/**
	 * 取得一个文件夹下的所有超链接。
	 * @param fParent
	 * @param jrsUrl
	 * @param sFolder
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static Vector getCatLCsInfos(Frame fParent, String jrsUrl, String sFolder)
	throws MalformedURLException, IOException, JRResponseException {
		Vector vcRet = new Vector();
		URLConnection urlConn = sendQuery(fParent, jrsUrl, CSUtil.replWithEsc("?jrs.cmd=jrs.get_folder_cats_lcs&jrs.path="+sFolder, ".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(urlConn);
		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		vcRet = DownloadNodeInfo.parseNodeInfoStream(in);
		in.close();
		return vcRet;
	}	
	
	// -------------------------------------------------------------------------------
	/**
	 * <div class=ZH-CN>
	 * 取得所有支持的编码字符串。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @return 支持的编码名集合
	 */
	public static String[] getSupportedEncodingNames()
	{
		return EncodingSupport.getSupportedEncodingNames();
	}
	/**
	 * 返回连接方式。
	 * @return
	 */
	public static boolean getSSL(){
		return useSSL;
	}
	
	/**
	 * 设置连接方式。
	 * 选择http或https协议
	 * @param isSSL
	 * @return
	 */
	public static boolean setSSL(boolean isSSL){
		boolean result = true;
		if(useSSL!=isSSL){
			useSSL = isSSL;		
			if(isSSL){
				//https协议
				try {
	    	        Security.addProvider((Provider)Class.forName("com.sun.net.ssl.internal.ssl.Provider").newInstance());
	    	        Properties props = System.getProperties() ; 
	    	        props.put("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
	    	        System.setProperties(props);
	    	    } 
	    	    catch (ClassNotFoundException e) {
	    	    		ShowMessageDialog.showMessageDialog(new Frame(), JCliResource.getMessage("CS_MSG_182")) ;
			        result = false;
	    	    } 
	    	    catch (InstantiationException e) {
	    	    	JDebug.WARNING(e.getMessage());
			        result = false;
	    	    } 
	    	    catch (IllegalAccessException e) {
	    	    	JDebug.WARNING(e.getMessage());
			        result = false;
	    	    }
			}
		}
		return result;
	}
	
	/**
	 * 取登录对话框的状态。
	 * @return true：没有登录对话框，false：有
	 */
	public static boolean isNoLoginDialog() {
		return BaseJRClient.isNoLoginDialog();
	}

	/**
	 * 设置登录对话框的状态。
	 * @param isNoLoginDialog true：没有登录对话框，false：有
	 */
	public static void setNoLoginDialog(boolean isNoLoginDialog) {
		BaseJRClient.setNoLoginDialog(isNoLoginDialog);
	}
	
	// 处理其他发过来的权限字符
	private static Hashtable append(String name, String privilege) {
		Hashtable result = new Hashtable();
		try{
			if(privilege==null || privilege.trim().length()==0) return result; 
			privilege += ",";
			int end1 = privilege.indexOf("]],");
			if(end1 < 0) end1 = privilege.length() > 0 ? privilege.length() : 0;
			if(end1 > 0) end1 += 2;
			String next_privi_tmp = privilege;
			privilege = privilege.substring(0, end1).trim();
			
			next_privi_tmp = next_privi_tmp.substring(end1 > 0 ? end1 + 1: end1);		
			while(privilege != null && privilege.length() > 0){
				int tmp = privilege.indexOf("=");
				String role_privi = privilege.substring(0,tmp);
				String privi_tmp = privilege.substring(tmp + 1).trim();
				privi_tmp = privi_tmp.substring(1,privi_tmp.length()-1);
				StringTokenizer st = new StringTokenizer(privi_tmp, ",");
				while(st.hasMoreTokens()){
					String itemName = st.nextToken().trim();
					if(itemName.equals("JPermission[read : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "read", "true");
					}
					else if(itemName.equals("JPermission[write : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "write", "true");
					}
					else if(itemName.equals("JPermission[delete : -1]"))
					{					
						result.put(name + "$" + role_privi + "." + "delete", "true");
					}
					else if(itemName.equals("JPermission[visible : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "visible", "true");
					}
					else if(itemName.equals("JPermission[execute : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "execute", "true");
					}
					else if(itemName.equals("JPermission[schedule : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "schedule", "true");
					}
					else if(itemName.equals("JPermission[grant : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "grant", "true");
					}
				}
				end1 = next_privi_tmp.indexOf("]],");
				if(end1 < 0) end1 = next_privi_tmp.length() > 0 ? next_privi_tmp.length() : 0;
				if(end1 > 0) end1 += 2;
				privilege = next_privi_tmp.substring(0, end1).trim();
				next_privi_tmp = next_privi_tmp.substring(end1 > 0 ? end1 + 1: end1);
			}
		}catch (Exception ee) {
			JDebug.WARNING(ee);
			ee.printStackTrace();
		}
		return result;
	}
	
	
}
