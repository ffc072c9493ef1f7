/*
 * Static helpers that start another activity from a given Activity. Calls either just start it or
 * expect a result under a request code. Two helpers take a caller-built Intent and point it at the
 * target class. The third builds a fresh Intent and can attach a Serializable under the key
 * "bean".
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 活动的跳转
 */
public class TurnToActivityUtility {
    public static void turnToActivty(Activity _activity, Intent intent, Class targetclass) {
        // setClass replaces any component the caller's intent already named.
        intent.setClass(_activity, targetclass);
        _activity.startActivity(intent);
    }

    public static void turnToActivtyForResultIntent(Activity _activity, Class targetclass, Intent intent, int resultcode) {
        intent.setClass(_activity, targetclass);
        // resultcode is used as the request code, which comes back to the caller's
        // onActivityResult.
        _activity.startActivityForResult(intent, resultcode);
    }

    public static void turnToActivtyForResult(Activity _activity, Serializable serializable, Class targetclass, int resultcode) {
        Intent intent = new Intent();
        intent.setClass(_activity, targetclass);
        // With a null argument no "bean" extra is added, so the target must handle it being
        // absent.
        if (null != serializable)
            intent.putExtra("bean", serializable);
        _activity.startActivityForResult(intent, resultcode);
    }
}
