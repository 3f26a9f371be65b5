package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * The device models the server manages: a type code and a label.
 */
public class TelveTorType implements Serializable {
    private static final TelveTorType[] ALL = new TelveTorType[12];
    private static int count = 0;

    public static final TelveTorType NA = new TelveTorType(0, "Non-TelveTor-Device");
    public static final TelveTorType ZYWALL2 = new TelveTorType(1, "ZyWALL2");
    public static final TelveTorType ZYWALL2X = new TelveTorType(2, "ZyWALL2X");
    public static final TelveTorType ZYWALL5 = new TelveTorType(3, "ZyWALL5");
    public static final TelveTorType ZYWALL30W = new TelveTorType(4, "ZyWALL30W");
    public static final TelveTorType ZYWALL35 = new TelveTorType(5, "ZyWALL35");
    public static final TelveTorType ZYWALL70 = new TelveTorType(6, "ZyWALL70");
    public static final TelveTorType ADSLP652HW31 = new TelveTorType(101, "Prestige 652HW-31");
    public static final TelveTorType ADSLP652HW33 = new TelveTorType(102, "Prestige 652HW-33");
    public static final TelveTorType ADSLP652HW37 = new TelveTorType(103, "Prestige 652HW-37");
    public static final TelveTorType ADSLP662HW61 = new TelveTorType(104, "Prestige 662HW-61");
    public static final TelveTorType ADSLP662HW63 = new TelveTorType(105, "Prestige 662HW-63");

    private final short type;
    private final String label;

    private TelveTorType(int type, String label) {
        this.type = (short) type;
        this.label = label;
        ALL[count++] = this;
    }

    public short getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }

    public static TelveTorType getTelveTorType(short type) {
        for (int i = 0; i < count; i++) {
            if (ALL[i].type == type) {
                return ALL[i];
            }
        }
        return null;
    }

    public static TelveTorType getTelveTorType(String label) {
        for (int i = 0; i < count; i++) {
            if (ALL[i].label.equals(label)) {
                return ALL[i];
            }
        }
        return null;
    }

    public static boolean isZyWall(short type) {
        return type > 0 && type < 100;
    }

    public static boolean isADSL(short type) {
        return type > 100;
    }
}
