package com.telvetor.vantage.components.web.impl.config.logs;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.logs.IConfigLogsSettingService;

public class ConfigLogSettingServiceImpl extends ConfigurationServiceImpl implements IConfigLogsSettingService {
}
