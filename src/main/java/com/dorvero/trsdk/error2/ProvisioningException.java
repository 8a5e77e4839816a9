/*
 * Unchecked failure with no fields, thrown by BatchFacade when a mode code is not recognised.
 */
package com.dorvero.trsdk.error2;

public class ProvisioningException extends TaskException {}
