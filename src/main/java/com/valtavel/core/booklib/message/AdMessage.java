/*
 * Carries one ad action in a message object; the enum defines readbannerclose as its only value.
 */
package com.valtavel.core.booklib.message;

/**
 * <p>
 * Description: 广告消息
 * </p>
 */
public class AdMessage {
    public AdActionEnum actionEnum;

    public AdMessage(AdActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }

    public enum AdActionEnum {
        readbannerclose
    }
}
