/*
 * Pairs a rank type string with a reader sex string in one serializable message, stored exactly as
 * passed.
 */
package com.valtavel.core.booklib.message;

import java.io.Serializable;

public class RankTabMessage implements Serializable {
    public String ranktype;
    public String readsex;

    public RankTabMessage(String ranktype, String readsex) {
        this.ranktype = ranktype;
        this.readsex = readsex;
    }
}
