package com.telvetor.vantage.components.web.interfaces.system.vstatus;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;

public interface IVStatusService extends IService {

    /** version, buildDate, startTime, devices, users, comServerIP, logSize */
    DynaBean getVantageStatus() throws Exception;

    /** true when the FTP server of the server preferences takes a connection */
    boolean CheckFtp() throws Exception;

    boolean CheckMailSer() throws Exception;

    boolean CheckSyslogSer() throws Exception;
}
