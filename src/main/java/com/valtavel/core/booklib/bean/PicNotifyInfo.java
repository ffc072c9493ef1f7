/*
 * Has one private field and no accessors, so only reflective or serialization code reaches it.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class PicNotifyInfo implements Serializable {

	private String RecomText;//图片对应推荐位文字描述
}
