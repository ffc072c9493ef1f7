/*
 * Groups banner ad ranking settings as public mutable fields with no accessors.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.center.policy.RankADPolicy;

import java.io.Serializable;
import java.util.List;

public class ReadBannerRankInfo implements Serializable {

	public String readbanneradtype;
	/**
	 * readbannerranklist has no initialiser and is null until assigned, unlike the last three
	 * fields, which start with an enum default, "" and 0.
	 */
	public List<RankADPolicy.ADRankItem>readbannerranklist;
	public String ranktype;
	public ADEnum.polymerizationtypeenum polymerizationtype=ADEnum.polymerizationtypeenum.gromore;
	public String adunitid="";
	public int adunionprice=0;
}
