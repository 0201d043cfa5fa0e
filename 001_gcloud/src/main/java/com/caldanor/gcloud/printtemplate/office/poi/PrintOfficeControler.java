/*
 * Fills a Word (.docx) print template with form data through Apache POI. An entry call stores the
 * template stream and parses it into a PrintXWPFDocument. It then gathers paragraphs from the
 * default header, the default footer, the body and the cells of body tables (nested tables
 * included), and collects their bookmark starts, renaming each bookmark that has a printService
 * record to that record's BM_VALUE. replaceBookMarksByFieldType decodes those names ("Ω"-separated
 * fields plus an optional "__" suffix), takes the matching value from dataList, and either writes
 * text, check-box strings or pictures into the bookmark range, or fills a detail table.
 * getFieldLabels runs the same collection and returns the names marked "SPC". The lists and maps
 * are instance state that only grows, since nothing here clears them.
 */
package com.caldanor.gcloud.printtemplate.office.poi;

import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelChildDomain;
import com.caldanor.hsf.config.ServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.loushang.next.data.DataSet;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Office文件生成渲染的入口裁判控制类
 * 
 */

public class PrintOfficeControler {
	
	/**
	 * Parsed template, set by getXWPFdoc and returned by replaceBookMarksByFieldType; it stays
	 * null when parsing throws, and then every collecting step finds nothing.
	 */
	private PrintXWPFDocument doc = null;
	/**
	 * Set by the public entry points just before getBookMarks; getXWPFdoc closes it once the
	 * document constructor has returned.
	 */
	private InputStream inputStream = null;
	
	/**
	 * Bookmark starts gathered by getBookMarks in region order (header, footer, body, table),
	 * holding the names as renamed from the template configuration.
	 */
	private List<CTBookmark> bookMarks = new ArrayList<CTBookmark>();
	
	/**
	 * Renamed bookmark name to region ("header", "footer", "content" or "table"); for a name found
	 * in two regions, the later region in that order overwrites the earlier one.
	 */
	private Map<String,String> bookMarkNameMap = new HashMap<String,String>();
	
	/**
	 * Union of the four region lists, in collection order; replaceBookMark searches only these
	 * paragraphs.
	 */
	private List<XWPFParagraph> paragraphs = new ArrayList<XWPFParagraph>();
	// 页眉
	private List<XWPFParagraph> paragraphsHeader = new ArrayList<XWPFParagraph>();
	// 页脚
	private List<XWPFParagraph> paragraphsFooter = new ArrayList<XWPFParagraph>();
	// 正文
	private List<XWPFParagraph> paragraphsContent = new ArrayList<XWPFParagraph>();
	// 表格
	private List<XWPFParagraph> paragraphsTable = new ArrayList<XWPFParagraph>();
	
	/**
	 * Keys are bookmark names as read from the file, stored before getBookMarks renames anything;
	 * each value is the table whose cell directly holds the bookmark, so for nested tables it is
	 * the inner table.
	 */
	private Map<String,XWPFTable> xwpfTableBookMarkMap = new HashMap<String, XWPFTable>();
	
	/**
	 * Same keys as the table map, pointing at the cell paragraph holding the bookmark start;
	 * createDynaRowsBookMark clears the range in that paragraph.
	 */
	private Map<String,XWPFParagraph> paragraphsTableMap = new HashMap<String,XWPFParagraph>();
	
	/**
	 * Looked up once per instance from the service factory and queried once per named bookmark in
	 * getBookMarks.
	 */
	private IPrintTemplateModelChildDomain printService = (IPrintTemplateModelChildDomain) ServiceFactory.getService("printTemplateService");
	
	private static Log log = LogFactory.getLog(PrintOfficeControler.class);
	
	/**
	 * @description 描述：获取文档XWPFDocument 
	 *
	 * 
	 */
	private void getXWPFdoc() {
		// Parse failures are only logged, so callers learn of them through doc being null rather
		// than through an exception.
		try {
			//获取文档XWPFDocument 
			doc = new PrintXWPFDocument(inputStream);
			inputStream.close();
		} catch (Exception e) {
			if(log.isErrorEnabled())
				log.error("--------- Office2007Controler.java getXWPFdoc error begin ------------", e);
		}
	}
	
	/**
	 * @description 描述：获取页眉、页脚、正文、表格段落 
	 *
	 * 
	 * @throws IOException 
	 */
	private void getParagraphs() throws IOException{
		// Collects regions in the order header, footer, body, tables, and that order carries
		// through to bookMarks. Only the default header and footer are read, so first-page or
		// even-page variants are not searched. Any exception is logged, and the lists keep
		// whatever was added before it.
		try {
			getXWPFdoc();
			// With no document, all paragraph lists stay empty and the later bookmark loops do
			// nothing.
			if(doc != null){
				// 页眉页脚
				XWPFHeaderFooterPolicy headerFooterPolicy = doc.getHeaderFooterPolicy();
				if(headerFooterPolicy != null){
					// 获取页眉上的段落
					if(headerFooterPolicy.getDefaultHeader() != null && 
							headerFooterPolicy.getDefaultHeader().getParagraphs() != null){
						for (XWPFParagraph paragraph : headerFooterPolicy.getDefaultHeader().getParagraphs()) {
							paragraphsHeader.add(paragraph);
							paragraphs.add(paragraph);
						}
					}
					// 获取页脚上的段落
					if(headerFooterPolicy.getDefaultFooter() != null && 
							headerFooterPolicy.getDefaultFooter().getParagraphs() != null){
						for (XWPFParagraph paragraph : headerFooterPolicy.getDefaultFooter().getParagraphs()) {
							paragraphsFooter.add(paragraph);
							paragraphs.add(paragraph);
						}
					}
				}
					// 内容页主体
					if(doc.getParagraphs() != null){
						for (XWPFParagraph paragraph : doc.getParagraphs()) {
							paragraphsContent.add(paragraph);
							paragraphs.add(paragraph);
						}
					}
					// Paragraphs inside table cells are not part of doc.getParagraphs(), so tables
					// are walked separately. Content and tables are read with or without a
					// header/footer policy.
					List<XWPFTable> tables = doc.getTables();
					loadTableBookMark(tables);
			}
			
		} catch (Exception e) {
			if(log.isErrorEnabled())
				log.error("--------- Office2007Controler.java getParagraphs error begin ------------", e);
		}
	}
	/**
	 * 获取表格中的书签时，需要单独获取
	 * @param tables
	 */
	private void loadTableBookMark(List<XWPFTable> tables){
		// Walks every row and cell; a cell that contains tables is recursed into first, so
		// inner-table paragraphs enter the lists before the outer cell's own paragraphs.
		if(tables == null){
			return;
		}
		for (XWPFTable table : tables) {
			List<XWPFTableRow> rows = table.getRows();
			if(rows == null){
				continue;
			}
			for (XWPFTableRow row : rows) {
				List<XWPFTableCell> cells = row.getTableCells();
				if(cells == null){
					continue;
				}
				for (XWPFTableCell cell : cells) {
					// 如果单元格中有表格，进行递归
					List<XWPFTable> cellTables = cell.getTables();
					if(cellTables != null && cellTables.size()>0){
						// The recursive call maps the inner bookmarks to the inner table, because
						// `table` there is the inner loop variable.
						loadTableBookMark(cellTables);
					}
					List<XWPFParagraph> cellParagraphs = cell.getParagraphs();
					if(cellParagraphs == null){
						continue;
					}
					for (XWPFParagraph paragraph : cellParagraphs) {
						CTP ctp = paragraph.getCTP();
						List<CTBookmark> bookmarks = ctp.getBookmarkStartList();
						if(bookmarks == null){
							continue;
						}
						// A bookmark name seen twice keeps only the last table and paragraph, as
						// put replaces the earlier entry.
						for (CTBookmark bookmark : bookmarks) {
							xwpfTableBookMarkMap.put(bookmark.getName(), table);
							paragraphsTableMap.put(bookmark.getName(), paragraph);
						}
						// Every cell paragraph is kept, with or without bookmarks, so
						// replaceBookMark can find bookmarks that are renamed later.
						paragraphsTable.add(paragraph);
						paragraphs.add(paragraph);
					}
				}
			}
		}
	}
	
	/**
	 * @description 描述：获取页眉、页脚、正文、表格段落上的书签
	 * 
	 * @param templateId 模板标识
	 * @throws IOException 
	 */
	private void getBookMarks(String templateId) throws IOException {
		// Must run first: it parses the stream and fills the four region lists that the loops
		// below read.
		getParagraphs();
		// The four blocks below repeat the same steps for each region and differ only in the
		// region tag they store. One try covers all of them, so a failing service query stops the
		// remaining bookmarks and regions, and only what was already added is kept.
		try {
			// 获取页眉上的书签
			if (paragraphsHeader != null && paragraphsHeader.size() > 0) {
				for (XWPFParagraph paragraph : paragraphsHeader) {
					// 取得段落上的书签
					CTP ctp = paragraph.getCTP();
					if (ctp.getBookmarkStartList() != null) {
						for (CTBookmark ctbookmark : ctp.getBookmarkStartList()) {
							if (ctbookmark != null
									&& ctbookmark.getName() != null
									&& ctbookmark.getName() != "") {
								// 书签名在模板中有对应配置时，替换为配置的书签值
								DataSet ds = printService.queryTemplateBookmark(templateId, ctbookmark.getName());
								String bmValue = ctbookmark.getName();
								if(ds.getCount() > 0)
									bmValue = (String) ds.getRecord(0).get("BM_VALUE");
								// Renames the bookmark inside the document XML itself, which is
								// what lets replaceBookMark later match the configured name.
								ctbookmark.setName(bmValue);
								bookMarks.add(ctbookmark);
								// Region tag read back by replaceBookMarksByFieldType to choose
								// the header/footer picture path.
								bookMarkNameMap.put(bmValue, "header");
							}
						}
					}
				}
			}
			// 获取页脚上的书签
			if (paragraphsFooter != null && paragraphsFooter.size() > 0) {
				for (XWPFParagraph paragraph : paragraphsFooter) {
					// 取得段落上的书签
					CTP ctp = paragraph.getCTP();
					if (ctp.getBookmarkStartList() != null) {
						for (CTBookmark ctbookmark : ctp.getBookmarkStartList()) {
							if (ctbookmark != null
									&& ctbookmark.getName() != null
									&& ctbookmark.getName() != ""){
								// 书签名在模板中有对应配置时，替换为配置的书签值
								DataSet ds = printService.queryTemplateBookmark(templateId, ctbookmark.getName());
								String bmValue = ctbookmark.getName();
								if(ds.getCount() > 0)
									bmValue = (String) ds.getRecord(0).get("BM_VALUE");
								ctbookmark.setName(bmValue);
								bookMarks.add(ctbookmark);
								bookMarkNameMap.put(bmValue, "footer");
							}
						}
					}
				}
			}
			// 内容段落上的书签
			if (paragraphsContent != null && paragraphsContent.size() > 0) {
				for (XWPFParagraph paragraph : paragraphsContent) {
					// 取得段落上的书签
					CTP ctp = paragraph.getCTP();
					if (ctp.getBookmarkStartList() != null) {
						for (CTBookmark ctbookmark : ctp.getBookmarkStartList()) {
							if (ctbookmark != null
									&& ctbookmark.getName() != null
									&& ctbookmark.getName() != "") {
								// 书签名在模板中有对应配置时，替换为配置的书签值
								DataSet ds = printService.queryTemplateBookmark(templateId, ctbookmark.getName());
								String bmValue = ctbookmark.getName();
								if(ds.getCount() > 0)
									bmValue = (String) ds.getRecord(0).get("BM_VALUE");
								ctbookmark.setName(bmValue);
								bookMarks.add(ctbookmark);
								bookMarkNameMap.put(bmValue, "content");
							}
						}
					}
				}
			}
			// 表格段落上的书签
			if (paragraphsTable != null && paragraphsTable.size() > 0) {
				for (XWPFParagraph paragraph : paragraphsTable) {
					// 取得段落上的书签
					CTP ctp = paragraph.getCTP();
					if (ctp.getBookmarkStartList() != null) {
						for (CTBookmark ctbookmark : ctp.getBookmarkStartList()) {
							if (ctbookmark != null
									&& ctbookmark.getName() != null
									&& ctbookmark.getName() != "") {
								// 书签名在模板中有对应配置时，替换为配置的书签值
								DataSet ds = printService.queryTemplateBookmark(templateId, ctbookmark.getName());
								String bmValue = ctbookmark.getName();
								if(ds.getCount() > 0)
									bmValue = (String) ds.getRecord(0).get("BM_VALUE");
								ctbookmark.setName(bmValue);
								bookMarks.add(ctbookmark);
								bookMarkNameMap.put(bmValue, "table");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if(log.isErrorEnabled())
				log.error("--------- Office2007Controler.java getBookMarks error begin ------------", e);
		}
	}

	/**
	 * @description 描述：向序时文档中的书签填入数据，返回替换好的序时文档IXWPFDocument 
	 *
	 * 
	 * @param inputStream 模板流
	 * @param dataList 数据
	 * @param paramMap 参数
	 * @return
	 * @throws IOException 
	 */
	public PrintXWPFDocument replaceBookMarksByFieldType(InputStream inputStream, List dataList, Map<String, String> paramMap) throws IOException {
		// Shared helper whose formatCNNumber converts digits for the DCY, DCM and DCD fields.
		PrintBookMarkReplaceUtil bookMarkReplace = PrintBookMarkReplaceUtil.getInstance();
		try {
			this.inputStream = inputStream;
			// 模板标识
			String templateId = paramMap.get("templateId");
			this.getBookMarks(templateId);
			
			// First pass: keeps only names that split on "Ω" into at least four parts. For example
			// "f1ΩxΩCΩCF" (four parts) is kept, while a plain "title" (one part) is skipped and
			// left untouched.
			if(this.bookMarks != null && this.bookMarks.size()>0){
				List<String> BkArray = new ArrayList<String>(); 
				for(CTBookmark bookMark:bookMarks){
					String bookMarkName = bookMark.getName();
					String[] list = bookMarkName.split("Ω");
					// 非空及数据完整性判断
					if(list == null || list.length == 0 || list.length < 4){
						continue;
					}
					BkArray.add(bookMarkName);
				}
				
				for(int f=0; f<BkArray.size(); f++){
					String BkName = BkArray.get(f);
					boolean headerOrFooter = false;
					String region = "";
					// The region only sets headerOrFooter, which replaceBookMark uses solely when
					// the value is a picture; a name with no region leaves it false.
					if(this.bookMarkNameMap == null){
						throw new Exception();
					}else{
						region = bookMarkNameMap.get(BkName);
						if("header".equals(region)){
							headerOrFooter = true;
						}else if("footer".equals(region)){
							headerOrFooter = true;
						}else if("content".equals(region)){
							headerOrFooter = false;
						}else if("table".equals(region)){
							headerOrFooter = false;
						}
					}
					// 默认表单字段，以"__"分隔
					String [] list = BkName.split("__");
					// 非空及数据完整性判断
					if(list != null && list[0] != null){
						// 表单字段信息，以"Ω"分隔：[0]为modelItemId，[2]为模型类型，[3]为字段类型
						String[] fieldList = list[0].split("Ω");
						// 数据绑定代码
						if(fieldList[3] != null && "CF".equals(fieldList[3])){
							// Use Class 直接替换值的类型
							if(fieldList[2] != null && "C".equals(fieldList[2])){
								// 表单域的Id
								String formBkValue = null;
								// Scans all of dataList; when several entries share the
								// modelItemId the last one wins. When none matches, the value
								// stays null, which replaceBookMark treats as neither String, File
								// nor List, so the template text stays.
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									String fieldType = (String)map.get("fieldType");//表单列的类型
									if(fieldList[0].equals(formBkName)){
										// For a drop-down ("select-one") the shown label fieldText
										// is written instead of the stored value. fieldType must
										// be non-null on any entry whose modelItemId matches.
										if(fieldType.endsWith("select-one")){
											formBkValue = (String)map.get("fieldText");
										}else{
											formBkValue = (String)map.get("value");//控件的数据值
										}										
									}
									
								}
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 日期
							else if(fieldList[2] != null && "DT".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 年
							else if(fieldList[2] != null && "DY".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								// Assumes a "yyyy-MM-dd" value and keeps characters 0–3, the year
								// part; StringUtils.substring returns null for null, so a missing
								// value still leaves the bookmark unchanged.
								formBkValue = StringUtils.substring(formBkValue, 0, 4);
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 中文大写年
							else if(fieldList[2] != null && "DCY".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								// Each of the four year digits is converted on its own and the
								// results are concatenated, giving one converted character per
								// digit rather than a spoken number.
								formBkValue = StringUtils.substring(formBkValue, 0, 4);
								String chYear = "";
								for(int i=0;i<StringUtils.length(formBkValue);i++){
									char c = formBkValue.charAt(i);
									chYear += bookMarkReplace.formatCNNumber(String.valueOf(c));
								}
								replaceBookMark(BkName, chYear, headerOrFooter);
							}
							// 月
							else if(fieldList[2] != null && "DM".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								// Characters 5–6 of a "yyyy-MM-dd" value, the two-digit month.
								formBkValue = StringUtils.substring(formBkValue, 5, 7);
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 中文大写月
							else if(fieldList[2] != null && "DCM".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								formBkValue = StringUtils.substring(formBkValue, 5, 7);
								// Drops a leading zero so that "07" becomes "7" before conversion,
								// while "12" is passed whole. StringUtils.indexOf returns -1 for
								// null, so a null month skips this step.
								if(StringUtils.indexOf(formBkValue, "0") == 0){
									formBkValue = formBkValue.substring(1, 2);
								}
								formBkValue = bookMarkReplace.formatCNNumber(formBkValue);
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 日
							else if(fieldList[2] != null && "DD".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								// Characters 8–9 of a "yyyy-MM-dd" value, the two-digit day.
								formBkValue = StringUtils.substring(formBkValue, 8, 10);
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 中文大写日
							else if(fieldList[2] != null && "DCD".equals(fieldList[2])){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}	
								}
								formBkValue = StringUtils.substring(formBkValue, 8, 10);
								// Same leading-zero rule as the month: "05" becomes "5", while
								// "25" is converted whole.
								if(StringUtils.indexOf(formBkValue, "0") == 0){
									formBkValue = formBkValue.substring(1, 2);
								}
								formBkValue = bookMarkReplace.formatCNNumber(formBkValue);
								replaceBookMark(BkName, formBkValue, headerOrFooter);
							}
							// 单选按钮（一个选项）
							else if(fieldList[2] != null && "RD".equals(fieldList[2])){
								String formBkValue = null;
								Map[] displayKeyValueMap = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
										displayKeyValueMap = (Map[])map.get("fieldOptions");//控件的选项
									}
								}
								String key = "";
								String value = "";
								String radioValue = "";
								String fieldId = fieldList[0];
								if(displayKeyValueMap != null){
									for(int m=0;m<displayKeyValueMap.length;m++){
										Map RadioMap = displayKeyValueMap[m];
										String radioText = (String)RadioMap.get("text");
										String optionValue = (String)RadioMap.get("value");
										// Options come from the matched entry's fieldOptions, each
										// needing a non-null "value". With options A (value "1")
										// and B (value "2") and a stored value of "2", the loop
										// builds "口A ☑B " and the trim below gives "口A ☑B".
										if(optionValue.equals(formBkValue)){
											key = "☑";
										}else{
											key = "口";
										}
										radioValue += key + radioText + " ";
									}
									// Removes the single trailing space; a result of two
									// characters or fewer is left as built.
									if(radioValue.length()>2){
										radioValue = radioValue.substring(0, radioValue.length()-1);
									}
									replaceBookMark(BkName, radioValue, headerOrFooter);
								}else{
									// 空串替换书签
									replaceBookMark(BkName, "", headerOrFooter);
								}
							}
							// 多选按钮（多个选项）
							if (fieldList[2] != null && "CK".equals(fieldList[2])) {
								String formBkValue = null;
								String[] formBksValue = null;
								Map[] displayKeyValueMaps = null;
								for (int k = 0; k < dataList.size(); k++) {
									Map map = (Map) dataList.get(k);// 取出每一控件的map型数据
									String formBkName = (String) map.get("modelItemId"); // 控件的modelItemId
									if (fieldList[0].equals(formBkName)) {
										formBkValue = (String) map.get("value");// 控件的数据值，多个选项，以,分隔
										displayKeyValueMaps = (Map[]) map.get("fieldOptions");// 控件的选项
									}
								}
								// The stored value is a comma list; null means nothing is chosen,
								// so every option gets the empty box.
								formBksValue = formBkValue == null ? new String[0] : formBkValue.split(",");
								String radioValue = "";
								if (displayKeyValueMaps != null) {
									for (int k = 0; k < displayKeyValueMaps.length; k++) {
										Map displayKeyValueMap = displayKeyValueMaps[k];
										String text = (String) displayKeyValueMap.get("text");
										String value = (String) displayKeyValueMap.get("value");
										boolean flag = true;
										// With options A, B, C (values "1", "2", "3") and a stored
										// value of "1,3", the text becomes "☑A 口B ☑C ", keeping
										// its trailing space, unlike the radio case.
										for (String chosenValue : formBksValue) {
											if (value.equals(chosenValue)) {
												radioValue += "☑"+text + " ";
												flag = false;
											}
										}
										if (flag) {
											radioValue += "口"+text + " ";
										}
									}
									// 替换书签
									replaceBookMark(BkName, radioValue, headerOrFooter);
								} else {
									// 空串替换书签
									replaceBookMark(BkName, "", headerOrFooter);
								}
							}
							// 明细列表，按表体数据动态生成表格行
							else if(fieldList[2] != null && "DR".equals(fieldList[2])){
								// fieldList[4] 存在时，为以"|"分隔的"列modelItemId;列序号"，只填充其中指定的列
								if(fieldList.length > 4 && fieldList[4] != null){
									// The fifth "Ω" field lists the columns to keep as
									// "modelItemId;titleIndex" pairs separated by "|", e.g.
									// "a;0|c;2".
									String drStr = fieldList[4];
									String[] drArr = drStr.split("\\|");
									for(int k=0; k<dataList.size(); k++){
										Map dtMap = (Map)dataList.get(k);//取出dataList里面的每一项的map型数据(有很多属性，其中表体控件的数据是属性之一)
										// Only a dataList entry with a key equal to the field id
										// carries detail data: a map whose "data" is a list of
										// rows (each a list of cell maps) and whose "subject" is
										// the list of column titles.
										Set set = dtMap.keySet();
										Iterator keyIterator = set.iterator();
										while (keyIterator.hasNext()) {
											String tempKey = (String) keyIterator.next();
											//校验表单明细域的id
											if(tempKey.equals(fieldList[0])){
												Map dtData = (Map)dtMap.get(tempKey);
												// 表体数据：当前页显示的表体每一行的数据
												List DtdataList = (List)dtData.get("data");
												List dtDataListValues = new ArrayList();
												for(int n=0;n<DtdataList.size();n++){
													List dtList = (List)DtdataList.get(n);
													List dtDataListValueList = new ArrayList();
													for(int m=0;m<dtList.size();m++){
														Map dtmap = (Map)dtList.get(m);
														String dtValue = (String)dtmap.get("value");
														String dtId = (String)dtmap.get("modelItemId");
														// Keeps a cell if its modelItemId appears in drArr.
														// Cells stay in the row's own order, not the order
														// given in drArr.
														for(int t=0; t<drArr.length; t++){
															String itemStr = drArr[t];
															String itemId = itemStr.split(";")[0];
															if(itemId == dtId || itemId.equals(dtId)){
																Map dtDataMap = new HashMap();
																dtDataMap.put("value", dtValue);
																dtDataListValueList.add(dtDataMap);
															}
														}
													}
													dtDataListValues.add(dtDataListValueList);
												}
												List subjectList = (List)dtData.get("subject");
												String subjectStrs = "";
												// Keeps the titles at the indexes named after ";" in
												// drArr. With titles [No, Name, Qty] and "a;0|c;2",
												// subjectStrs becomes "No,Qty".
												for(int t=0; t<subjectList.size(); t++){
													for(int tt=0; tt<drArr.length; tt++){
														String itemStr = drArr[tt];
														String itemXh = itemStr.split(";")[1];
														int xh = Integer.parseInt(itemXh);
														if(t==xh){
															// 逗号分隔
															if(t != subjectList.size()-1){
																subjectStrs += subjectList.get(t) + ",";
															}else{
																subjectStrs += subjectList.get(t) + "";
															}
														}
													}
												}
												String[] subjectArr = subjectStrs.split(",");
												//追加fieldId
												String fieldId = fieldList[0];
												if(list !=null && list.length>1 && list[1] != null){
													fieldId += "__" + list[1];
												}
												// Runs once for each matching key in each dataList
												// entry, so a field id present in two entries fills
												// the table twice.
												createDynaRowsBookMark(BkName, fieldId, dtDataListValues, subjectArr);
											}
										}
									}
								}
								// 填充全部列（主键列除外）
								else{
									// Without a column list, every cell is kept except the one
									// whose modelItemId is "SUB_TBL_PK", and all titles are
									// joined.
									for(int k=0; k<dataList.size(); k++){
										Map dtMap = (Map)dataList.get(k);//取出dataList里面的每一项的map型数据(有很多属性，其中表体控件的数据是属性之一)
										Set set = dtMap.keySet();
										Iterator keyIterator = set.iterator();
										while (keyIterator.hasNext()) {
											String tempKey = (String) keyIterator.next();
											//校验表单明细域的id
											if(tempKey.equals(fieldList[0])){
												Map dtData = (Map)dtMap.get(tempKey);
												// 表体数据：当前页显示的表体每一行的数据
												List DtdataList = (List)dtData.get("data");
												List dtDataListValues = new ArrayList();
												for(int n=0;n<DtdataList.size();n++){
													List dtList = (List)DtdataList.get(n);
													List dtDataListValueList = new ArrayList();
													for(int m=0;m<dtList.size();m++){
														Map dtmap = (Map)dtList.get(m);
														String dtId = (String)dtmap.get("modelItemId");
														if(!"SUB_TBL_PK".equals(dtId)){
															String dtValue = (String)dtmap.get("value");
															Map dtDataMap = new HashMap();
															dtDataMap.put("value", dtValue);
															dtDataListValueList.add(dtDataMap);
														}
													}
													dtDataListValues.add(dtDataListValueList);
												}
												
												List subjectList = (List)dtData.get("subject");
												String subjectStrs = "";
												for(int t=0; t<subjectList.size(); t++){
													// 逗号分隔
													if(t != subjectList.size()-1){
														subjectStrs += subjectList.get(t) + ",";
													}else{
														subjectStrs += subjectList.get(t) + "";
													}
												}
												String[] subjectArr = subjectStrs.split(",");
												//追加fieldId
												String fieldId = fieldList[0];
												if(list !=null && list.length>1 && list[1] != null){
													fieldId += "__" + list[1];
												}
												createDynaRowsBookMark(BkName, fieldId, dtDataListValues, subjectArr);
											}
										}
									}
								}
							}
						}
						// 预留扩展
						else if(fieldList[3] != null && "DF".equals(fieldList[3])){
							if(fieldList[2] != null){
								String formBkValue = null;
								for(int k=0; k<dataList.size(); k++){
									Map map = (Map)dataList.get(k);//取出每一控件的map型数据
									String formBkName = (String)map.get("modelItemId"); //控件的modelItemId
									if(fieldList[0].equals(formBkName)){
										formBkValue = (String)map.get("value");//控件的数据值
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if(log.isErrorEnabled())
				log.error("--------- Office2007Controler.java replaceBookMarksByFieldType error begin ------------", e);
			// Any failure in either pass surfaces as an IOException, and the partly filled
			// document is not returned.
			throw new IOException(e);
		}
		// Null when the template could not be parsed.
		return doc;
	}
	/**
	 * @description 自动创建有n行m列数据的表格，并将数据填充进去
	 *
	 * 
	 * @param bookmarkNameRegx：书签名称
	 * @param fieldId：字段id
	 * @param fieldValue：替换值
	 * @param subjectData：列标题集
	 */
	private void createDynaRowsBookMark(String bookmarkNameRegx, String fieldId,
			List fieldValue, String[] subjectData) {
		// Looks up both the paragraph and the table by fieldId, so it only acts when that combined
		// id is the bookmark name as read from the file. The column layout comes from the table's
		// first row.
		try {
			String[] titleArray = subjectData;
			
			// 清空书签所在段落中书签范围内的内容
    		if(paragraphsTableMap.containsKey(fieldId)){
    			XWPFParagraph paragraph = paragraphsTableMap.get(fieldId);
				XWPFRun run = paragraph.createRun();
				CTP ctp=paragraph.getCTP();
				// The range that gets cleared starts at the first bookmark start in the paragraph,
				// whichever name it has.
				CTBookmark bookmark=ctp.getBookmarkStartArray(0);
				Node temp = bookmark.getDomNode().getNextSibling();
				Node temp2 = temp;
				// Removes the node right after the bookmark start until that node is a
				// bookmarkEnd. With no bookmarkEnd later in the paragraph, the sibling becomes
				// null and the outer catch logs the resulting exception.
				while(true){
					if(temp2.getNodeName().contains("bookmarkEnd")){
						break;
					}
					temp = bookmark.getDomNode().getNextSibling();
					ctp.getDomNode().removeChild(temp);
					temp2 = bookmark.getDomNode().getNextSibling();
				}
				// Leaves exactly one empty run inside the emptied range.
				ctp.getDomNode().insertBefore(run.getCTR().getDomNode(), temp2);
			}
    		
    		if(titleArray != null && fieldValue != null){
    			XWPFTable table = null;
        		// 取得书签所在的表格
    			if(xwpfTableBookMarkMap.containsKey(fieldId)){
    				table = xwpfTableBookMarkMap.get(fieldId);
    				// A name present in the map with a null table ends the method before any row
    				// is added.
    				if(table == null)
    					return;
    				//取得表格下的所有table行
    				List<XWPFTableRow> rows=table.getRows();
    				//第一行为标题行
    				List<XWPFTableCell> cells = rows.get(0).getTableCells(); 
    				if(fieldValue.size()>0){
    					// 知道行数，创建表格
    					for(int i=0;i<fieldValue.size()-1;i++){
    						table.createRow(); 
    					}
    				}
    				//重新获取表格行
					rows=table.getRows();  
					cells = rows.get(0).getTableCells();
					// Row i is filled from item i−1, and there are as many columns as the title
					// row has cells.
					for(int i = 1; i < rows.size(); i++){
   						for(int j = 0; j < cells.size(); j++){
   							List dtDataList = (List)fieldValue.get(i-1);
   							// 第一列
   							if(j == 0){
   								// 序号
   								if("序号".equals(cells.get(j).getText())){
   									table.getRow(i).getCell(j).setText(String.valueOf(i));
   								}
   								// 数据
								else{
									String text = null;
									try {
										// An item with fewer cells than the table has columns
										// throws here, and the catch writes an empty string
										// instead.
										Map dtMap = (Map)dtDataList.get(j);
										text = (String) dtMap.get("value");
									} catch (Exception e) {
										text = "";
									}
									table.getRow(i).getCell(j).setText(text);
								}
   								
   							}
   							// 其余列
							else{
   								// 第一列为序号时，数据下标前移一位
   								if("序号".equals(cells.get(0).getText())){
   									String text = null;
									try {
										Map dtMap = (Map)dtDataList.get(j-1);
										text = (String) dtMap.get("value");
									} catch (Exception e) {
										text = "";
									}
									table.getRow(i).getCell(j).setText(text);
   								}
   								// 数据
								else{
									String text = null;
									try {
										Map dtMap = (Map)dtDataList.get(j);
										text = (String) dtMap.get("value");
									} catch (Exception e) {
										text = "";
									}
									table.getRow(i).getCell(j).setText(text);
								}
							}
						}
					}
   					// The table has been filled, so no other work is done.
   					return;// 找到表格就执行结束
    			}
    		}else{
    			return;
    		}
    		
		} catch (Exception e) {
			if(log.isErrorEnabled())
				log.error("--------- Office2007Controler.java createDynaRowsBookMark error begin ------------", e);
		}
	}
	// 获取书签展示节点的子节点
	public Node getAttrNodeOfBookMarkZone(Node node, String nodeName){
		// Looks at the node after the bookmark start, expected to be a run, then at that node's
		// first child (its property block), and returns the first direct child with the given
		// name, such as "w:sz". It returns null when any of these is missing.
		Node next = node.getNextSibling();
		if(next != null && next.getFirstChild() != null){
			NodeList children = next.getFirstChild().getChildNodes();
			if(children != null && children.getLength()>0){
				for (int i = 0; i < children.getLength(); i++) {
		            Node child = children.item(i);
		            if (child.getNodeName().equals(nodeName)) {
		                return child;
		            }
		        }
			}
		}
        return null;
    }
	
	
	/**
	 * @description 描述：分析替换序时文档中的书签。
	 * @param bookmarkNameRegx 书签
	 * @param object 数据
	 * @param headerOrFooterFlag 页眉页脚标识：页眉或页脚（true）、正文或表格（false）
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private void replaceBookMark(String bookmarkNameRegx, Object object,
			boolean headerOrFooterFlag) throws Exception{
		// Matches by exact name across the paths in all regions, so every paragraph that has a
		// bookmark of that name gets its own run.
		if(paragraphs == null || paragraphs.size() == 0){
			return;
		}
		try {
			for (XWPFParagraph paragraph : paragraphs) {
				CTP ctp=paragraph.getCTP();
				List<CTBookmark> bookmarks = ctp.getBookmarkStartList();
				for(CTBookmark bookmark:bookmarks) {
					String bookmarkName = bookmark.getName();// 依次取得每一个书签
					//如果当前书签与实体中的替换标识一致
					if(bookmarkNameRegx.equals(bookmarkName)){
						// 创建用来装载&值内容的容器和样式以及段落等信息定义变量
						XWPFRun run=paragraph.createRun();
						if (object instanceof String) {// 如果值是String类型
							// 取得bookmark在CTP中的标签zone，以便获取其的所有属性
							Node bkStartNode = bookmark.getDomNode();
							// 设置样式，属性取自书签后的第一个节点
							Node fontFamilyNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:rFonts");
							if(fontFamilyNode != null){
								// 获取属性节点
								NamedNodeMap nodeMap = fontFamilyNode.getAttributes();
								// 取得具体属性
								Node fontFamily = nodeMap.getNamedItem("w:ascii");
								// Only the w:ascii font is copied; the east-Asian and other font
								// attributes are not.
								if(fontFamily != null)
									run.setFontFamily(fontFamily.getNodeValue());
							}
							Node fontSizeNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:sz");
							if(fontSizeNode != null){
								// 获取属性节点
								NamedNodeMap nodeMap = fontSizeNode.getAttributes();
								// 取得具体属性
								String fontSize = nodeMap.getNamedItem("w:val").getNodeValue();
								// w:sz is in half-points, so "24" gives size 12; integer division
								// turns "21" into 10.
								run.setFontSize(Integer.parseInt(fontSize)/2);
							}
							Node colorNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:color");
							if(colorNode != null){
								// 获取属性节点
								NamedNodeMap nodeMap = colorNode.getAttributes();
								// 取得具体属性
								String color = nodeMap.getNamedItem("w:val").getNodeValue();
								run.setColor(color);
							}
							
							// The mere presence of w:b or w:i turns the style on, whatever their
							// w:val says.
							Node boldNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:b");
							if(boldNode != null){
								run.setBold(true);
							}
							Node uNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:u");
							if(uNode != null){
								NamedNodeMap nodeMap = uNode.getAttributes();
								String val = nodeMap.getNamedItem("w:val").getNodeValue();
								// Only single underline is reproduced; any other underline pattern
								// is dropped.
								if(UnderlinePatterns.SINGLE.toString().equalsIgnoreCase(val)){
									run.setUnderline(UnderlinePatterns.SINGLE);
								}
							}
							Node iNode = getAttrNodeOfBookMarkZone(bkStartNode, "w:i");
							if(iNode != null){
								run.setItalic(true);
							}
							
							// "^" marks line breaks: "a^b" writes "a", a break, then "b".
							String[] inline = ((String)object).split("\\^");
							// 以^分隔的内容换行写入
							for(int i = 0; i < inline.length; i++){
								run.setText(inline[i]);
								if(i < inline.length-1){
									run.getCTR().addNewBr();
								}
							}
						} else if (object instanceof File) {// 如果值是图片类型
							File file = (File)object;
							int format;
							// The picture type comes from the file extension, compared without
							// case. Any other extension is logged, and the bookmark range keeps
							// its old content.
							if (file.getName().toLowerCase().endsWith(".jpeg")
									|| file.getName().toLowerCase().endsWith(".jpg")) {
								// 指定图片格式如下
								format = Document.PICTURE_TYPE_JPEG;
							} else if (file.getName().toLowerCase().endsWith(".png")) {
								format = Document.PICTURE_TYPE_PNG;
							} else if (file.getName().toLowerCase().endsWith(".gif")) {
								format = Document.PICTURE_TYPE_GIF;
							} else if (file.getName().toLowerCase().endsWith(".bmp")) {
								format = Document.PICTURE_TYPE_BMP;
							} else {
								if(log.isWarnEnabled())
									log.warn("Unsupported picture type: "+file.getName()+". Expected jpeg|jpg|png|gif|bmp");
								continue;
							}
							// For header/footer bookmarks the picture data goes into the default
							// header and into the document, and the picture is created with size
							// arguments 116 and 60. The body path uses 400 and 400.
							if (headerOrFooterFlag) {
								XWPFHeaderFooterPolicy headerFooterPolicy = doc
										.getHeaderFooterPolicy();
								XWPFHeader header = headerFooterPolicy
										.getDefaultHeader();
								header.addPictureData(
										new FileInputStream(file), format);
								doc.addPictureData(new FileInputStream(
										file), format);
								// Takes the newest picture to be the last one in getAllPictures
								// and uses its index as the id.
								int id = doc.getAllPictures().size() - 1; // 获得添加文档中刚刚新增的图片
								doc.createPicture(id, 116, 60, paragraph);
							} else {
								String blipId = doc.addPictureData(
										new FileInputStream(file), format);
								int id = doc.getAllPictures().size() - 1; // 获得添加文档中刚刚新增的图片
								doc.getPictureDataByID(blipId);
								doc.createPicture(id, 400, 400, paragraph);
							}
						//如果值是List类型（List中默认放的是File类型对象，如果放其它对象则会忽略，不会有记录日志提示错误）
						//主要用于写入多张内容图片的情况，自动按书签顺序全部写入											
						} else if (object instanceof List ) {
							// Each file is handled by a recursive call with the same bookmark
							// name, so every call scans all paragraphs again; a break run
							// separates consecutive pictures.
							List<File> list = (List<File>)object;
							for (int i = 0; i < list.size(); i++) {
								File file = list.get(i);
								replaceBookMark(bookmarkNameRegx, file, headerOrFooterFlag);
								//不是最后一张图片，则添加换行
								if(i < list.size()-1){
									paragraph.createRun().addBreak();
								}
							}
						} else {
							continue;
						}
						// 先获得书签后的第一个节点
						Node temp = bookmark.getDomNode().getNextSibling();
						Node temp2 = temp;
						try {
							// 循环删除直到节点内容为bookmarkEnd
							while (true) {
								
								if (temp2.getNodeName().contains("bookmarkEnd")) {
									break;
								}
								temp = bookmark.getDomNode().getNextSibling();
								ctp.getDomNode().removeChild(temp);
								temp2 = bookmark
										.getDomNode().getNextSibling();
							}
							// 把新内容插入到bookmarkEnd之前
							ctp.getDomNode().insertBefore(run.getCTR().getDomNode(), temp2);
						} catch (RuntimeException e) {
							// When no bookmarkEnd follows in the paragraph, the error is logged
							// here and the new run stays where createRun put it.
							if(log.isErrorEnabled())
								log.error(e.getMessage());
							// 出现处理异常，继续下一步处理
						} catch (Exception e) {
							if(log.isErrorEnabled())
								log.error(e.getMessage());
							// 出现处理异常，继续下一步处理
						} 
					}
				}
			}
		} catch (RuntimeException e) {// 出现处理异常，继续下一步处理
			// Errors stop the scan for this name and are only logged, so callers never receive the
			// declared exception.
			e.printStackTrace();
			if(log.isErrorEnabled())
				log.error(e.getMessage());
		} catch (Exception e) {// 出现处理异常，继续下一步处理
			e.printStackTrace();
			if(log.isErrorEnabled())
				log.error(e.getMessage());
		}
	}
	
	/**
	 * @param inputStream 模板输入流
	 * @param templateId 模板id
	 * @return 获取模板中的所有可填报的域标签列表
	 * @throws IOException 
	 */
	public List<String> getFieldLabels(InputStream inputStream,String templateId) throws IOException{
		// Parses and collects exactly as replaceBookMarksByFieldType does, so the returned names
		// are the configured, renamed ones.
		this.inputStream = inputStream;
		this.getBookMarks(templateId);
		List<String> BkArray = new ArrayList<String>(); 
		if(this.bookMarks != null && this.bookMarks.size()>0){
			for(CTBookmark bookMark : this.bookMarks){
				String bookMarkName = bookMark.getName();
				String[] list = bookMarkName.split("Ω");
				// 非空及数据完整性判断
				if(list == null || list.length == 0 || list.length < 4){
					continue;
				}
				// A name qualifies when it has at least four "Ω" parts and the second is "SPC";
				// for example "f2ΩSPCΩCΩCF" is returned.
				if("SPC".equals(list[1])){
					BkArray.add(bookMarkName);
				}
			}
		}
		// An empty list results when parsing failed or no name qualified.
		return BkArray;
	}
	
}
