/*
 * Holds a list of ExchangeListBean and two String values, gold and daibi, through plain getters
 * and setters.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.store.ExchangeListBean;

import java.io.Serializable;
import java.util.List;

public class StoreClassDataBean implements Serializable {

	private List<ExchangeListBean>list;
	private String gold;
	private String daibi;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getDaibi() {
		return daibi;
	}

	public void setDaibi(String daibi) {
		this.daibi = daibi;
	}

	/**
	 * list has no initialiser, so getList returns null until setList is called.
	 */
	public List<ExchangeListBean> getList() {
		return list;
	}

	public void setList(List<ExchangeListBean> list) {
		this.list = list;
	}
}
