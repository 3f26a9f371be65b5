package com.telvetor.vantage.components.web.impl.config.general;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.general.IDeviceModeService;

public class DeviceModeServiceImpl extends ConfigurationServiceImpl implements IDeviceModeService {
}
