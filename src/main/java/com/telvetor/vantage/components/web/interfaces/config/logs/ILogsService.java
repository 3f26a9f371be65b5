package com.telvetor.vantage.components.web.interfaces.config.logs;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * The logs of the devices. A log entry: id, source (the device id),
 * deviceType, time, message. The conditions are a bean with source (the
 * device id), deviceType and keyword (a part of the message; deviceType and
 * keyword: null is no condition). The log "size" is the id of its newest entry: lists and counts
 * are of the entries up to it, so that pages stay the same while new
 * entries come.
 */
public interface ILogsService extends IService {

    /** the id of the newest entry */
    long getCurrentLogSize() throws Exception;

    /** how many entries up to size meet the conditions */
    long getCurrentLogSizeByCondition(DynaBean conditions, long size) throws Exception;

    /** the page pageIndex (from 1, pageSize entries a page) of the device's entries up to size that meet the conditions */
    Collection retrieve(Long deviceId, DynaBean conditions, long pageSize, long pageIndex, long size) throws Exception;

    /** writes the entries to a report file of the server */
    void report(String deviceId, Collection entries) throws Exception;

    /**
     * deletes the device's entries up to size older than days days; first, when the form's exportreport is
     * true, writes them to a report file, and when its email is given, mails them there
     */
    void purgeApply(String deviceId, Long size, DynaBean form, int days) throws Exception;
}
