/*
 * Service contract for certificate templates and records. Queries return DataSet, map or raw byte
 * results, and saveCertRecord takes the record as a single string and returns a string.
 */
package com.caldanor.gcloud.sc.certification.service;

import java.util.Map;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

public interface ICertificationService {

    public DataSet queryCertificationTemplate(ParameterSet parameterSet);

    public DataSet queryCertificationTemplateByName(String templateName);

    public Map<String, Object> queryByBusinessTypeCode(String businessTypeCode);

    /**
     * Returns the stored image as a byte array for the given id, not as a stream.
     */
    public byte[] queryBkImg(String id);

    /**
     * 查询领证记录
     * @param parameterSet
     * @return
     */
    public DataSet queryCertificationRecord(ParameterSet parameterSet);

    /**
     * 查询二维码
     * @param id
     * @return
     */
    public byte[] queryQRcode(String id);
    
    public String  saveCertRecord(String certRecord);

}
