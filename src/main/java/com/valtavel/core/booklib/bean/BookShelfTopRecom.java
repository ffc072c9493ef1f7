package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * An action the server hands out: RecomOp names it, OpPara holds its k=v&k=v parameters and
 * RecomText a caption or image. Run through CommandHelper.HandleOp; travels in Intent extras.
 */
public class BookShelfTopRecom implements Serializable {
    private String RecomOp;
    private String OpPara;
    private String RecomText;

    public String getRecomOp() { return RecomOp; }
    public void setRecomOp(String RecomOp) { this.RecomOp = RecomOp; }
    public String getOpPara() { return OpPara; }
    public void setOpPara(String OpPara) { this.OpPara = OpPara; }
    public String getRecomText() { return RecomText; }
    public void setRecomText(String RecomText) { this.RecomText = RecomText; }

    public BookShelfTopRecom() {
    }

    public BookShelfTopRecom(String recomOp) {
        RecomOp = recomOp;
    }

    public BookShelfTopRecom(String recomOp, String opPara) {
        RecomOp = recomOp;
        OpPara = opPara;
    }

    public BookShelfTopRecom(String recomOp, String opPara, String recomText) {
        RecomOp = recomOp;
        OpPara = opPara;
        RecomText = recomText;
    }
}
