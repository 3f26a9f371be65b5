package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANISPService;

public class ZWANISPServiceImpl extends ConfigurationServiceImpl implements IZWANISPService {
}
