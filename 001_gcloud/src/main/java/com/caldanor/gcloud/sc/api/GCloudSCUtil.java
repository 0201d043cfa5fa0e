/*
 * Gives callers one shared entry point to the parameter center, the dictionary, serial-number and
 * certificate services, and printing. Callers get the object through getInstance and then call
 * pass-through methods. Each method hands its arguments unchanged to one service or client and
 * returns that result unchanged, so nulls, empty results and exceptions come straight from the
 * service. Apart from a static config reference, the only state is the service references set up
 * when the single instance is built.
 */
package com.caldanor.gcloud.sc.api;

import com.caldanor.gcloud.sc.certification.service.ICertificationService;
import com.caldanor.gcloud.sc.dictionary.data.Dict;
import com.caldanor.gcloud.sc.dictionary.data.DictItem;
import com.caldanor.gcloud.sc.dictionary.service.IDictService;
import com.caldanor.gcloud.sc.parametercenter.client.ParamClientUtil;
import com.caldanor.gcloud.sc.print.client.PrintUtil;
import com.caldanor.gcloud.sc.print.service.IPrintService;
import com.caldanor.gcloud.sc.sernumber.service.ISerNumberService;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudConfig;

import java.util.List;
import java.util.Map;

public class GCloudSCUtil {
    /**
     * Read from GCloudConfig once, when the class is loaded and before any instance exists.
     */
    private static GCloudConfig gCloudConfig=GCloudConfig.getInstance();
    //证照服务
    private ICertificationService certificationService=(ICertificationService) ServiceFactory.getService("sc.certificationService");
    //数据字典服务
    private IDictService dictService=(IDictService) ServiceFactory.getService("sc.dictService");
    //流水号服务
    private ISerNumberService serNumberService=(ISerNumberService) ServiceFactory.getService("sc.gcloudSerNumberService");
    //参数中心客户端
    ParamClientUtil paramCenterClientUtil = ParamClientUtil.getInstance();
    //打印服务
    private IPrintService printService=(IPrintService) ServiceFactory.getService("sc.printService");
    
    /**
     * Private, so getInstance is the only way to build the object, and with it the service
     * lookups.
     */
    private GCloudSCUtil(){
    }
    private static GCloudSCUtil scUtil=null;
    
    /**
     * Synchronized on the class so that concurrent first calls cannot both see null and build two
     * instances, each doing its own lookups. Later calls return the cached object.
     */
    public synchronized static GCloudSCUtil getInstance(){
        if(scUtil==null){
            scUtil=new GCloudSCUtil();
        }
        return scUtil;
    }
    
    /**
     * 根据参数名称获取参数值
     */
    public String getParameter(String key){
        // Delegates to the parameter-center client singleton captured when this instance was
        // built.
        return paramCenterClientUtil.getParameter(key);
    }
    
    
    /********************************************************数据字典方法*******************************************************************/

    /**
     * 获取所有的数据字典
     * @return
     */
    public List<Dict> getAllDicts() {
        return dictService.getAllDicts();
    }
    
    /**
     * 获取数据字典项
     * @param dictCode 数据字典编码
     * @return
     */
    public List<DictItem> getAllDictItemByDictCode(String dictCode) {
        return dictService.getAllDictItemByDictCode(dictCode);
    }
    
    /**
     * 根据数据字典编码查询数据字典项
     * @param dictCode　数据字典编码
     * @param parentCode 父节点项
     * @return
     */
    public List<DictItem> getDictItemByDictCode(String dictCode, String parentCode) {
        return dictService.getDictItemByDictCode(dictCode, parentCode);
    }
    
    /**
     * 根据数据字典和数据字典项编码获取数据字典项值
     * @param dictCode 数据字典编码
     * @param itemCode 数据字典项编码
     * @return
     */
    public String getItemValueByDictCodeAndItemCode(String dictCode, String itemCode){
      return   dictService.getItemValueByDictCodeAndItemCode(dictCode,itemCode);
    }
    
    /**
     * 获取数据字典名称
     * @param dictCode 数据字典编码
     * @return
     */
    public String getDictNameByDictCode(String dictCode) {
        return dictService.getDictNameByDictCode(dictCode);
    }

    /**
     * 查询数据字典
     * @param map
     * @return
     */
    public Map<String, Object> queryDict(Map<String, Object> map){
        return dictService.queryDict(map);
    }
    
    /**
     * 查询字典项
     * @param map
     * @return
     */
    public Map<String, Object> queryItem(Map<String, Object> map){
        return dictService.queryItem(map);
    }
    
    /**
     * 查询字典、字典项并打包
     * @param map
     * @return
     */
    public Map<String, Object> queryDictItemData(Map<String,Object> map){
        return dictService.queryDictItemData(map);
    }
    
    /**
     * 查询系统已经有数据字典表
     * @param map
     * @return 
     */
    public Map<String, Object> queryDictAdmin(Map<String, Object> map){
        return dictService.queryDictAdmin(map);
    }
    
    /**
     * 根据数据字典code查询所有数据字典项
     * @param dictCode
     * @param parentCode
     * @return
     */
    public Map<String, Object> queryDictItemByDictCode(String dictCode,String parentCode){
        // Takes the same dictCode and parentCode pair as getDictItemByDictCode, but returns the
        // service's map result instead of a list of items.
        return dictService.queryDictItemByDictCode(dictCode, parentCode);
    }
    

    /**
     * 获得流水号
     * @param serNumberCode 编码
     * @return
     */
    public String getSerNumberBySerNumberCode(String serNumberCode) {
        // Overload without extra values. The two-argument overload at the end of the class passes
        // a map of string values along with the code.
        return serNumberService.getSerNumberBySerNumberCode(serNumberCode);
    }

    /**
     * 获取递增值
     * @param maps
     * @return
     */
    public String getIncreaseSerNumer(Map<String,Object> maps){
        return serNumberService.getIncreaseSerNumer(maps);
    }
    
    
    // ----------打印方法-------------------BEGIN
    /**
     * 打印
     * @param paramMap 打印参数
     * @return
     */
    
    public  Map<String,String> print(Map<String,Object> paramMap){
       // Goes through the PrintUtil singleton rather than the printService field. That field
       // serves only the bookmark and template lookups below.
       return  PrintUtil.getInstance().print(paramMap);
    }
    
    // ----------打印方法-------------------END
    
    // ----------系统公用证照方法-------------------BEGIN
    /**
     * <p>保存证照数据</p>
     * @param content
     * @return
     */
    public String saveCertRecord(String content){
        return certificationService.saveCertRecord(content);
    }
    
    /**
     * <p>根据业务类型编码查询对用的证照模板</p>
     * @param buinessTypeCode
     * @return
     */
    public Map<String,Object> queryCertificationModel(String buinessTypeCode){
        // Delegates to queryByBusinessTypeCode with the code unchanged, so the result map is
        // whatever that service builds.
        return certificationService.queryByBusinessTypeCode(buinessTypeCode);
    }
    // ----------系统公用证照方法-------------------END
    
  //-------------------------打印服务程序----------------
    /**
    * 根据模板,模型  获取书签
    * @param paramMap
    * @return
    */
    public List<String> getBookmarkByTemplateInfo(Map<String, Object> paramMap){
     return printService.getBookmarkByTemplateInfo(paramMap);
    }
    
    /**
     * 根据模型编码，模型模板类型，表单编码，  获取模板
     * @param modelId
     * @param modelTypeId
     * @param formId
     * @param templateTypeId
     * @return
     */
    public String   getTemplateByModelIdAndModelType(String modelId, String modelTypeId, String formId, String templateTypeId){
        // Arguments are passed in the same order as received: modelId, modelTypeId, formId,
        // templateTypeId. Swapping the string arguments is not caught at compile time.
        return printService.getTemplateByModelIdAndModelType(modelId, modelTypeId, formId, templateTypeId);
    }
    
    /**
     * 根据编码获取流水号，流入参数
     * @param serNumberCode
     * @param maps
     * @return
     */
    public String getSerNumberBySerNumberCode(String serNumberCode,Map<String, String> maps) {
        return serNumberService.getSerNumberBySerNumberCode(serNumberCode,maps);
    }
    
    
}
