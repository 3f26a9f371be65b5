package com.telvetor.vantage.commons;

/**
 * Checks of IPv4 addresses and subnet masks given in dotted form.
 */
public class CheckNetTools {

    /** a subnet mask: a dotted address whose one bits come first */
    public static boolean checkMask(String mask) {
        long bits = toLong(mask);
        if (bits < 0) {
            return false;
        }
        long hostBits = ~bits & 0xffffffffL;
        return (hostBits & (hostBits + 1)) == 0;
    }

    /** a network (not the default route) given by its address and mask: the address has no host bits */
    public static boolean checkIpMask(String ip, String mask) {
        long address = toLong(ip);
        long bits = toLong(mask);
        return address >= 0 && bits > 0 && (address & bits) == address;
    }

    /** the address and the gateway are in the same segment of the mask */
    public static boolean checkSegment(String ip, String mask, String gateway) {
        long address = toLong(ip);
        long bits = toLong(mask);
        long other = toLong(gateway);
        return address >= 0 && bits >= 0 && other >= 0 && (address & bits) == (other & bits);
    }

    /** the address as a number, or -1 if it is not a dotted IPv4 address */
    private static long toLong(String dotted) {
        if (dotted == null || !dotted.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return -1;
        }
        long value = 0;
        String[] parts = dotted.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            int part = Integer.parseInt(parts[i]);
            if (part > 255) {
                return -1;
            }
            value = value << 8 | part;
        }
        return value;
    }
}
