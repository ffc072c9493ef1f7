/*
 * Serializable holder for the three strings alipayaccount, bindpara and bankuser; all start as
 * null, and every getter and setter passes values straight through with no checks.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class AlipayBindInfo implements Serializable {

	private String alipayaccount;
	private String bindpara;
	private String bankuser;

	public String getAlipayaccount() {
		return alipayaccount;
	}

	public void setAlipayaccount(String alipayaccount) {
		this.alipayaccount = alipayaccount;
	}

	public String getBindpara() {
		return bindpara;
	}

	public void setBindpara(String bindpara) {
		this.bindpara = bindpara;
	}

	public String getBankuser() {
		return bankuser;
	}

	public void setBankuser(String bankuser) {
		this.bankuser = bankuser;
	}

}
