/*
 * Aggregates several response parts into one object: two Strings, a list of BookShelfTopRecom, a
 * RecomActionBean and an OpenBoxInfo, each with a plain getter and setter.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;

import java.io.Serializable;
import java.util.List;

public class ReportActionInfo implements Serializable {

//	1.daibi 	 玩伴代币（用户已经登录情况下）0
//	2.userdaili用户是否代理（用户已经登录情况下） no或者yes
//	3.actionlist  列表信息（父结构）
//	4.recomaction 活动入口和活动弹窗（父结构）
//	5.openbox 宝箱（父结构 ）

	private String daibi;
	private String userdaili;
	private List<BookShelfTopRecom> actionlist;
	private RecomActionBean recomaction;
	private OpenBoxInfo openbox;


	public String getDaibi() {
		return daibi;
	}

	public void setDaibi(String daibi) {
		this.daibi = daibi;
	}

	public String getUserdaili() {
		return userdaili;
	}

	public void setUserdaili(String userdaili) {
		this.userdaili = userdaili;
	}

	/**
	 * Returns the stored list reference itself, so edits by the caller change this object's list;
	 * it is null when never set.
	 */
	public List<BookShelfTopRecom> getActionlist() {
		return actionlist;
	}

	public void setActionlist(List<BookShelfTopRecom> actionlist) {
		this.actionlist = actionlist;
	}

	public RecomActionBean getRecomaction() {
		return recomaction;
	}

	public void setRecomaction(RecomActionBean recomaction) {
		this.recomaction = recomaction;
	}

	public OpenBoxInfo getOpenbox() {
		return openbox;
	}

	public void setOpenbox(OpenBoxInfo openbox) {
		this.openbox = openbox;
	}
}
