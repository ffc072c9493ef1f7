/*
 * Pick count and current back-to-back streak for a provider, plus the same counts for each of its
 * units.
 */
package com.valtavel.core.booklib.ad.adunder;

import java.util.HashMap;
import java.util.Map;

public class ADUnderProviderDisplayInfo {
    public int displaycnt=0,continuedisplay=0;//这两个展示字段
    public Map<String, ADUnderUnitDisplayInfo> unitdisplayinfo=new HashMap<>();

}
