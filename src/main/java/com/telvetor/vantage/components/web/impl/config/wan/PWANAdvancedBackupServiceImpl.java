package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANAdvancedBackupService;

public class PWANAdvancedBackupServiceImpl extends ConfigurationServiceImpl implements IPWANAdvancedBackupService {
}
