/*
 * Serves file attachments for a CMS document component through one servlet that picks a handler
 * from the "method" request parameter. The handlers cover multipart upload, single-file download,
 * a zip of several files, size lookup, delete with an audit-log entry, a JSON listing of a
 * document's files, the configured upload limits, and the stored operation log. An upload goes
 * service → execute → handleRequest. handleRequest finds or creates the document for biz and
 * processid, parses the parts with commons-fileupload, checks each file's extension and size,
 * stores the file according to the "storetype" property, runs an optional submit operator and
 * writes a JSON array. Limits are read into instance fields when the servlet is constructed, and
 * most replies go through writeToResponseJson.
 */
package com.caldanor.gcloud.common.attachment;

import com.caldanor.gcloud.bsp.BspUtil;
import com.caldanor.gcloud.common.attachmentlog.dao.IAttachLogDao;
import com.caldanor.gcloud.common.attachmentlog.dao.jdbc.AttachLogDao;
import com.caldanor.gcloud.common.attachmentlog.data.AttachLog;
import com.caldanor.gcloud.common.attachmentlog.domain.IAttachLogDomain;
import com.caldanor.gcloud.common.util.GcloudSetUtil;
import com.lc.gcloud.framework.util.DataConvertUtil;
import com.lc.gcloud.framework.util.GCloudUtil;
import com.lc.gcloud.framework.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.loushang.cms.core.component.document.api.DocFactory;
import org.loushang.cms.core.component.document.api.Document;
import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.cms.core.component.document.api.FileFactory;
import org.loushang.cms.core.component.document.api.SubmitOperator;
import org.loushang.cms.core.component.document.impl.AbstractFileStreamStore;
import org.loushang.cms.exception.CMException;
import org.loushang.cms.util.CMSI18nUtil;
import org.loushang.cms.util.MimeUtil;
import org.loushang.cms.util.PropertyInitUtil;
import org.loushang.cms.util.PropertyUtil;
import org.loushang.cms.util.StreamStoreUtil;
import org.loushang.cms.util.StringUtil;
import org.loushang.cms.util.SubmitUtil;
import org.loushang.next.core.BusinessException;
import org.loushang.next.core.SystemException;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.upload.MaxLengthExceededException;
import org.loushang.next.upload.MultipartRequestWrapper;
import org.loushang.next.web.cmd.CommandContext;
import org.loushang.sca.ScaComponentFactory;

/**
 * The limit fields are filled once, when the container creates this instance, so later property
 * changes are not seen until a new instance is built.
 */
public class GCloudFileUploadServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

private static Log log = LogFactory.getLog(GCloudFileUploadServlet.class);

  /**
   * 1048576 is 1024 × 1024 bytes, the same amount the default "1M" threshold string converts to.
   */
  public static final int DEFAULT_SIZE_THRESHOLD = 1048576;

  /**
   * A size string with an optional K, M or G suffix. Through convertSizeToBytes, "1M" becomes 1 ×
   * 1048576 bytes, the in-memory limit above which DiskFileItemFactory spills an upload part to a
   * temporary file.
   */
  private String sizeThreadshold = "1M";

  /**
   * This is the default whole-request limit. A request attribute "maxuploadsize" overrides it for
   * a single request in getSizeMax.
   */
  private String sizeMax = PropertyInitUtil.maxUploadSize;
  
  /**
   * The default 52428800 is 50 × 1048576 bytes. Within this servlet the value is only reported to
   * clients by getProperty.
   */
  private String totalUploadSize = PropertyUtil.get("totaluploadsize")==null?"52428800":PropertyUtil.get("totaluploadsize");
  
  /**
   * The default 10485760 is 10 × 1048576 bytes. handleRequest compares each uploaded part's byte
   * size against it with Long.parseLong, and getProperty reports it.
   */
  private String fileSizeLimit   = PropertyUtil.get("filesizelimit")==null?"10485760":PropertyUtil.get("filesizelimit");
  
  /**
   * The property must be present, because handleRequest and getProperty both call methods on this
   * value. The form getProperty expects looks like "*.doc;*.pdf".
   */
  private String fileTypes   = PropertyUtil.get("fileTypes");

  /**
   * 10485760 is 10 × 1048576 bytes.
   */
  public static final long DEFAULT_SIZE_MAX = 10485760L;

  /**
   * Used only by saveEdocAttachLog to persist delete-log records.
   */
  IAttachLogDomain edocAttachLogDomain;

  public GCloudFileUploadServlet()
  {
	  // The lookup runs once per servlet instance, so the "edocAttachLogDomain" component must
	  // already be resolvable when the container instantiates the servlet.
	  edocAttachLogDomain = (IAttachLogDomain) ScaComponentFactory.getService(IAttachLogDomain.class,"edocAttachLogDomain/edocAttachLogDomain");
  }

  public String getSizeThreadshold()
  {
    return this.sizeThreadshold;
  }

  public void setSizeThreadshold(String threadshold)
  {
    this.sizeThreadshold = threadshold;
  }

  /**
   * Overriding service routes every HTTP verb through this dispatch instead of doGet/doPost.
   * Matching is exact and case-sensitive. Any other or missing "method" value falls through to
   * execute, which acts only on multipart requests.
   */
  protected void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    String method = request.getParameter("method");

    if ("delete".equals(method)) {
      delete(request, response);
    } else if ("download".equals(method)) {
      download(request, response);
    } else if ("downloadall".equals(method)) {
      downloadAll(request, response);
    } else if ("getsize".equals(method)) {
      getsize(request, response);
    } else if ("getFile".equals(method))
      getFile(request, response);
    else if ("getProperty".equals(method)) {
      try {
		// Failures here are only printed, so the client may receive an empty body instead of an
		// error status.
		getProperty(request, response);
	} catch (Exception e) {
		e.printStackTrace();
	}
    }else if("getOperateInf".equals(method)){
    	getOperateInf(request,response);
    }
    else
      try {
		// Upload failures are wrapped in ServletException, which leaves the error response to the
		// container.
		execute(request, response);
	} catch (Exception e) {
		throw new ServletException(e);
	}
  }

  /**
   * On success, writes the size as bare number text, for example "2048". On failure, writes a JSON
   * array holding one object with an "error" key.
   */
  private void getsize(HttpServletRequest request, HttpServletResponse response)
  {
    String uuid = request.getParameter("uuid");
    String mode = request.getParameter("mode");
    // A missing uuid is thrown before the try, so it reaches the container instead of producing
    // the JSON error.
    if (uuid == null) {
      throw new SystemException("uuid error");
    }
    try {
      FileElement fileElement = FileFactory.getFileElement(uuid);

      // This throw is inside the try, so an unknown uuid produces the same JSON error reply as any
      // other failure below.
      if (null == fileElement)
        throw new SystemException("no file");
      long size = 0L;

      // Both branches call getSize(), so the mode value does not change the number returned.
      if ("currentsize".equals(mode))
        size = fileElement.getSize();
      else {
        size = fileElement.getSize();
      }
      writeToResponseJson(response, Long.valueOf(size).toString());
    }
    catch (Exception e) {
      log.error(e);

      try {
        JSONArray json = new JSONArray();
        JSONObject js = new JSONObject();
        js.put("error", "文件太大");
        json.put(js);
        writeToResponseJson(response, json.toString());
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Streams one stored file. isopendirect="true" selects inline display, otherwise attachment.
   * usemime="true" derives the content type from the stored file type.
   */
  private void download(HttpServletRequest request, HttpServletResponse response)
  {
    String uuid = request.getParameter("uuid");
    String isopendirect = request.getParameter("isopendirect");
    String usemime = request.getParameter("usemime");
    if (uuid == null) {
      throw new SystemException("uuid error");
    }

    ServletOutputStream servletOutputStream = null;
    try
    {
      // The stream is taken before the lookup so the finally block can flush and close it whatever
      // happens afterwards.
      servletOutputStream = response.getOutputStream();
      FileElement fileElement = FileFactory.getFileElement(uuid);
      if (null == fileElement) {
        throw new SystemException("no file exists");
      }

      // URLEncoder uses form encoding, so "my report.pdf" becomes "my+report.pdf" and non-ASCII
      // characters become %XX sequences of their UTF-8 bytes.
      String contentDisposition = "filename=\"" + URLEncoder.encode(fileElement.getFileName(), "UTF-8") + "\"";
      
      // Only the exact string "true" selects inline. An absent parameter or any other value gives
      // an attachment download.
      if (!("true".equals(isopendirect)))
        contentDisposition = "attachment;" + contentDisposition;
      else {
        contentDisposition = "inline;" + contentDisposition;
      }
      if ("true".equals(usemime)) {
          String fileType = fileElement.getFileType();
          if (fileType == null)
            response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");
          else {
            // The stored type is lower-cased before the lookup, so "PDF" and "pdf" resolve the
            // same way. An unknown type falls back to octet-stream below.
            String mime = MimeUtil.getMime(fileType.toLowerCase());
            if (mime == null)
              response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");
            else
              response.setContentType(mime + ";charset=UTF-8");
          }
      }
      else
        response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");
    
      response.addHeader("Content-disposition", contentDisposition);

      // The body is written only after the content type and disposition are set, because headers
      // can no longer change once output is committed.
      fileElement.writeOutputStream(servletOutputStream);
    }
    catch (IOException ex) {
      log.error(ex);
    } catch (CMException cmex) {
      log.error(cmex);
    } finally {
      try {
        if (null != servletOutputStream) {
          servletOutputStream.flush();
          servletOutputStream.close();
        }
      }
      catch (IOException e) {
        log.error(e);
      }
    }
  }

  /**
   * Takes a comma-separated "uuids" list and has FileFactory write a zip archive of those files
   * straight into the response stream.
   */
  private void downloadAll(HttpServletRequest request, HttpServletResponse response)
  {
    String uuids = request.getParameter("uuids");
    if (uuids == null) {
      throw new SystemException("uuids error");
    }

    ServletOutputStream servletOutputStream = null;
    try {
      servletOutputStream = response.getOutputStream();
      List<String> fileUuids = StringUtil.split(uuids, ",");
      if (fileUuids.size() == 0)
        servletOutputStream.close();
      Date date = new Date();
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
      
      // The archive name is the localized prefix, then the current time in yyyy_MM_dd_HH_mm_ss
      // form, then ".zip", all URL-encoded as in download.
      String contentDisposition = "attachment;filename=\"" 
          + URLEncoder.encode(new StringBuilder().append(CMSI18nUtil.getLocaleMsg("CMS.066", "cms压缩包_")).append(simpleDateFormat.format(date))
          .append(".zip").toString(), "UTF-8") + "\"";
      response.setContentType("APPLICATION/OCTET-STREAM;charset=UTF-8");

      response.setHeader("Content-disposition", contentDisposition);

      // Any IOException or CMException raised while writing the archive is logged and the stream
      // is closed; the client sees only a truncated body.
      FileFactory.getCompressedArchive(fileUuids, servletOutputStream);
    } catch (IOException iox) {
      log.error(iox);
      try
      {
        if (null != servletOutputStream)
          servletOutputStream.close();
      }
      catch (IOException e) {
        log.error(e);
      }
    } catch (CMException cmex) {
      log.error(cmex);
      try
      {
        if (null != servletOutputStream)
          servletOutputStream.close();
      }
      catch (IOException e) {
        log.error(e);
      }
    } finally {
      try {
        if (null != servletOutputStream)
          servletOutputStream.close();
      }
      catch (IOException e) {
        log.error(e);
      }
    }
  }

  /**
   * Always replies with a JSON array of one object. That object carries "status" "true" or "false"
   * and a "msg", plus an "error" on failure.
   */
  private void delete(HttpServletRequest request, HttpServletResponse response)
  {
    try
    {
      JSONArray json = new JSONArray();
      String uuid = request.getParameter("uuid");
      if (null == uuid) {
        JSONObject js = new JSONObject();
        js.put("status", "false");
        js.put("msg", "uuid为空");
        js.put("error", "uuid为空");
        json.put(js);
        writeToResponseJson(response, json.toString());
        return;
      }

      FileElement fileElement = FileFactory.getFileElement(uuid);

      if (null == fileElement) {
        JSONObject js = new JSONObject();
        js.put("error", "没有找到文件");
        js.put("status", "false");
        js.put("msg", "没有找到文件");
        json.put(js);
        writeToResponseJson(response, json.toString());
        return;
      }
  	    // The audit entry (operate type "2") is saved before deletion because saveEdocAttachLog
  	    // looks the file up again by uuid and reads its name. If saving the log throws, the catch
  	    // below answers "false" and the file is not deleted.
  	    saveEdocAttachLog(request,"2",uuid,BspUtil.getInstance().getLoginUserOrganId());
        FileFactory.deleteFileElement(fileElement);
        JSONObject js = new JSONObject();
  	     js.put("status", "true");
  	    js.put("msg", "删除成功");
  	     json.put(js);
  	     writeToResponseJson(response, json.toString());
  	    return;
      }
      catch (Exception ce) {
	        log.error(CMSI18nUtil.getLocaleMsg("CMS.068","删除出错"), ce);
	        JSONObject js = new JSONObject();
	        js.put("status", "false");
	        js.put("msg", "删除出错");
	        js.put("error", "删除出错");
	        writeToResponseJson(response, new JSONArray().put(js).toString());
	      }
  }

  private void getFile(HttpServletRequest request, HttpServletResponse response)
  {
	  // 设置默认编码
	  try {
		// Setting the request encoding has effect only before any parameter is read, which is why
		// it comes first.
		request.setCharacterEncoding("UTF-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
    JSONArray json = new JSONArray();
    String biz = request.getParameter("biz");
    String processid = request.getParameter("processid");
    String bizclass = request.getParameter("bizclass");
    Document document = null;

    // This check sits outside the try, so a missing biz or processid reaches the container as a
    // BusinessException instead of as JSON.
    if ((biz == null) || (processid == null)) {
      throw new BusinessException(CMSI18nUtil.getLocaleMsg("CMS.070","业务分类biz与流程processID不可为空"));
    }
    try
    {
      document = DocFactory.getDocumentByProcessObjID(processid, biz);
      if (null == document) {
        // When no document exists, the reply is an empty body, not an empty JSON array.
        writeToResponseJson(response, "");
        return;
      }
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date firstDate = null;
      List list = new ArrayList(document.getFileElements().size());
      // Each element is appended when created later than the current first element, and inserted
      // at the front otherwise. Example with times 10:00, 09:00, 11:00: [10:00], then [09:00,
      // 10:00], then [09:00, 10:00, 11:00]. The final order is then set by
      // GcloudSetUtil.orderByDate on the whole list.
      for (int i = 0; i < document.getFileElements().size(); ++i) {
        FileElement fe = (FileElement)document.getFileElements().get(i);
        // For the first element the comparison is against the current time, so any element created
        // earlier goes to the front of the still-empty list.
        if (i == 0) {
          firstDate = new Date();
        } else {
          firstDate = ((FileElement)list.get(0)).getCreateTime();
        }
        if (fe.getCreateTime().compareTo(firstDate) > 0)
          list.add(fe);
        else {
          list.add(0, fe);
        }
        firstDate = fe.getCreateTime();
      }
      GcloudSetUtil.getInstance().orderByDate(list);
      Object feo;
      for (Iterator fileIterator = list.iterator(); fileIterator.hasNext(); ) { feo = fileIterator.next();

        FileElement fe = (FileElement)feo;
        String time = sdf.format(fe.getCreateTime());
        JSONObject jsono = new JSONObject();
        jsono.put("fileId", fe.getFileID());
        jsono.put("name", fe.getFileName());
        // A null creator gives an empty name and skips the organ lookup.
        String organName = fe.getCreatorID() == null ? "" : BspUtil.getInstance().getOrganNameByOrganId(fe.getCreatorID());
        jsono.put("creator", organName);
        jsono.put("size", fe.getSize());
        jsono.put("url", HttpUtils.getAbsoluteContextPath(request) + "GCloudFileUploadServlet?method=download&uuid=" + fe.getFileID());
        
        jsono.put("thumbnail_url", "D:/upload/" + fe.getFileName());
        // The delete link carries a fresh Math.random() value, so each listing produces a
        // different delete URL for the same file.
        jsono.put("delete_url", HttpUtils.getAbsoluteContextPath(request) + "GCloudFileUploadServlet?method=delete&uuid=" 
            + fe.getFileID() + "&random=" + Math.random());
        
        jsono.put("delete_type", "GET");
        jsono.put("dateTime", time);
        json.put(jsono);
      }
      writeToResponseJson(response, json.toString());
    } catch (Exception exce) {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.071","UploadServlet中创建或获得doc失败"), exce);
    }
  }

  /**
   * Only multipart requests are processed. Any other request gets no body at all. CommandContext
   * is cleared in finally after every request handled here, whether or not the upload succeeded.
   */
  private void execute(HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    try
    {
      request.setCharacterEncoding("UTF-8");
      boolean isMultipart=ServletFileUpload.isMultipartContent(request);
      if(isMultipart){
          // handleRequest reads biz, processid, creatorid and the other parameters through
          // getParameter on this wrapper, not on the raw request.
          request = new MultipartRequestWrapper(request);
          handleRequest(request, response);
      }
    } catch (UnsupportedEncodingException ue) {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.069","fileupload不支持的编码"), ue);
    } finally {
      CommandContext.clear();
    }
  }

  /**
   * Accepts one uploaded file per request into the document identified by biz and processid. It
   * replies with a JSON array holding either the stored file's details or error entries.
   */
  private void handleRequest(HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    JSONArray json = new JSONArray();

    ServletFileUpload servletFileUpload = new ServletFileUpload();

    DiskFileItemFactory diskFileItemFactory = new DiskFileItemFactory();
    // Parts up to this many bytes stay in memory, and larger ones go to java.io.tmpdir. The int
    // cast keeps the value only up to 2147483647, and "1M" gives 1048576.
    diskFileItemFactory.setSizeThreshold((int)getSizeThreshold());
    diskFileItemFactory.setRepository(new File(getRepositoryPath()));
    servletFileUpload.setFileItemFactory(diskFileItemFactory);
    // This limit applies to the whole multipart body, not per file. Exceeding it surfaces as the
    // FileUploadException checked below.
    servletFileUpload.setSizeMax(getSizeMax(request));
    String biz = request.getParameter("biz");
    String processid = request.getParameter("processid");
    String encryption = request.getParameter("encryption");
    String bizclass = request.getParameter("bizclass");
    String creatorId = request.getParameter("creatorid");
    // Without a creatorid parameter, the logged-in user's organ id is recorded as the creator.
    if(creatorId==null){
    	creatorId=BspUtil.getInstance().getLoginUserOrganId();
    }
    String fileName   = null;
    String fileType   = null;
    InputStream inputStream = null;
    FileElement fileElement = null;
    FileItem fileItem = null;
    Document document = null;

    Map otherFields = new HashMap();

    if ((biz == null) || (processid == null)) {
      throw new BusinessException(CMSI18nUtil.getLocaleMsg("CMS.070","业务分类biz与流程processID不可为空"));
    }
    try
    {
      // Find-or-create keyed by processid and biz. The ENCRYPTION_ALG entry is null when no
      // encryption parameter was sent.
      document = DocFactory.getDocumentByProcessObjID(processid, biz);
      if (null == document) {
        Map props = new HashMap();
        props.put("BIZ_CLASS", biz);
        props.put("PROCESS_OBJ_ID", processid);
        props.put("ENCRYPTION_ALG", encryption);
        document = DocFactory.createDocument(props);
      }
    } catch (Exception exce) {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.071","UploadServlet中创建或获得doc失败"), exce);
    }
    // A failed lookup or creation above is only logged there, and it is turned into a CMException
    // here.
    if (null == document) {
      throw new CMException(CMSI18nUtil.getLocaleMsg("CMS.072","DOC在上传中为空，不可继续"));
    }
    List<FileItem> items = null;
    try
    {
      items = servletFileUpload.parseRequest(request);
    }
    catch (FileUploadException ex) {
      // The size-limit case is recognised by the exception message's ending and rethrown with the
      // limit in bytes. Other parse errors leave items null, which the next check turns into a
      // CMException.
      if (ex.getMessage().endsWith("size exceeds allowed range")) {
        throw new MaxLengthExceededException(String.valueOf(servletFileUpload.getSizeMax()));
      }
      log.error("Failed to parse multipart request", ex);
    }

    if (null == items)
    {
      throw new CMException(CMSI18nUtil.getLocaleMsg("CMS.086","UploadServlet中fileupload对象items为空"));
    }
    Iterator iter = items.iterator();
    long value = 0L;
    try
    {
      while (iter.hasNext())
      {
        FileItem item = (FileItem)iter.next();

        // Matches when the field name is a suffix of "Filedata", such as "Filedata" itself. If
        // several parts match, the last one processed wins.
        if ("Filedata".endsWith(item.getFieldName())) {
          try
          {
            inputStream = item.getInputStream();
            fileItem = item;
            fileName=item.getName();
            // The directory part is stripped using the server's File.separator, and only when the
            // separator appears after the first character.
            if(fileName.lastIndexOf(File.separator)>0){
               fileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
            }
            // The type is everything after the last dot, so "report.final.pdf" gives index 13 and
            // "pdf". A name without a dot gives index 0, so the whole name is used.
            int index = fileName.lastIndexOf(".") + 1;
            fileType = fileName.substring(index);
            // This is a case-sensitive substring test on the configured string. With
            // "*.doc;*.pdf", "pdf" passes and "PDF" does not.
            if(!fileTypes.contains(fileType)){
            	JSONObject js = new JSONObject();
               	js.put("fileId", "");
               	js.put("name", fileName);
               	String organName = BspUtil.getInstance().getOrganNameByOrganId(creatorId);
               	js.put("creator", organName);
               	js.put("size",    item.getSize());
               	js.put("delete_type", "GET");
               	js.put("error", "文件类型不允许");
               	json.put(js);
               	// The exception is thrown only to reach the catch below. That catch logs it,
               	// closes the stream and writes the JSON built here, so nothing is stored.
               	throw new RuntimeException("该文件类型不允许上传");
            }
            // The comparison is in bytes. With the default 10485760, an 11534336-byte (11 ×
            // 1048576) file is rejected.
            if(item.getSize()>Long.parseLong(fileSizeLimit)){
            	JSONObject js = new JSONObject();
               	js.put("fileId", "");
               	js.put("name", fileName);
               	String organName = BspUtil.getInstance().getOrganNameByOrganId(creatorId);
               	js.put("creator", organName);
               	js.put("size",    item.getSize());
               	js.put("delete_type", "GET");
               	js.put("error", "文件太大");
               	json.put(js);
               	throw new RuntimeException("该文件大小超过允许上传大小");
            }
          }catch(Exception ex){
        	  log.error("", ex);
        	  if (inputStream != null) inputStream.close();
        	  writeToResponseJson(response, json.toString());
        	  return;
          }
        } else {
          // A "Filename" field also sets the name and type. Whichever of it and the file part
          // comes later in the body decides the final values.
          if ("Filename".equals(item.getFieldName()))
          {
            fileName = item.getString("UTF-8");
            int index = fileName.lastIndexOf(".") + 1;
            fileType = fileName.substring(index);
            continue;
          }
          otherFields.put(item.getFieldName(), item.getString("UTF-8"));
        }
      }
    }
    catch (UnsupportedEncodingException uex) {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.073","不支持的编码格式在UploadServlet中"), uex);
    }

    try
    {
      // "file" stores on disk at the element's real URL after adding it to the document. "db" uses
      // store area "d". Any other value must name a stream store area, otherwise
      // CMException("uploaderror") goes to the catch below.
      if ("file".equals(PropertyUtil.get("storetype"))) {
        // If no file part was seen, fileItem is null and this throws. The catch then adds an error
        // entry, and because fileElement stays null, the finally adds a second error entry and
        // writes both.
        fileElement = FileFactory.createFileElement(fileName, fileType, bizclass, fileItem.getSize(), inputStream);
        fileElement.setCreatorID(creatorId);
        File file = null;
        document.add(fileElement, false);
        file = new File(fileElement.getRealFileURL());
        // The empty file is created first, then fileItem.write fills that path with the uploaded
        // bytes.
        file.createNewFile();
        fileItem.write(file);
      } else if ("db".equals(PropertyUtil.get("storetype")))
      {
        fileElement = FileFactory.createFileElement(fileName, null, bizclass, 
          fileItem.getSize(), inputStream, "d");
        fileElement.setCreatorID(creatorId);
        document.add(fileElement, true);
      } else {
        Object areaObj = StreamStoreUtil.getByString(PropertyUtil.get("storetype"));
        if (null == areaObj) {
          throw new CMException("uploaderror");
        }
        fileElement = FileFactory.createFileElement(fileName, null, bizclass, 
          fileItem.getSize(), inputStream, ((AbstractFileStreamStore)areaObj).storeAreaType);
        fileElement.setCreatorID(creatorId);
        document.add(fileElement, true);
      }

      JSONObject jsono = new JSONObject();
      jsono.put("fileId", fileElement.getFileID());
      jsono.put("name", fileElement.getFileName());
      String organName = BspUtil.getInstance().getOrganNameByOrganId(creatorId);
      jsono.put("creator", organName);
      jsono.put("size", fileElement.getSize());
      jsono.put("url", HttpUtils.getAbsoluteContextPath(request) + "GCloudFileUploadServlet?method=download&uuid=" + fileElement.getFileID());
      
      jsono.put("thumbnail_url", "D:/upload/" + fileElement.getFileName());
      jsono.put("delete_url", HttpUtils.getAbsoluteContextPath(request) + "GCloudFileUploadServlet?method=delete&uuid=" + fileElement.getFileID() + "&random=" + Math.random());
      jsono.put("delete_type", "GET");
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // dateTime is the upload time formatted now, not the element's stored create time used by
      // getFile.
      jsono.put("dateTime", sdf.format(new Date()));
      json.put(jsono);
    } catch (Exception ex) {
      // The element may already be in the document here, so it is removed before the error entry
      // is added. The return still runs the finally, which writes the reply.
      removeFiles(document, fileElement);
      log.error(CMSI18nUtil.getLocaleMsg("CMS.074","增加附件出错"), ex);
      JSONObject js = new JSONObject();
      js.put("name", fileName);
      js.put("error", "增加附件出错");
      json.put(js);
      return;
    }
    finally {
      // This closes the part's stream and deletes the commons-fileupload temporary storage. Any
      // failure, including a null stream, is only logged.
      try {
        inputStream.close();
        fileItem.delete();
      } catch (Exception ce) {
        log.error(CMSI18nUtil.getLocaleMsg("CMS.075","fileupload清理文件失败"), ce);
      }

      // Once an element was created, an optional submit operator gets the final say. A false
      // result or an exception removes the element from the document, yet the JSON already built
      // is written unchanged.
      if (null != fileElement) {
        try {
          SubmitOperator submitOperator = SubmitUtil.getSubmitOperator();
          if ((null != submitOperator) && (!(submitOperator.submit(request)))) {
            removeFiles(document, fileElement);
          }
        }
        catch (Exception ef) {
          log.error(CMSI18nUtil.getLocaleMsg("CMS.076","额外的提交类出错"), ef);
          removeFiles(document, fileElement);
        }
        writeToResponseJson(response, json.toString()); 
      }
      else {
        JSONObject js = new JSONObject();
        js.put("error", "上传失败");
        json.put(js);
        writeToResponseJson(response, json.toString());
      }
    }
  }

  /**
   * A null element only logs the message. A CMException from removal is logged and not rethrown,
   * so cleanup never masks the original failure.
   */
  private void removeFiles(Document document, FileElement fileElement)
  {
    try {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.077","清理失败文件"));
      if (null != fileElement)
        document.remove(fileElement.getFileID());
    }
    catch (CMException ec)
    {
      log.error(CMSI18nUtil.getLocaleMsg("CMS.077","清理失败文件"), ec);
    }
  }

  protected long getSizeMax(HttpServletRequest request)
  {
    String value = this.sizeMax;
    // An attribute set earlier in the same request takes precedence. For example, "20M" gives 20 ×
    // 1048576 = 20971520 bytes.
    String requestValue = (String)request.getAttribute("maxuploadsize");
    if (requestValue != null) {
      value = requestValue;
    }
    return convertSizeToBytes(value, DEFAULT_SIZE_MAX);
  }

  protected long getSizeThreshold()
  {
    return convertSizeToBytes(this.sizeThreadshold, DEFAULT_SIZE_THRESHOLD);
  }

  protected String getRepositoryPath()
  {
    return System.getProperty("java.io.tmpdir");
  }

  /**
   * Only uppercase K, M or G suffixes are recognised. "512K" gives 524288, "2G" gives 2147483648
   * (the product is computed as a long), and "1000" gives 1000. Anything Long.parseLong rejects,
   * such as "1m", becomes a SystemException.
   */
  protected long convertSizeToBytes(String value, long defaultValue)
  {
    int multiplier = 1;
    if (value.endsWith("K")) {
      multiplier = 1024;
    }
    else if (value.endsWith("M")) {
      multiplier = 1048576;
    } else if (value.endsWith("G")) {
      multiplier = 1073741824;
    }

    if (multiplier != 1) {
      value = value.substring(0, value.length() - 1);
    }
    long result = 0L;
    try {
      result = Long.parseLong(value);
    } catch (NumberFormatException nex) {
      throw new SystemException(nex);
    }

    return (result * multiplier);
  }
  /**
   * Builds and saves one AttachLog from request parameters (dataId, biz, actDefName,
   * actDefUniqueId, procInstanceId, processName) plus organ lookups. The file must still exist,
   * because its name is read through FileFactory. Department and corporation ids are set only when
   * the lookup returns non-null.
   */
  public void saveEdocAttachLog(HttpServletRequest request,String operateType,String fileId,String organId){
  	BspUtil bspUtil = BspUtil.getInstance();
  	String id = GCloudUtil.getInstance().getNextSeqId(32);
  	String operateTime = bspUtil.getCurrentDateTime();
  	String operateName = bspUtil.getOrganNameByOrganId(organId);
  	FileElement file = FileFactory.getFileElement(fileId);
  	String fileName = file.getFileName();
  	String dataId = request.getParameter("dataId");
  	String businessType = request.getParameter("biz");
  	String actName = request.getParameter("actDefName");
  	String actDefUniqueId =request.getParameter("actDefUniqueId");
  	String formId = request.getParameter("formId");
  	String procInstanceId = request.getParameter("procInstanceId");
  	String processName = request.getParameter("processName");
  	String subject = "";
  	AttachLog edocAttachLog = new AttachLog();
  	edocAttachLog.setId(id);
  	edocAttachLog.setBusinessId(dataId);
  	edocAttachLog.setBusinessType(businessType);
  	edocAttachLog.setFileId(fileId);
  	edocAttachLog.setFileName(fileName);
  	edocAttachLog.setActDefUniqueId(actDefUniqueId);
  	edocAttachLog.setActName(actName);
  	edocAttachLog.setProcInstanceId(procInstanceId);
  	edocAttachLog.setProcessName(processName);
  	edocAttachLog.setSubject(subject);
  	edocAttachLog.setOperateId(organId);
  	edocAttachLog.setOperateName(operateName);
  	edocAttachLog.setOperateTime(operateTime);
  	edocAttachLog.setOperateType(operateType);
  	String deptOrganId = bspUtil.getDepartmentIdOfEmployee(organId);
  	if(deptOrganId!=null){
  		edocAttachLog.setDeptOrganId(deptOrganId);
  	}
  	String corporationOrganId = bspUtil.getCorporationIdOfEmploee(organId);
  	if(corporationOrganId!=null){
  		edocAttachLog.setCorporationOrganId(corporationOrganId);
  	}
  	edocAttachLogDomain.saveEdocAttachLog(edocAttachLog);
  }
  
  /**
   * Returns the stored log entries for dataId and biz as a JSON object whose "result" key holds
   * the list.
   */
  public void getOperateInf(HttpServletRequest request,HttpServletResponse response){
 IAttachLogDao edocAttachLogDao =(IAttachLogDao) DaoFactory.getDao(AttachLogDao.class);

// 设置默认编码
try{
  request.setCharacterEncoding("UTF-8");
  // writeToResponseJson later replaces this content type with text/plain, though the UTF-8
  // encoding stays the same.
  response.setContentType("application/json;charset=UTF-8");
  response.setCharacterEncoding("UTF-8");
 } catch(UnsupportedEncodingException e){
  e.printStackTrace();           
 }
  String businessId = request.getParameter("dataId");
  String category =request.getParameter("biz");
  List list = edocAttachLogDao.queryOperateInfByBusinessIdAndBusinessType(businessId, category);
  Map map = new HashMap();
  map.put("result", list);
  String json = DataConvertUtil.convertMapToJson(map); 
    writeToResponseJson(response,json.toString());
  }
  
  /**
   * Converts the configured pattern list into a pipe list with a trailing pipe, for example
   * "*.doc;*.pdf" becomes "doc|pdf" and then "doc|pdf|", and returns it with both size limits as
   * strings.
   */
  public void getProperty(HttpServletRequest request,HttpServletResponse response) throws Exception{
	String filetype = fileTypes.replace(";*.", "|");
	filetype = filetype.replace("*.", "");
	filetype = new StringBuilder().append(filetype).append("|").toString();
    Map map = new HashMap();
    JSONObject json = new JSONObject();
    json.put("totalUploadSize", totalUploadSize);
    json.put("fileSizeLimit", fileSizeLimit);
    json.put("fileTypes", filetype);
    writeToResponseJson(response,json.toString());
  }
  protected void writeToResponseJson(HttpServletResponse response, String value)
  {
    writeToResponse(response, "text/plain;charset=UTF-8", value);
  }

  protected void writeToResponse(HttpServletResponse response, String contentType, String value)
  {
    response.setContentType(contentType);
    response.setHeader("Pragma", "No-cache");
    response.setHeader("Cache-Control", "no-cache");
    response.setDateHeader("Expires", 0L);
    try
    {
      // The content type is set before getWriter is obtained, so the writer encodes with its UTF-8
      // charset.
      response.getWriter().write(value);
      response.getWriter().flush();
    }
    catch (IOException e) {
      // A write failure is only logged, so callers never learn the reply was lost.
      if (log.isErrorEnabled())
        log.error(e.getMessage());
    }
  }
}
