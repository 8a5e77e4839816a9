/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ixvano.android.dcard.model.notification;

public abstract class NotificationBaseH {
}
