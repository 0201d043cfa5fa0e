/*
 * Runs a three-stage print pipeline over one shared parameter map: assemble template info, collect
 * bookmark values, then generate the document. Each stage's implementation is named by a
 * class-name key in the map and falls back to a default in the impl package when that key is
 * empty. Implementations are loaded by reflection, then cached by class name in static maps and
 * reused across calls. The stages run in a fixed order because later stages read keys, such as
 * templateId and templatePath, that the assemble stage writes into the same map.
 */
package com.caldanor.gcloud.sc.print.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 打印工具类
 */
public class PrintUtil {

	/**
	 * Lazily creates the shared instance; synchronized so concurrent first calls get the same
	 * object.
	 */
	public synchronized static PrintUtil getInstance(){
		if(instance == null){
			instance = new PrintUtil();
		}
		return instance;
	}

	private static PrintUtil instance = null;
	private static Log log = LogFactory.getLog(PrintUtil.class);
	private static Map<String,Class<?>> usedClazzCache = new ConcurrentHashMap<String,Class<?>>();
	/**
	 * Maps a class name to its created implementation object, so one object serves later print
	 * calls and should not keep per-call state in fields.
	 */
	private static Map<String,Object> usedUtilCache = new ConcurrentHashMap<String,Object>();
	
	/**
	 * @param paramMap
	 * {
		 modelId:模板表id,
		 modelTypeId:模板类别id,
		 formId: 表单id,
		 templateTypeId: 模板类型(doc/word模板),
		 fileType:生成文件的格式(只适用于部分阅读器支持)
		 projectCode:项目code,
		 printFormData:a有b没有
		 printBizMeanData:业务数据
		 bookmarkReplaceClassName:(非必须，默认当前类)解析模板 找出替换书签并赋值 实现类
		 assembleClassName:(非必须，默认当前类)组装数据 实现类
		 wordGenerateClassName:(非必须，默认当前类)获取模板并替换生成word文档 实现类
	 * }
	 * @return
	 * {url:"/appconf/NTKO.doc",success:"true",error:"error msg"}
	 */
	public Map<String,String> print(Map<String,Object> paramMap){
		// Any failure below is logged and answered as success "false" with the error message.
		Map<String,String> resultMap = null;
		try {
			//获取模板信息
			this.getTemplateInfo(paramMap);
			//获取书签
			List<Map> bookMarksList = this.getBookMarkValues(paramMap);
			//打印
			resultMap = this.doPrint(bookMarksList, paramMap);
		} catch (Exception e) {
			log.error("打印过程出现错误！",e);
			resultMap = new HashMap<String,String>();
			resultMap.put("success", "false");
			resultMap.put("error", e.getMessage());
		}
		return resultMap;
	}
	
	/**
	 * print discards the returned map, so an assembler passes template data on only by writing it
	 * into paramMap, as the default one does with templateId and templatePath.
	 */
	private Map<String,Object> getTemplateInfo(Map<String,Object> paramMap) throws Exception{
		String assembleClassName = (String)paramMap.get("assembleClassName");
		if(StringUtils.isEmpty(assembleClassName)){
			assembleClassName = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintAssembleData";
		}
		IPrintAssembleData assemberData = this.loadInterfaceImpl(assembleClassName, IPrintAssembleData.class);
		return assemberData.assemble(paramMap);
	}
	
	private List<Map> getBookMarkValues(Map<String,Object> paramMap) throws Exception{
		String bookmarkReplaceClassName = (String)paramMap.get("bookmarkReplaceClassName");
		if(StringUtils.isEmpty(bookmarkReplaceClassName)){
			bookmarkReplaceClassName = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintBookmarkReplace";
		}
		IPrintBookmarkReplace replace = this.loadInterfaceImpl(bookmarkReplaceClassName, IPrintBookmarkReplace.class);
		return replace.replace(paramMap);
	}
	
	private Map<String,String> doPrint(List<Map> bookMarkReplace,Map<String, Object> paramMap) throws Exception{
		String wordGenerateClassName = (String)paramMap.get("wordGenerateClassName");
		if(StringUtils.isEmpty(wordGenerateClassName)){
			wordGenerateClassName = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintWordGenerate";
		}
		IPrintWordGenerate generate = this.loadInterfaceImpl(wordGenerateClassName, IPrintWordGenerate.class);
		return generate.generate(bookMarkReplace, paramMap);
	}
	
	/**
	 * Checks the interface before creating an object, so a wrong class name fails with
	 * IllegalArgumentException and nothing is instantiated or cached for it.
	 */
	private <T> T loadInterfaceImpl(String clazzName, Class<T> type) throws Exception{
		Class<?> exeClazz = this.loadClassFromCache(clazzName);
		if(!type.isAssignableFrom(exeClazz)){
			throw new IllegalArgumentException(clazzName + " 未实现接口 " + type.getName());
		}
		return type.cast(this.loadInterfaceImplFromCache(clazzName));
	}
	
	private Object loadInterfaceImplFromCache(String clazzName) throws Exception{
		Object util = usedUtilCache.get(clazzName);
		if(util == null){
			Class<?> exeClazz = this.loadClassFromCache(clazzName);
			// Needs an accessible no-argument constructor; the default implementations look up
			// their print service there, so that lookup runs when an instance is first created.
			util = exeClazz.newInstance();
			usedUtilCache.put(clazzName, util);
		}
		return util;
	}
	
	private Class<?> loadClassFromCache(String clazzName) throws Exception{
		Class<?> exeClazz = usedClazzCache.get(clazzName);
		if(exeClazz == null){
			// Loads without running static initializers, which run later at newInstance; an
			// unknown name throws ClassNotFoundException, which print turns into a failure result.
			exeClazz = Class.forName(clazzName, false, PrintUtil.class.getClassLoader());
			usedClazzCache.put(clazzName, exeClazz);
		}
		return exeClazz;
	}

}
