package com.telvetor.vantage.components.web.impl.config.general;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.general.ITimeSettingService;

public class TimeSettingServiceImpl extends ConfigurationServiceImpl implements ITimeSettingService {
}
