/*
 * Replaces only pick, sorting the ready candidates by server rank instead of rotating through
 * them. Registration, loading and full-page filtering come unchanged from TurnADPolicy.
 */
package com.valtavel.core.booklib.ad.center.policy;

import android.content.Context;

import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 优先级策略：和轮训策略一样登记和加载广告单元，展示时总是选有可用广告的优先级最高的单元
 * （服务端下发的rankdegree大的在前，相同时按注册顺序；应用自带的单元排在服务端单元之后）。
 */
public class RankADPolicy extends TurnADPolicy {

    /**
     * 一个广告单元的排名
     */
    public static class ADRankItem implements Serializable, Comparable<ADRankItem> {
        public String adunitid;
        public int rankdegree;
        public int order;

        @Override
        public int compareTo(ADRankItem o) {
            if (rankdegree != o.rankdegree) {
                // Comparing instead of subtracting keeps the Integer.MIN_VALUE given to unranked
                // units from overflowing.
                return rankdegree > o.rankdegree ? -1 : 1;
            }
            return Integer.compare(order, o.order);
        }
    }

    @Override
    public AdCenter.ADPolicyModeEnum getadpolicymode(Context context) {
        return AdCenter.ADPolicyModeEnum.rankadpolicy;
    }

    @Override
    protected ADInfo pick(String place, List<ADInfo> candidates) {
        List<ADRankItem> ranklist = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            ADRankItem item = new ADRankItem();
            String unitid = candidates.get(i).ADUnitid;
            Integer rank = unitrank.get(unitid);
            item.adunitid = unitid;
            // Example: a ranked 3, b unranked and c ranked 3, at indexes 0, 1 and 2, sort as a, c,
            // b, so a is picked.
            item.rankdegree = rank == null ? Integer.MIN_VALUE : rank;
            item.order = i;
            ranklist.add(item);
        }
        if (ranklist.isEmpty()) {
            return null;
        }
        Collections.sort(ranklist);
        // lastunit is not updated here, so the top unit keeps being picked for as long as it stays
        // ready.
        return candidates.get(ranklist.get(0).order);
    }
}
