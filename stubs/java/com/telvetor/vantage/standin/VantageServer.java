package com.telvetor.vantage.standin;

import com.telvetor.vantage.config.BBMgrLocalHome;
import com.telvetor.vantage.config.CustomerMgrLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.license.LicenseMgrLocalHome;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrBean;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocalHome;
import com.telvetor.vantage.maint.firmware.FirmwareMgrLocalHome;
import com.telvetor.vantage.maint.romfile.TelveTorRomFileMgrLocalHome;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigHome;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.topoview.TopologyMgrHome;
import com.telvetor.vantage.system.VAMgrLocalHome;
import com.telvetor.vantage.system.ssl.KeystoreMgrLocalHome;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.jboss.util.naming.NonSerializableFactory;
import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

/**
 * Stand-in for the Vantage server (an EJB server that commands the devices),
 * started in the web application's JVM before Struts: JBoss naming on
 * 127.0.0.1:1099 (RMI 1098), an ActiveMQ broker for JMS, and the homes of
 * the in-memory stand-in beans under the names the console looks up.
 */
public class VantageServer implements ServletContextListener {
    private static NamingBeanImpl naming;
    private static Main namingServer;
    private static BrokerService broker;
    private static TopicConnection events;

    /** a folder for the server's files (backups, firmware...): under the setting vantage.data.dir, default the temp folder's vantage/ */
    public static java.io.File dataDir(String name) {
        java.io.File dir = new java.io.File(System.getProperty("vantage.data.dir",
                new java.io.File(System.getProperty("java.io.tmpdir"), "vantage").getPath()), name);
        dir.mkdirs();
        return dir;
    }

    public void contextInitialized(ServletContextEvent event) {
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException("the Vantage server stand-in did not start", e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        stop();
    }

    public static synchronized void start() throws Exception {
        if (naming != null) {
            return;
        }
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // new InitialContext() is JBoss naming, as in the server the console ran in
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");
        naming = new NamingBeanImpl();
        naming.start();
        namingServer = new Main();
        namingServer.setNamingInfo(naming);
        namingServer.setBindAddress("127.0.0.1");
        namingServer.setPort(1099);
        namingServer.setRmiBindAddress("127.0.0.1");
        namingServer.setRmiPort(1098);
        namingServer.start();

        broker = new BrokerService();
        broker.setBrokerName("vantage");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();

        Context ctx = new InitialContext();
        NonSerializableFactory.rebind(ctx, "java:/ConnectionFactory", new ActiveMQConnectionFactory("vm://vantage?create=false"));
        try {
            ctx.createSubcontext("topic");
        } catch (javax.naming.NameAlreadyBoundException e) {
            // started before in this JVM: the global naming service keeps its names
        }
        ctx.rebind("topic/testTopic", new ActiveMQTopic("testTopic"));
        ctx.rebind("topic/VantageTopic", new ActiveMQTopic("VantageTopic"));
        NonSerializableFactory.rebind(ctx, "UserAccountMgrLocal", new UserAccountMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "SystemInfoMgrLocal", new SystemInfoMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "LicenseMgrLocal", new LicenseMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "TelveTorDeviceConfigLocal", new TelveTorDeviceConfigLocalHome());
        NonSerializableFactory.rebind(ctx, "CustomerMgrLocal", new CustomerMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "TopologyMgr", new TopologyMgrHome());
        NonSerializableFactory.rebind(ctx, "BBMgrLocal", new BBMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "VAMgrLocal", new VAMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "KeystoreMgrLocal", new KeystoreMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "LogAlarmMgrLocal", new LogAlarmMgrLocalHome());
        LogAlarmMgrBean.listen();
        NonSerializableFactory.rebind(ctx, "FirmwareMgrLocal", new FirmwareMgrLocalHome());
        NonSerializableFactory.rebind(ctx, "TelveTorRomFileMgrLocal", new TelveTorRomFileMgrLocalHome());
        // the server's deployment folder (maps of the VPN monitor in data/map/): setting ZYCNM_DEPLOY_HOME
        if (System.getProperty("ZYCNM_DEPLOY_HOME", System.getenv("ZYCNM_DEPLOY_HOME")) == null) {
            System.setProperty("ZYCNM_DEPLOY_HOME", dataDir("deploy").getPath());
        }
        new java.io.File(System.getProperty("ZYCNM_DEPLOY_HOME", System.getenv("ZYCNM_DEPLOY_HOME")), "data/map").mkdirs();
        NonSerializableFactory.rebind(ctx, "TelveTorFirewallConfig", new TelveTorFirewallConfigHome());
    }

    /** announces a server event about a device (a TextMessage) on topic/VantageTopic: the message's long property deviceId names it */
    public static synchronized void publish(String text, Long deviceId) {
        try {
            if (events == null) {
                events = new ActiveMQConnectionFactory("vm://vantage?create=false").createTopicConnection();
            }
            TopicSession session = events.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            TextMessage message = session.createTextMessage(text);
            message.setLongProperty("deviceId", deviceId.longValue());
            session.createPublisher(new ActiveMQTopic("VantageTopic")).publish(message);
            session.close();
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void stop() {
        try {
            if (events != null) {
                events.close();
            }
            if (broker != null) {
                broker.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (namingServer != null) {
            namingServer.stop();
            naming.stop();
        }
        events = null;
        broker = null;
        namingServer = null;
        naming = null;
    }
}
