/*
 * Splits a list of candidate words into rows for display. Each LayoutInfo is one row: star is the
 * index of its first word, num is how many words it holds, and MaxSum is their summed display
 * length. The list form starts from an empty row and keeps asking the three-argument form for the
 * row after the previous one until every word is placed.
 */
package com.android.inputmethod.wenjieime.model;

import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;

public class LayoutInfo {
    public int star;
    public int num;
    public float MaxSum;
    /**
     * Default row width in display-length units, used by the one-argument StatisticInfo.
     */
    public static final int NUM_LIMIT = 8;

    public int getStarAddNum() {
        return star + num;
    }

    public LayoutInfo(int star, float maxSum, int num) {
        this.star = star;
        this.MaxSum = maxSum;
        this.num = num;
    }

    public static LayoutInfo Instance() {
        return new LayoutInfo(0, 0.0f, 0);
    }

    public static List<LayoutInfo> StatisticInfo(List<WordStructure> wordStructureList) {
        return StatisticInfo(wordStructureList, NUM_LIMIT);
    }

    public static List<LayoutInfo> StatisticInfo(List<WordStructure> wordStructures, int numLimit) {
        List<LayoutInfo> list = new ArrayList<>();
        try {
            LayoutInfo layoutInfo = Instance();
            // Stops once star + num reaches the list size. Each row takes at least one word, so
            // star moves forward every pass. An exception ends the loop, and the rows built so far
            // are returned.
            while (layoutInfo.star + layoutInfo.num < wordStructures.size()) {
                layoutInfo = StatisticInfo(wordStructures, layoutInfo, numLimit);
                list.add(layoutInfo);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Greedy fill: items are added while the total stays below numLimit. An item too wide alone
     * still gets its own row. With lengths 3, 4, 2 and limit 8, the first row is 3+4=7 and 2
     * starts the next.
     */
    public static LayoutInfo StatisticInfo(List<WordStructure> wordStructures, LayoutInfo layoutInfo,
                                           int numLimit) {
        if (layoutInfo == null) {
            layoutInfo = Instance();
        }
        LayoutInfo ret = Instance();
        // The new row starts right after the previous one; a null previous row means starting at
        // index 0.
        ret.star = layoutInfo.star + layoutInfo.num;
        for (int i = ret.star; i < wordStructures.size(); i++) {
            if (ret.MaxSum + wordStructures.get(i).getLengthForShow() < numLimit * 1.0) {
                ret.MaxSum += wordStructures.get(i).getLengthForShow();
                ret.num++;
                if (ret.MaxSum >= numLimit) {
                    break;
                }
            } else {
                // With lengths 9 and 2 and limit 8, the 9 fits nowhere, so it gets a row by itself
                // and the 2 starts the next row.
                if (ret.num == 0) {

                    ret.MaxSum += wordStructures.get(i).getLengthForShow();
                    ret.num++;
                }
                break;
            }
        }
        return ret;
    }
}
