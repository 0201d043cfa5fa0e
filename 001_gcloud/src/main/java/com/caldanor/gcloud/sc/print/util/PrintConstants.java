/*
 * Holds the print service component name and three configuration keys that name the classes used
 * to assemble data, replace bookmarks and generate Word output, each with a default class name.
 */
package com.caldanor.gcloud.sc.print.util;

/**
 * 打印常量
 * 
 *
 */
public class PrintConstants {

	//获取打印组件
	public static final String PRINT_SERVICE_NAME = "sc.printService";
		
	/**  获取打印配置表key */
	public final static String KEY_ASSEMBLE_DATE = "assembleClassName";
	public final static String KEY_BOOKMARK_REPLACE = "bookmarkReplaceClassName";
	public final static String KEY_WORD_GENERATE = "wordGenerateClassName";
	
	/**
	 * Default class names paired in order with the three keys above: assembly, bookmark
	 * replacement, Word generation.
	 */
	public final static String DEFAULT_ASSEMBE_DATE = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintAssembleData";
	public final static String DEFAULT_BOOKMARK_REPLACE = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintBookmarkReplace";
	public final static String DEFAULT_WORD_GENERATE = "com.caldanor.gcloud.sc.print.client.impl.DefaultPrintWordGenerate";
}
