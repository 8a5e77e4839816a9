/*
 * Mutable holder for the outcome of an HTTP call: status code, headers, parsed data, error,
 * message, raw body and cookies. Loaders fill it through setters and callbacks read it back.
 */
package app.api2;

import java.util.Map;

import app.strings.StringDecoder;
import app.text.TextDecoder;

public class BaseApiResponse {
	private Object data;
	private Exception error;
	private Map headers;
	private String message;
	/**
	 * Stays 0 until setStatusCode is called, so 0 means the status was never filled in.
	 */
	private int statusCode = 0;
	private String body;
	private java.util.List cookies;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * setResult and getResponse are aliases for setData and getData; all four read or write the
	 * same data field.
	 */
	public void setResult(Object result) {
		this.data = result;
	}

	public Object getResponse() {
		return data;
	}

	public java.util.List getCookies() {
		return cookies;
	}

	public void setCookies(java.util.List cookies) {
		this.cookies = cookies;
	}

	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public Map getHeaders() {
		return headers;
	}

	public void setHeaders(Map headers) {
		this.headers = headers;
	}

	/**
	 * message has no getter here and is only exposed through toString.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// Builds label and value pairs for data, headers, message and statusCode, taking each
		// label from TextDecoder.decode. Body, cookies and error are left out of the text.
		StringBuilder builder = new StringBuilder();
		int seed1 = TextDecoder.seed();
		builder.append(TextDecoder.decode(1375, seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 41)))
				.append(data);
		int seed2 = TextDecoder.seed();
		builder.append(TextDecoder.decode(-114, seed2 * 2 % seed2 == 0 ? "" : TextDecoder.decode(101, "")))
				.append(headers);
		int seed3 = TextDecoder.seed();
		builder.append(TextDecoder.decode(189, seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 104) : ""))
				.append(message);
		int seed4 = TextDecoder.seed();
		builder.append(TextDecoder.decode(6, seed4 * 2 % seed4 != 0 ? TextDecoder.decode(72, "") : ""))
				.append(statusCode);
		int seed5 = TextDecoder.seed();
		builder.append(TextDecoder.decode(465, seed5 * 2 % seed5 != 0 ? TextDecoder.decode(64, "") : ""));
		return builder.toString();
	}
}
