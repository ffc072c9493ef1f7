package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Invite code binding info. No member is read.
 */
public class BindInviteCodeInfo implements Serializable {
}
