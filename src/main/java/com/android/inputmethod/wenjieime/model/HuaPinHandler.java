/*
 * Groups a list of input pieces using the inherited map. A piece is joined with the next one when
 * isSimplePinYin accepts it and the joined text is a key of currentMap. Each chosen piece or
 * joined pair is passed to combineStr, which builds the list of results.
 */
package com.android.inputmethod.wenjieime.model;

import java.util.ArrayList;
import java.util.List;

public class HuaPinHandler extends PinyinHandler{
    static String[] IndependentYun = new String[]{"a","ai","an","ang","ao","e","er","en","eng","ou","ong"};

    public HuaPinHandler() {
        currentMap = map;
    }

    /**
     * Starts from one empty result. If "a" passes isSimplePinYin and "ai" is a key, ["a","i","n"]
     * calls combineStr with "ai" and then "n". An apostrophe is dropped only when it is not joined
     * with the next piece.
     */
    public List<List<String>> Parse(List<String> input) {
        List<List<String> > sList = new ArrayList<>();
        sList.add(new ArrayList<>());
        for (int i = 0; i < input.size(); i++) {
            String str = input.get(i);
            // The last piece has no partner, so it is never joined.
            int rightAd = i + 1;
            if (rightAd < input.size()) {
                String combine = str + input.get(rightAd);
                if (isSimplePinYin(str)  && isPinyin(combine)) {
                    sList = combineStr(sList,combine);
                    i++;
                    continue;
                }
            }
            if (!str.equals("'"))
                sList = combineStr(sList,str);
        }
        return sList;
    }

    //判断是否合法双拼
    public boolean isPinyin(String str) {
        // A string counts as valid when it is a key in currentMap.
        return currentMap.containsKey(str);
    }

    private boolean isIndenpendent(String str) {
        // Looks only at the first character; an empty string throws.
        return "aoe".contains(str.substring(0,1));
    }

}
