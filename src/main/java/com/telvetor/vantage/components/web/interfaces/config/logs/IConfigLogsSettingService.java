package com.telvetor.vantage.components.web.interfaces.config.logs;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

/** The log settings of a device or a Log BB (tab 121). */
public interface IConfigLogsSettingService extends IConfigurationService {
}
