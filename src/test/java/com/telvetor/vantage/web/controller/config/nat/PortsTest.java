package com.telvetor.vantage.web.controller.config.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;

import org.junit.Test;

/** Port ranges that overlap compare as equal: the SUA overlap check rests on it. */
public class PortsTest {

    static Ports ports(int start, int end) {
        return new Ports(new Integer(start), new Integer(end));
    }

    @Test
    public void rangesSharingAPortOverlapAndOthersAreOrdered() {
        assertEquals(0, ports(80, 90).compareTo(ports(90, 95)));
        assertEquals(0, ports(85, 85).compareTo(ports(80, 90)));
        assertEquals(0, ports(70, 100).compareTo(ports(80, 90)));
        assertEquals(-1, ports(80, 89).compareTo(ports(90, 95)));
        assertEquals(1, ports(96, 99).compareTo(ports(90, 95)));
        TreeSet tree = new TreeSet();
        tree.add(ports(10, 20));
        tree.add(ports(30, 40));
        tree.add(ports(50, 60));
        assertTrue(tree.contains(ports(45, 55)));
        assertFalse(tree.contains(ports(41, 49)));
    }
}
