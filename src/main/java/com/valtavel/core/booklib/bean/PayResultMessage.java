/*
 * Carries a payment result as public mutable fields filled by one of two constructors.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class PayResultMessage implements Serializable {
	
	public int eventcode;
	public int code;
	public String message;
	public String data;

	
	/**
	 * This constructor leaves data null, so readers of data must handle that case.
	 */
	public PayResultMessage(int eventcode, int code, String message){
		this.eventcode = eventcode;
		this.code = code;
		this.message = message;
	}

	public PayResultMessage(int eventcode, int code, String message,String data){
		this.eventcode = eventcode;
		this.code = code;
		this.message = message;
		this.data = data;
	}

}
