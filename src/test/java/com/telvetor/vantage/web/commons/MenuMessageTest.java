package com.telvetor.vantage.web.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.standin.VantageServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.jms.MessageConsumer;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.servlet.ServletContext;

import org.apache.struts.action.ActionServlet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A menu made at logon gets a message processor that hears its level's messages on topic/testTopic; the message levels and queue. */
public class MenuMessageTest {
    private static MenuMgr menuMgr;

    @BeforeClass
    public static void start() throws Exception {
        VantageServer.start();
        final ServletContext context = (ServletContext) Proxy.newProxyInstance(MenuMessageTest.class.getClassLoader(),
                new Class[] {ServletContext.class}, (proxy, method, args) ->
                        new FileInputStream("src/main/webapp" + args[0]));
        menuMgr = new MenuMgr("/WEB-INF/menu-config.xml", new ActionServlet() {
            public ServletContext getServletContext() {
                return context;
            }
        }, null);
    }

    @AfterClass
    public static void stop() {
        VantageServer.stop();
    }

    @Test
    public void rootMenuHearsAllMessagesAndOthersOnlyLevelTwo() throws Exception {
        Hashtable root = new Hashtable();
        root.put("root", "enable");
        Hashtable admin = new Hashtable();
        admin.put("root", "disabled");
        menuMgr.newMenuInstance(root);
        menuMgr.newMenuInstance(admin);

        PrintStream out = System.out;
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        System.setOut(new PrintStream(heard, true));
        try {
            InitialContext ctx = new InitialContext();
            TopicConnection connection = ((TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory")).createTopicConnection();
            TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            Topic topic = (Topic) ctx.lookup("topic/testTopic");
            session.createPublisher(topic).publish(MenuMessageCategoryMgr.createMessageByCategory(session,
                    MenuMessageCategoryMgr.LOGIN_NOTIFICATION, "level one notice"));
            session.createPublisher(topic).publish(MenuMessageCategoryMgr.createMessageByCategory(session,
                    MenuMessageCategoryMgr.LEVEL_2 + "NOTICE", "level two notice"));
            Thread.sleep(1000);
            connection.close();
        } finally {
            System.setOut(out);
        }
        String text = heard.toString();
        assertTrue(text.contains("level one notice"));
        assertFalse("only root hears level one", text.indexOf("level one notice") != text.lastIndexOf("level one notice"));
        assertTrue("both hear level two", text.indexOf("level two notice") != text.lastIndexOf("level two notice"));
    }

    @Test
    public void categoriesHaveTheirLevelAndTheDefaultQueueReachesItsConsumer() throws Exception {
        assertEquals("LEVEL-1", MenuMessageCategoryMgr.checkCategoryLevel(MenuMessageCategoryMgr.LOGIN_NOTIFICATION));
        assertEquals("LEVEL-2", MenuMessageCategoryMgr.checkCategoryLevel(MenuMessageCategoryMgr.LEVEL_2 + "NOTICE"));
        MessageMgr messages = new MessageMgr();
        messages.getConnection("queue", false).start();
        MessageConsumer consumer = messages.getConsumer("queue");
        messages.getProducer("queue").send(((QueueSession) messages.getSession("queue", null, false)).createTextMessage("queued"));
        TextMessage received = (TextMessage) consumer.receive(2000);
        assertEquals("queued", received == null ? null : received.getText());
        messages.getConnection("queue", false).close();
    }
}
