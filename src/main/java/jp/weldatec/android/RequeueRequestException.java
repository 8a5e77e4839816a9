package jp.weldatec.android;

/**
 * A FeliCa task asks to be put back at the front of the queue.
 */
class RequeueRequestException extends Exception {
}
