/*
 * Final class that declares no members, so it adds no behavior of its own.
 */
package jp.weldatec.android;

public final class SdkUtils {
}
