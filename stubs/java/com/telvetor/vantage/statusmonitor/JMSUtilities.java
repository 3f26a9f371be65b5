package com.telvetor.vantage.statusmonitor;

import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the Vantage server's JMS helpers: the connection factory and
 * the topics bound in the naming service of the stand-in (java:/ConnectionFactory,
 * topic/VantageTopic...), over its ActiveMQ broker.
 */
public class JMSUtilities {

    public static TopicConnectionFactory getTopicConnectionFactory() throws NamingException {
        return (TopicConnectionFactory) new InitialContext().lookup("java:/ConnectionFactory");
    }

    /** the topic bound under that name */
    public static Topic getTopic(String name, TopicSession session) throws NamingException {
        return (Topic) new InitialContext().lookup(name);
    }
}
