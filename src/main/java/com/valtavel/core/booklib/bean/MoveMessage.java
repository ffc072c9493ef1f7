/*
 * Carries one page-movement step of the reader view as a serializable value: an integer type, the
 * page-change direction (next by default), and a double percent.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.widget.page.ReadViewGroup;

import java.io.Serializable;

public class MoveMessage implements Serializable {
    public int type=0;
    public ReadViewGroup.PageChangeTypeEnum mpagechangetype=ReadViewGroup.PageChangeTypeEnum.next;
    public double percent;

    public MoveMessage(int type, ReadViewGroup.PageChangeTypeEnum mpagechangetype, double percent) {
        this.type = type;
        this.mpagechangetype = mpagechangetype;
        this.percent = percent;
    }
}
