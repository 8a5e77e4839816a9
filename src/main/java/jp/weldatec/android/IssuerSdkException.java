package jp.weldatec.android;

public class IssuerSdkException extends RuntimeException {
}
