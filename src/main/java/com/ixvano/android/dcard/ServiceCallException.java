package com.ixvano.android.dcard;

/** Unchecked failure of a call to the ID-manager cooperation service. */
public class ServiceCallException extends RuntimeException {
}
