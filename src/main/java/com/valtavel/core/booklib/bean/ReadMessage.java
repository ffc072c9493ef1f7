/*
 * Carries a paging event made of a MessageType, a page change type that defaults to next, a
 * percent and an untyped payload.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.widget.page.ReadViewGroup;

import java.io.Serializable;

public class ReadMessage implements Serializable {

	public enum MessageType {
		pagemove,
		pagefinish,
	}

	public MessageType type;//准备枚举类确定消息类型
	public ReadViewGroup.PageChangeTypeEnum mpagechangetype = ReadViewGroup.PageChangeTypeEnum.next;//准备枚举类确定翻页类型
	public double percent;//百分比
	public Object object=null;


	/**
	 * This constructor leaves percent at 0.0 and object null, so only the other constructor
	 * supplies a progress value.
	 */
	public ReadMessage(MessageType type, ReadViewGroup.PageChangeTypeEnum mpagechangetype){
		this.mpagechangetype = mpagechangetype;
		this.type = type;
	}


	public ReadMessage(MessageType type, ReadViewGroup.PageChangeTypeEnum mpagechangetype, double percent){
		this.type = type;
		this.mpagechangetype = mpagechangetype;
		this.percent = percent;
	}
}
