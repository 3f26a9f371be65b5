package com.telvetor.vantage.statusmonitor;

import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.standin.Table;
import com.telvetor.vantage.standin.VantageServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's bean that keeps the devices' logs and
 * alarms, in memory. It listens on topic/VantageTopic: each device event the
 * server announces (registered, synchronised, configuration saved, reset,
 * removed) becomes a log entry of that device, and a reset to the factory
 * configuration, which drops the configuration the server kept for the
 * device, also raises a major alarm (severity 1). Reports and mails are
 * written as files under the data folder (no mail is sent).
 */
public class LogAlarmMgrBean implements LogAlarmMgrLocal, MessageListener {
    static final LogAlarmMgrBean INSTANCE = new LogAlarmMgrBean();

    final Table logs = new Table();
    final Table alarms = new Table();
    private long lastLogId;

    /** receives the server's device events from now on */
    public static void listen() throws JMSException {
        TopicConnection connection = new ActiveMQConnectionFactory("vm://vantage?create=false").createTopicConnection();
        TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createSubscriber(new ActiveMQTopic("VantageTopic")).setMessageListener(INSTANCE);
        connection.start();
    }

    public void onMessage(Message message) {
        try {
            if (!(message instanceof TextMessage) || !message.propertyExists("deviceId")) {
                return;
            }
            Long deviceId = new Long(message.getLongProperty("deviceId"));
            String text = ((TextMessage) message).getText();
            LazyDynaBean entry = new LazyDynaBean();
            entry.set("source", deviceId.toString());
            String type = new TelveTorDeviceConfigLocalHome().create().getDeviceType(deviceId);
            if (type != null) {
                entry.set("deviceType", type);
            }
            entry.set("time", new Date());
            entry.set("message", text);
            synchronized (this) {
                lastLogId = logs.insert(entry).longValue();
            }
            if (text.endsWith(" reset to its factory configuration")) {
                entry.set("severity", new Byte((byte) 1));
                entry.set("msgType", new Byte((byte) 0));
                alarms.insert(entry);
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    public synchronized long getLastLogId() {
        return lastLogId;
    }

    public Collection getLogs() {
        return logs.list();
    }

    public Collection purgeLogs(String source, long lastId, Date before) {
        Collection purged = new ArrayList();
        for (Iterator i = logs.list().iterator(); i.hasNext(); ) {
            DynaBean entry = (DynaBean) i.next();
            Long id = (Long) entry.get("id");
            if (source.equals(entry.get("source")) && id.longValue() <= lastId && ((Date) entry.get("time")).before(before)) {
                logs.delete(id);
                purged.add(entry);
            }
        }
        return purged;
    }

    public Collection getAlarms(boolean cleared) {
        Collection list = new ArrayList();
        for (Iterator i = alarms.list().iterator(); i.hasNext(); ) {
            DynaBean alarm = (DynaBean) i.next();
            alarm.set("alarmID", alarm.get("id"));
            if ((alarm.get("clearTime") != null) == cleared) {
                list.add(alarm);
            }
        }
        return list;
    }

    public void respondAlarm(Long alarmId, String user) {
        LazyDynaBean response = new LazyDynaBean();
        response.set("responder", user);
        response.set("respondTime", new Date());
        alarms.update(alarmId, response);
    }

    public void clearAlarm(Long alarmId) {
        LazyDynaBean clear = new LazyDynaBean();
        clear.set("clearTime", new Date());
        alarms.update(alarmId, clear);
    }

    public Collection getResponders() {
        TreeSet responders = new TreeSet();
        for (Iterator i = alarms.list().iterator(); i.hasNext(); ) {
            Object responder = ((DynaBean) i.next()).get("responder");
            if (responder != null) {
                responders.add(responder);
            }
        }
        return responders;
    }

    public File report(String title, Collection rows) {
        return write(new File(VantageServer.dataDir("reports"), title + "-" + System.nanoTime() + ".txt"), title, rows);
    }

    public void mail(String to, String title, Collection rows) {
        write(new File(VantageServer.dataDir("mail"), to + "-" + System.nanoTime() + ".txt"), "To: " + to + "\nSubject: " + title, rows);
    }

    /** the heading, then a line a row: its properties, name=value, tab-separated */
    private static File write(File file, String heading, Collection rows) {
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            out.println(heading);
            for (Iterator i = rows.iterator(); i.hasNext(); ) {
                DynaBean row = (DynaBean) i.next();
                DynaProperty[] props = row.getDynaClass().getDynaProperties();
                for (int p = 0; p < props.length; p++) {
                    out.print((p == 0 ? "" : "\t") + props[p].getName() + "=" + row.get(props[p].getName()));
                }
                out.println();
            }
            out.close();
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
