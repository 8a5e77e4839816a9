package jp.weldatec.android;

public final class R {
    private R() {
    }
}
