package com.telvetor.vantage.components.web.impl.device.registry;

import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.device.registry.IRegistryService;
import com.telvetor.vantage.config.CustomerMgrLocal;
import com.telvetor.vantage.config.CustomerMgrLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers devices with the server, typed in or read from an XML file:
 * &lt;devices&gt;&lt;device name=".." mac=".." type="ZyWALL70" encryptKey=".."/&gt;...&lt;/devices&gt;
 * (type is a TelveTorType label).
 */
public class RegistryServiceImpl extends ServiceImpl implements IRegistryService {
    private static final String MAC = "([0-9A-Fa-f]{2}[:-]?){5}[0-9A-Fa-f]{2}";

    public Collection getOwner() throws Exception {
        return ((CustomerMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("CustomerMgrLocal", CustomerMgrLocalHome.class))
                .getCustomers();
    }

    public Collection manualRegister(DynaActionForm form, String scope) throws Exception {
        LazyDynaBean device = new LazyDynaBean();
        device.set("name", form.get("name"));
        device.set("mac", form.get("mac"));
        device.set("deviceType", form.get("deviceType"));
        device.set("encryptKey", form.get("encryptKey"));
        device.set("contactID", form.get("contactID"));
        List registered = new ArrayList();
        registered.add(register(device, scope));
        return registered;
    }

    public Collection importDevice(DynaBean form) throws Exception {
        List devices = new ArrayList();
        try {
            FormFile file = (FormFile) form.get("xmlFile");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList list = factory.newDocumentBuilder().parse(file.getInputStream())
                    .getDocumentElement().getElementsByTagName("device");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                LazyDynaBean device = new LazyDynaBean();
                device.set("name", element.getAttribute("name"));
                device.set("mac", element.getAttribute("mac"));
                device.set("deviceType", element.getAttribute("type"));
                device.set("encryptKey", element.getAttribute("encryptKey"));
                devices.add(device);
            }
        } catch (Exception e) {
            throw new WebException("xml-failed");
        }
        if (devices.isEmpty()) {
            throw new WebException("xml-failed");
        }
        return devices;
    }

    public Collection xmlImportRegister(Long ownerId, Vector selected) throws Exception {
        List registered = new ArrayList();
        for (Iterator i = selected.iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            device.set("contactID", ownerId);
            registered.add(register(device, null));
        }
        return registered;
    }

    /** checks the device and registers it: code 57 for a type not supported, 1 "id" for a bad or known MAC, object 1 for a name used in the scope */
    private DynaBean register(DynaBean device, String scope) throws Exception {
        TelveTorType type = TelveTorType.getTelveTorType((String) device.get("deviceType"));
        if (type == null || type == TelveTorType.NA) {
            throw new WebException(57, (String) device.get("deviceType"));
        }
        String mac = (String) device.get("mac");
        if (mac == null || !mac.matches(MAC)) {
            throw new WebException(1, "id");
        }
        TelveTorDeviceConfigLocal config = EJBResourceMgr.getTelveTorDeviceConfigLocal();
        for (Iterator i = config.getDevices().iterator(); i.hasNext(); ) {
            DynaBean known = (DynaBean) i.next();
            if (mac.equalsIgnoreCase((String) known.get("mac"))) {
                throw new WebException(1, "id");
            }
            if (known.get("name").equals(device.get("name")) && String.valueOf(scope).equals(String.valueOf(known.get("scope")))) {
                WebException e = new WebException("scope-duplicate");
                e.setExceptionObj(new Integer(1));
                throw e;
            }
        }
        device.set("type", new Short(type.getType()));
        device.set("nodeType", TelveTorType.isADSL(type.getType()) ? "PRESTIGE" : "ZYWALL");
        device.set("scope", scope);
        device.set("id", config.addDevice(device));
        return device;
    }
}
