/*
 * An empty abstract class that declares no fields, methods or constructors.
 */
package com.ixvano.android.dcard.activity;

public abstract class AbstractActivityBaseA {
}
