package jp.weldatec.android;

final class DefaultServiceHolder {

    private final static String EMPTY = "";

    private static SdkService instance = null;

    static synchronized SdkService getInstance() {
        if (instance == null) {
            instance = new ResultHandler();
        }
        return instance;
    }

}
