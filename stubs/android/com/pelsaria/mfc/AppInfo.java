// Stands in for the FeliCa chip library: information on the application holding the chip (none here).
package com.pelsaria.mfc;

public class AppInfo {
}
