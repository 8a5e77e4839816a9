package jp.weldatec.android;

/**
 * The installed mobile-FeliCa client is older than the SDK requires.
 */
class UnsupportedMfiClientException extends Exception {
}
