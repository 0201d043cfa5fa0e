package com.caldanor.gcloud.sc.certification.service.impl;

import com.caldanor.gcloud.sc.certification.data.CertificationRecord;
import com.caldanor.gcloud.sc.certification.service.ICertificationService;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 证照服务：领证记录存于SC_CERT_RECORD，证照模板存于SC_CERT_TEMPLATE。
 */
public class CertificationService extends BaseJdbcDao<CertificationRecord> implements ICertificationService {

    /** Stores the record as given and returns its new id. */
    public String saveCertRecord(String certRecord) {
        CertificationRecord record = new CertificationRecord();
        record.setId(GCloudUtil.getInstance().getNextSeqId(32));
        record.setContent(certRecord);
        record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        insert(record);
        return record.getId();
    }

    /** The template of the business type, keyed by column, or null when it has none. */
    public Map<String, Object> queryByBusinessTypeCode(String businessTypeCode) {
        DataSet ds = queryBySql("SELECT * FROM SC_CERT_TEMPLATE WHERE BUSINESS_TYPE_CODE=? ORDER BY ID", businessTypeCode);
        return ds.getCount() == 0 ? null : ds.getRecord(0);
    }

    public DataSet queryCertificationTemplate(ParameterSet parameterSet) {
        throw new UnsupportedOperationException();
    }

    public DataSet queryCertificationTemplateByName(String templateName) {
        throw new UnsupportedOperationException();
    }

    public byte[] queryBkImg(String id) {
        throw new UnsupportedOperationException();
    }

    public DataSet queryCertificationRecord(ParameterSet parameterSet) {
        throw new UnsupportedOperationException();
    }

    public byte[] queryQRcode(String id) {
        throw new UnsupportedOperationException();
    }
}
