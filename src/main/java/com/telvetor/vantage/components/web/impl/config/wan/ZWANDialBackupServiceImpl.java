package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANDialBackupService;

public class ZWANDialBackupServiceImpl extends ConfigurationServiceImpl implements IZWANDialBackupService {
}
