package app.dialog;

import java.io.Serializable;

/**
 * Serializable holder for a named value; the constructor sets only name and value, so errorCode
 * stays 0 and errorMessage null, and no setter changes them.
 */
public class ErrorDetail implements Serializable{
	private String name; 
	private String errorMessage;
    private int errorCode;
    private String value;
    
    public ErrorDetail(String name, String value){
    	this.errorCode = 0;
    	this.errorMessage = null;
    	this.name = name;
    	this.value = value;
    }
	public String getName() {
		return name;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public String getValue() {
		return value;
	}
	
}
