package com.telvetor.vantage.components.web.interfaces.system.logs;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface ILogsService extends IService {

    /** how many records the Vantage log holds */
    long getCurrentLogSize() throws WebException;

    /** how many of the log's first size records match the condition (category, keyword) */
    long getCurrentLogSizeByCondition(DynaBean condition, long size) throws WebException;

    /** the page (from 1) of pageSize matching records, newest first, among the log's first size records */
    Collection getVantageLogInfoByCondition(DynaBean condition, long pageSize, long pageIndex, long size) throws WebException;

    /** writes the records to a report file on the server */
    void reportLog(Collection logs) throws WebException;

    /**
     * removes the matching records older than days days; with exportreport they go to a report file
     * first, with an email they are mailed to it
     */
    void purgeLog(Long size, DynaActionForm form, int days) throws WebException;
}
