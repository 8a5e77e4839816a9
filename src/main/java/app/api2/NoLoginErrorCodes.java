package app.api2;

import java.util.List;

/**
 * Error-code lists read by the login flow, under the names that flow uses.
 */
public abstract class NoLoginErrorCodes extends ErrorCodeList {

	/**
	 * These share the inherited list objects; a change through either name shows in both.
	 */
	public static final List vpassErrors = pathSegments;
	public static final List noLoginErrors = tagNames;
	public static final List logoutErrors = headerNames;
	public static final List maintenanceErrors = fieldNames;
}
