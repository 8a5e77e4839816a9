/*
 * Adds nothing to ResponseData; ReportRequest.parseBody fills its inherited type field.
 */
package app.network2;

public class ResponseBody extends ResponseData {
}
