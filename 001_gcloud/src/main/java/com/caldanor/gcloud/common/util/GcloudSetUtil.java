package com.caldanor.gcloud.common.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.loushang.cms.core.component.document.api.FileElement;

/**
 * 集合工具
 */
public class GcloudSetUtil {
    private static final GcloudSetUtil INSTANCE = new GcloudSetUtil();

    public static GcloudSetUtil getInstance() {
        return INSTANCE;
    }

    /** 将附件（FileElement）列表按创建时间由早到晚排序 */
    public void orderByDate(List list) {
        Collections.sort((List<FileElement>) list, new Comparator<FileElement>() {
            public int compare(FileElement a, FileElement b) {
                return a.getCreateTime().compareTo(b.getCreateTime());
            }
        });
    }
}
