/*
 * Holds one ranking entry's type, name and description as strings, matching the sample keys
 * ranktype, rankname and rankdesc, with plain getters and setters.
 */
package com.valtavel.core.booklib.bean.store;

import java.io.Serializable;

public class RankBean implements Serializable {
    /*
            "ranktype":"1",
            "rankname":"排行榜",
            "rankdesc":"男频必看"
    */
    private String ranktype;
    /**
     * All three fields start null; ranktype is a string, so checks against it are string
     * comparisons, not numeric ones.
     */
    private String rankname;
    private String rankdesc;

    public String getRanktype(){
        return ranktype;
    }

    public void setRanktype(String ranktype){
        this.ranktype = ranktype;
    }

    public String getRankname(){
        return rankname;
    }

    public void setRankname(String rankname){
        this.rankname = rankname;
    }

    public String getRankdesc(){
        return rankdesc;
    }

    public void setRankdesc(String rankdesc){
        this.rankdesc = rankdesc;
    }

}
