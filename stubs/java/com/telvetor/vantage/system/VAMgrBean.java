package com.telvetor.vantage.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the Vantage server's appliance (VA) part. The appliance is a
 * device: this records what it is told and never sets this machine's clock,
 * shuts it down or resets it. The appliance's clock is this machine's clock
 * plus an offset. A firmware file is a zip archive whose entry "version"
 * holds the firmware's version; after the upgrade the system information
 * bean reports that version.
 */
public class VAMgrBean implements VAMgrLocal {
    static final VAMgrBean INSTANCE = new VAMgrBean();

    long offset;
    /** the version of the firmware file loaded for the upgrade */
    String loaded;
    /** what the appliance was told, with the time */
    final List told = new ArrayList();

    public synchronized long getTime() {
        return System.currentTimeMillis() + offset;
    }

    public synchronized void setTime(long time) {
        offset = time - System.currentTimeMillis();
        record("set the time to " + new Date(time));
    }

    public void setTimeServer(String server) throws IOException {
        // SNTP (RFC 4330): a client request, then the server's transmit time in seconds since 1900
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(3000);
            socket.connect(InetAddress.getByName(server), 123);
            byte[] packet = new byte[48];
            packet[0] = 0x1B;
            socket.send(new DatagramPacket(packet, packet.length));
            socket.receive(new DatagramPacket(packet, packet.length));
            long seconds = 0;
            for (int i = 40; i < 44; i++) {
                seconds = seconds << 8 | packet[i] & 0xff;
            }
            setTime((seconds - 2208988800L) * 1000);
        } finally {
            socket.close();
        }
    }

    public void shutdown() {
        record("shut down");
    }

    public void reset() {
        record("reset");
    }

    public synchronized String loadFirmware(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.getName().equals("version")) {
                String version = new BufferedReader(new InputStreamReader(zip, "UTF-8")).readLine();
                if (version != null && version.trim().length() > 0) {
                    loaded = version.trim();
                    record("firmware " + loaded + " loaded");
                    return loaded;
                }
            }
        }
        return null;
    }

    public synchronized boolean upgrade() {
        if (loaded == null) {
            return false;
        }
        String[] version = SystemInfoMgrBean.INSTANCE.version;
        SystemInfoMgrBean.INSTANCE.version = new String[] {loaded, version[1]};
        record("upgraded to firmware " + loaded);
        loaded = null;
        return true;
    }

    synchronized void record(String what) {
        told.add(new Date() + ": " + what);
        System.out.println("VA stand-in: " + what);
    }
}
