/*
 * Serializable holder with public fields that are read and written directly, with no accessors.
 * polymerizationtype defaults to gromore and adunionprice to 0, while fullpageranklist holds
 * RankADPolicy.ADRankItem entries and starts as null.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.center.policy.RankADPolicy;

import java.io.Serializable;
import java.util.List;

public class FullPageInfo implements Serializable {

    public String fullpageadtype;
    public String ranktype;
    public String bannerecpm;
    public ADEnum.polymerizationtypeenum polymerizationtype=ADEnum.polymerizationtypeenum.gromore;
    public int adunionprice=0;
    public String fullpageadunitid;

    public List<RankADPolicy.ADRankItem> fullpageranklist;
}
