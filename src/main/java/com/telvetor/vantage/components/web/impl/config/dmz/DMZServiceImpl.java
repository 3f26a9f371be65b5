package com.telvetor.vantage.components.web.impl.config.dmz;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.dmz.IDMZService;

public class DMZServiceImpl extends ConfigurationServiceImpl implements IDMZService {
}
