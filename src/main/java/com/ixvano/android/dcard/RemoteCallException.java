package com.ixvano.android.dcard;

/** Unchecked failure of a call to the remote ID-manager callbacks. */
public class RemoteCallException extends RuntimeException {
}
