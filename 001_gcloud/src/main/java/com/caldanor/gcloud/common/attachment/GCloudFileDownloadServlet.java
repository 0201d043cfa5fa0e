/*
 * Serves file downloads over HTTP, choosing a source by the SC.printTemplateStore setting and by
 * request parameters. service dispatches requests: isNew=1 goes to initEdoc; a store value other
 * than empty or "local" goes to downloadCFileForService, which fetches bytes from the
 * openAPIService by businessId and the logged-in user; otherwise an AttachmentUtil lookup chosen
 * by attachmentClass yields a FileElement, which writes itself to the response once content type
 * and disposition are set. initEdoc also splits on the store setting. It either streams a template
 * from the printtemplate directory under /jsp or fetches bytes by historyId from the same remote
 * service.
 */
package com.caldanor.gcloud.common.attachment;

import com.caldanor.api.rc.IRCOpenService;
import com.caldanor.gcloud.bsp.BspUtil;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.next.core.BusinessException;

/**
 * Overrides service directly, so every HTTP method takes the same path and doGet or doPost are
 * never reached.
 */
public class GCloudFileDownloadServlet extends HttpServlet {

	private static final long serialVersionUID = -6863536368193099396L;

	private static Log log = LogFactory.getLog(GCloudFileDownloadServlet.class);

	/**
	 * Calls the no-argument GenericServlet init hook; a ServletException from it is logged rather
	 * than rethrown.
	 */
	public void init() {
		try {
			super.init();
		} catch (ServletException e) {
			if (log.isErrorEnabled()) {
				log.error("ERROR:", e);
			}
		}
	}

	/**
	 * Sends a blank or stored template for the editor flow. In local mode, a missing path
	 * parameter becomes init_template.<type> in the template directory, and a supplied path is
	 * URL-decoded and must resolve inside that directory. With no type parameter the default name
	 * becomes init_template.null.
	 */
	protected void initEdoc(HttpServletRequest request,
			HttpServletResponse response) {
		String printTemplateStore = GCloudConfig.getInstance().getString(
				"SC.printTemplateStore");
		// equals is called on the setting itself, so the configuration value is expected to be
		// non-null.
		if (printTemplateStore.equals("") || printTemplateStore.equals("local")) {
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			OutputStream out = null;

			String path = request.getParameter("path");
			try {
				String type = request.getParameter("type");
				// A null type passes; any other value outside docx, xls and ppt aborts with a
				// BusinessException before any file is touched.
				if (type != null && !type.equals("docx") && !type.equals("xls") && !type.equals("ppt")) {
					throw new BusinessException("文件类型错误！");
				}
				// Resolves the real filesystem location of /jsp/gcloud/common/upload/printtemplate
				// inside the web application; this is both the default location and the allowed
				// root.
				String templateDir = getServletContext().getRealPath("/jsp")
						+ File.separator + "gcloud" + File.separator
						+ "common" + File.separator + "upload"
						+ File.separator + "printtemplate";
				if (org.apache.commons.lang.StringUtils.isEmpty(path)) {
					path = templateDir + File.separator
							+ "init_template." + type;
				} else {
					// A supplied path arrives URL-encoded in UTF-8, e.g. %2Ftpl%2Fa.docx decodes
					// to /tpl/a.docx.
					path = URLDecoder.decode(path, "UTF-8");
				}
				File f = new File(path);
				// Canonical paths resolve .. segments and symlinks before the prefix test, so
				// printtemplate/../x.docx is rejected. An outside path and a missing file both
				// raise the same exception.
				if (!isInsideDirectory(new File(templateDir), f)) {
					throw new BusinessException("模板文件不存在！");
				}
				if (!f.exists()) {
					throw new BusinessException("模板文件不存在！");
				} else {
					// The download name is always init_template.<type>, whatever file path was
					// actually served.
					String disposition = new StringBuilder(
							"attachment;filename=\"")
							.append(URLEncoder.encode("init_template." + type,
									"UTF-8")).append("\"").toString();
					response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
					out = response.getOutputStream();
					// Opening the canonical file reads the same target that passed the directory
					// check.
					bis = new BufferedInputStream(new FileInputStream(f.getCanonicalFile()));
					bos = new BufferedOutputStream(out);
					// Copies in 2048-byte chunks; read returns -1 only at end of stream and may
					// fill less than the buffer, so only bytesRead bytes are written each pass.
					byte[] buff = new byte[2048];
					int bytesRead;
					// Simple read/write loop.
					while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
						bos.write(buff, 0, bytesRead);
					}
				}

			} catch (IOException e) {
				// Only IOException is handled here; a BusinessException from the checks above
				// leaves the method after the finally block closes whatever was opened.
				log.error(
						new StringBuilder().append(GCloudFileDownloadServlet.class)
								.append("获得模版失败！")
								.toString(), e);
			}finally{
				// Each stream is closed in its own try so one failure does not skip the others;
				// closing bos flushes its buffered tail into out before out is closed.
				try {
					if(bis!=null) bis.close();
				} catch (IOException e) {
					if (log.isErrorEnabled())
						log.error(new StringBuilder().append(GCloudFileDownloadServlet.class)
								.append("关闭输入流出错！").toString(), e);
				}
				try {
					if(bos!=null) bos.close();
				} catch (IOException e) {
					if (log.isErrorEnabled())
						log.error(new StringBuilder().append(GCloudFileDownloadServlet.class)
								.append("关闭输出流出错！").toString(), e);
				}
				try {
					if(out!=null) out.close();
				} catch (IOException e) {
					log.error(new StringBuilder().append(GCloudFileDownloadServlet.class)
							.append("关闭数据流出错！").toString(), e);
				}
			}
		} else {
			
				// In remote mode the historyId parameter identifies the stored template for the
				// openAPIService.
				String historyId = request.getParameter("historyId");
				String userId = null;
				IRCOpenService rOpenService = (IRCOpenService) ServiceFactory
						.getService("openAPIService");
				BspUtil bspUtil = BspUtil.getInstance();
				// userId starts as null, so the login user is always looked up; if that lookup
				// throws, it is logged and null is passed to the service.
				if(StringUtils.isEmpty(userId)){
					try{
						userId = bspUtil.getLoginUserId();
					}catch(Exception e){
						if (log.isErrorEnabled())
							log.error(getClass()
									+ "没有取到用户信息", e);
					}
				}
				// The whole file is held in memory as one byte array before it is written.
				byte[] fileBytes = rOpenService.downloadForService(historyId, userId);
				OutputStream os = null;
				try{
					os = response.getOutputStream();
				    os.write(fileBytes);
				}catch(IOException e){
					if (log.isErrorEnabled())
						log.error("模板文件下载异常！", e);
				}finally{
					try{
					    os.flush();
					    os.close();
					}catch(IOException e){
						if (log.isErrorEnabled())
							log.error("模板文件输出流异常！", e);
					}
				}
		}

	}

	/**
	 * Appending a trailing separator keeps sibling directories out: with base /t, /t2/a.docx fails
	 * because it does not start with /t/. getCanonicalPath can throw IOException, which initEdoc
	 * logs like other I/O errors.
	 */
	private static boolean isInsideDirectory(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * isNew=1 is checked before the store setting, so the editor flow handles both local and
	 * remote modes itself.
	 */
	protected void service(HttpServletRequest request,
			HttpServletResponse response) {
		String isNew = request.getParameter("isNew");
		//编辑器部分整合的下载打开流程
		if(isNew!=null && isNew.equals("1")){
			initEdoc(request,response);
			return;
		}

		String printTemplateStore = GCloudConfig.getInstance().getString(
				"SC.printTemplateStore");
		// Any store value other than empty or "local" routes to the remote service.
		if (!printTemplateStore.equals("")
				&& !printTemplateStore.equals("local")) {
			// 外网下载
			downloadCFileForService(request, response);
			return;
		} else {
			// 获得业务类别
			String category = request.getParameter("category");
			// A missing category or businessId is only logged; the lookup below still runs with
			// the values as given.
			if (category == null || category.trim().equals("")) {
				log.error(new StringBuilder().append(GCloudFileDownloadServlet.class).append("业务类别不能为空！").toString());
			}
			// 获得相关业务id
			String businessId = request.getParameter("businessId");
			if (businessId == null || businessId.trim().equals("")) {
				log.error(new StringBuilder().append(GCloudFileDownloadServlet.class).append("关联业务ID不能为空！")
						.toString());
			}
			// 获得附件类型id
			String attachmentClass = request.getParameter("attachmentClass");

			if (log.isInfoEnabled())
				log.info("category=" + category + "||businessId=" + businessId
						+ "||attachmentClass=" + attachmentClass);
			
			String isOnline = request.getParameter("isOnline");
			String fileId = request.getParameter("fileId");
			
			// An absent or blank attachmentClass defaults to edoc; trimming lets " edoc_pdf "
			// match edoc_pdf.
			if (attachmentClass == null || attachmentClass.trim().equals("")) {
				attachmentClass = "edoc";
			}
			attachmentClass = attachmentClass.trim();

			FileElement fe = null;
			OutputStream os = null;
			
			try {
				AttachmentUtil util = AttachmentUtil.getInstance();

				// Each attachmentClass maps to one AttachmentUtil lookup. document ignores
				// category, and the four edoc_collection_* classes share one lookup that receives
				// the class name as its variant.
				if ("edoc".equals(attachmentClass)) {
					// 公文
					fe = util.getEdocByBusinessId(businessId, category);
				} else if ("edoc_pdf".equals(attachmentClass)) {
					// PDF公文
					fe = util.getEdocPDFByBusinessId(businessId, category);
				} else if ("sscall_pdf".equals(attachmentClass)) {
					// PDF会议材料
					fe = util.getSscallPDFByBusinessId(businessId, category);
				} else if ("commoncall_pdf".equals(attachmentClass)) {
					// PDF电子应用
					fe = util.getCommoncallPDFByBusinessId(businessId, category);
				} else if ("edoc_ceb".equals(attachmentClass)) {
					// ceb版公文
					fe = util.getEdocCEBByBusinessId(businessId, category);
				} else if ("edoc_swf".equals(attachmentClass)) {
					// SWF版公文
					fe = util.getEdocSWFByBusinessId(businessId, category);
				} else if ("edocBase64".equals(attachmentClass)) {
					// Base64版公文
					fe = util.getEdocBase64ByBusinessId(businessId, category);
				} else if ("edocShushengEncode".equals(attachmentClass)) {
					// Encode公文
					fe = util.getEdocShushengEncodeByBusinessId(businessId,
							category);
				} else if ("edocShushengDecode".equals(attachmentClass)) {
					// Decode公文
					fe = util.getEdocShushengDecodeByBusinessId(businessId,
							category);
				} else if ("edocShushengGd".equals(attachmentClass)) {
					// Decode公文
					fe = util.getEdocShushengDecode(businessId, category);
				} else if ("document".equals(attachmentClass)) {
					// 档案文件
					fe = util.getDocumentByBusinessId(businessId);
				} else if ("newscoll".equals(attachmentClass)) {
					// 站内信
					fe = util.getNewsContentByBusinessId(businessId, category);
				} else if ("print_template".equals(attachmentClass)) {
					// 打印模板
					fe = util.getPrintTemplateByBusinessId(businessId, category);
				} else if ("edoc_collection_word".equals(attachmentClass)) {
					// 公文合辑Word版
					fe = util.getEdocCollectionByBusinessId(businessId,
							category, "edoc_collection_word");
				} else if ("edoc_collection_pdf".equals(attachmentClass)) {
					// 公文合辑PDF版
					fe = util.getEdocCollectionByBusinessId(businessId,
							category, "edoc_collection_pdf");
				} else if ("edoc_collection_swf".equals(attachmentClass)) {
					// 公文合辑SWF版
					fe = util.getEdocCollectionByBusinessId(businessId,
							category, "edoc_collection_swf");
				} else if ("edoc_collection_ceb".equals(attachmentClass)) {
					// 公文合辑CEB版
					fe = util.getEdocCollectionByBusinessId(businessId,
							category, "edoc_collection_ceb");
				} else if ("default".equals(attachmentClass) && StringUtils.isNotEmpty(fileId) && "1".equals(isOnline)) {
					// 在线编辑
					fe = util.getAttachmentsByBusinessIdCategoryAndAttachmentClassAndFileId(businessId, category, "default", fileId);
				} else if ("default".equals(attachmentClass) && "1".equals(isOnline)) {
					// default is accepted only with isOnline=1 and a non-empty fileId. Without
					// fileId it throws here; default without isOnline=1 and any unknown class
					// reach the final throw. These RuntimeExceptions are not caught in this
					// method.
					throw new RuntimeException("在线编辑时需要提供fileId参数");
				} else {
					throw new RuntimeException("不支持的附件类型");
				}
				// fe is dereferenced here and below, so each lookup must return a non-null
				// FileElement.
				if(log.isInfoEnabled()){
					log.info(new StringBuilder().append(GCloudFileDownloadServlet.class).append("要下载的文档为:").append(fe.getFileName())
							.append("||").append(fe.getRealFileURL()).toString());
				}
				// Headers are set before getOutputStream is used. The SWF, PDF and CEB classes are
				// shown inline with their MIME type, and everything in the final branch, including
				// edoc and default, is sent as an octet-stream attachment.
				if ("edoc_swf".equals(attachmentClass) || "edoc_collection_swf".equals(attachmentClass)) {
					String disposition = new StringBuilder("inline;filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("application/x-shockwave-flash;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
				} else if ("edoc_pdf".equals(attachmentClass)
						|| "sscall_pdf".equals(attachmentClass)
						|| "commoncall_pdf".equals(attachmentClass)
						|| "edoc_collection_pdf".equals(attachmentClass)) {
					String disposition = new StringBuilder("inline;filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("application/pdf;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
				} else if ("edoc_ceb".equals(attachmentClass) || "edoc_collection_ceb".equals(attachmentClass)) {
					String disposition = new StringBuilder("inline;filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("application/ceb;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
				} else if ("edoc_pdf".equals(attachmentClass) && StringUtils.isEmpty(isOnline) && isOnline.equals("1")) {
					String disposition = new StringBuilder("inline;filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("application/pdf;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
				} else if ("edocShushengGd".equals(attachmentClass)) {
					// isOnline=0 gives an attachment; null or any other value gives inline
					// display.
					String disposition = new StringBuilder(
							"0".equals(isOnline) ? "attachment" : "inline")
							.append(";filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("application/gd;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);
				} else {
					String disposition = new StringBuilder(
							"attachment;filename=\"")
							.append(URLEncoder.encode(fe.getFileName(), "UTF-8"))
							.append("\"").toString();
					response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");
					response.setHeader("Content-Disposition", disposition);

				}

				// The FileElement writes its own content into the stream, and flush pushes out any
				// buffered bytes before the finally block closes it.
				os = response.getOutputStream();

				fe.writeOutputStream(os);

				os.flush();
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage());
			} catch (IOException e) {
				log.error(e.getMessage());
			} finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					log.error(new StringBuilder().append(GCloudFileDownloadServlet.class)
							.append("输出流关闭出错：").toString(),e);
				}
			}
		}

	}

	/**
	 * Writes the raw bytes without setting a content type or Content-Disposition. Here businessId
	 * is the remote file id, and an empty one is only logged and still passed to
	 * downloadForService.
	 */
	protected void downloadCFileForService(HttpServletRequest request,HttpServletResponse response){
		String fileId = request.getParameter("businessId");
		String userId = null;
		if (fileId == null || fileId.trim().equals("")) {
			log.error(new StringBuilder().append(GCloudFileDownloadServlet.class).append("模板下载文件id不能为空！")
					.toString());
		}
		IRCOpenService rOpenService = (IRCOpenService) ServiceFactory
				.getService("openAPIService");
		BspUtil bspUtil = BspUtil.getInstance();
		// As in initEdoc, userId is still null here, so the current login user is always fetched.
		if(StringUtils.isEmpty(userId)){
			try{
				userId = bspUtil.getLoginUserId();
			}catch(Exception e){
				if (log.isErrorEnabled())
					log.error(getClass()
							+ "没有取到用户信息", e);
			}
		}
		byte[] fileBytes = rOpenService.downloadForService(fileId, userId);
		
		OutputStream os = null;
		try{
			os = response.getOutputStream();
		    os.write(fileBytes);
		}catch(IOException e){
			if (log.isErrorEnabled())
				log.error("模板文件下载异常！", e);
		}finally{
			try{
			    os.flush();
			    os.close();
			}catch(IOException e){
				if (log.isErrorEnabled())
					log.error("模板文件输出流异常！", e);
			}
		}
	}
}
