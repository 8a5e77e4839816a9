// Stands in for the FeliCa chip library: the error of a chip operation (id, type, status flags).
package com.pelsaria.mfc;

public class FelicaException extends Exception {
    public static final int ID_ILLEGAL_STATE_ERROR = 1;
    public static final int ID_IO_ERROR = 2;
    public static final int ID_READ_ERROR = 5;
    public static final int TYPE_NOT_OPENED = 2;
    public static final int TYPE_READ_ERROR = 11;
    public static final int TYPE_SYSTEM_NOT_FOUND = 25;
    public static final int TYPE_NOT_ACTIVATED = 31;
    public static final int TYPE_ALREADY_OPENED = 55;

    private final int mId;
    private final int mType;
    private final int mStatusFlag1;
    private final int mStatusFlag2;

    public FelicaException(int id, int type) {
        this(id, type, 0, 0);
    }

    public FelicaException(int id, int type, int statusFlag1, int statusFlag2) {
        super("FeliCa error id=" + id + " type=" + type);
        mId = id;
        mType = type;
        mStatusFlag1 = statusFlag1;
        mStatusFlag2 = statusFlag2;
    }

    public int getID() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getStatusFlag1() {
        return mStatusFlag1;
    }

    public int getStatusFlag2() {
        return mStatusFlag2;
    }
}
