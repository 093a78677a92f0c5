/*
 * Turns typed pinyin into possible syllable splits and query codes, using lookup tables read from
 * raw resources. InitMap must run first to fill the static maps. The constructor then points the
 * shared currentMap at either the full table or the 3p-only table, and every static lookup uses
 * it. Parse splits input on apostrophes and segments each part with PinYinGraph. It combines the
 * parts as a cartesian product, then splits blurred zh/ch/sh initials and adds extra rows for
 * finals like ia or ua. toQueryFormat turns each syllable list into query-code lists, and other
 * helpers convert between input codes, stored three-pin codes and traditional pinyin.
 */
package com.android.inputmethod.wenjieime.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinyinHandler {

    /**
     * Each pair holds a final and its split into two syllables. Entries are tried in order and
     * only the first one that passes isValidIa is used, so "ia" is tried before "ian" but matches
     * only when the syllable ends with it.
     */
    static String[][] DEAL_ia =
        new String[][]{
                {"ia","i'a"}, {"ian","i'an"}, {"iav","i'av"}, {"ie","i'e"},
                {"io","i'o"}, {"ua","u'a"}, {"uan","u'an"}, {"uav","u'av"}, {"ue","u'e"}, {"uo","u'o"},
                {"va","v'a"}, {"ve","v'e"}, {"vo","v'o"}
        };

    /**
     * Keyed by input code. InitMap also uses a non-empty map as its already-loaded marker.
     */
    static HashMap<String, PinYinInformation> map = new HashMap<>();
    static HashMap<String, PinYinInformation> map_only_3p = new HashMap<>();
    /**
     * Keyed by three-pin code and points to the first entry read with that code.
     */
    static HashMap<String, PinYinInformation> MapFor3pinCode = new HashMap<>();
    /**
     * Maps traditional pinyin to the three-pin code of the first entry read with that pinyin.
     */
    static HashMap<String, String> mapForTranditionPinyinToStoreCode = new HashMap<>();
    /**
     * Keyed by the second space-separated field of the tip resource, with the first field as its
     * value.
     */
    static HashMap<String, String> tipMap = new HashMap<>();
    /**
     * Static and shared, so the latest constructor call decides which table isValidPinYin, getCode
     * and toTraditionPinyin use. It stays empty until a handler is built.
     */
    static HashMap<String, PinYinInformation> currentMap = new HashMap<>();

    static String[] ZCSH = {"zh","sh","ch"};

    public PinyinHandler(){
        boolean close3p = IMESet.getBoolean(IMESet.IS_CLOSE_QWERTY_3p);
        if (close3p) {
            currentMap = map_only_3p;
        } else {
            currentMap = map;
        }
    }

    /**
     * Loads at most once per process: once map holds entries, later calls return at once, even
     * with another context. Lines without exactly three bar-separated fields are skipped.
     */
    public static void InitMap(Context context) {
        if (map.size() > 0) {
            return;
        }

        InputStream is = context.getResources().openRawResource(R.raw.pinyin_info);
        List<String> infos = IOProvider.ReadFileByLine(is);
        for (String line : infos) {
            String[] split = line.split("\\|");
            if (split.length != 3) {
                continue;
            }
            String inputCode = split[0].trim();
            String threePinCode = split[1].trim();
            String pinyin = split[2].trim();
            PinYinInformation value = new PinYinInformation(inputCode, threePinCode, pinyin);
            // An input code that appears again replaces its earlier entry here, but the two reverse
            // maps below keep the first entry they see.
            map.put(inputCode, value);

            if (!MapFor3pinCode.containsKey(threePinCode))
                MapFor3pinCode.put(threePinCode, value);
            if (!mapForTranditionPinyinToStoreCode.containsKey(pinyin))
                mapForTranditionPinyinToStoreCode.put(pinyin, threePinCode);
        }

        is = context.getResources().openRawResource(R.raw.tip);
        List<String> tips = IOProvider.ReadFileByLine(is);
        for (String line : tips) {
            // Fields are split on runs of spaces; the tip comes first and the code it is keyed by
            // comes second.
            String[] split = line.split(" +");
            String threePinCode = split[1].trim();
            String tip = split[0].trim();
            tipMap.put(threePinCode, tip);
        }

        is = context.getResources().openRawResource(R.raw.pinyin_info_3p);
        // The 3p-only table gets no reverse maps, so only lookups through currentMap see it.
        List<String> only3pInfos = IOProvider.ReadFileByLine(is);
        for (String line : only3pInfos) {
            String[] split = line.split("\\|");
            if (split.length != 3) {
                continue;
            }
            String inputCode = split[0].trim();
            String threePinCode = split[1].trim();
            String pinyin = split[2].trim();
            PinYinInformation value = new PinYinInformation(inputCode, threePinCode, pinyin);
            map_only_3p.put(inputCode, value);
        }
    }

    /**
     * A separator goes before every element except the first. An unknown code adds an empty
     * segment, so it leaves two apostrophes side by side.
     */
    public static String CodeTransformToPinyin(String[] codes) {
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for (String s : codes) {
            if (first) {
                sb.append("'");
            }
            sb.append(PinyinHandler.CodeTransformToPinyin(s));
            first = true;
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when MapFor3pinCode has no entry for the code.
     */
    public static String CodeTransformToPinyin(String code) {
        String s = "";
        if(MapFor3pinCode.containsKey(code)){
            s = MapFor3pinCode.get(code).pinyin;
        }
        return s;
    }

    public static boolean isValidPinYin(String input) {
        if (isSimplePinYin(input)) {
            return true;
        }
        return currentMap.containsKey(input);
    }

    /**
     * Accepts zh/sh/ch, their uppercase forms Z/S/C, or one lowercase consonant. Vowels and v are
     * never simple.
     */
    public static boolean isSimplePinYin(String input) {
        if (input.equals("zh") || input.equals("sh") || input.equals("ch")){
            return true;
        } else if (input.equals("Z") || input.equals("S") || input.equals("C")) {
            return true;
        }
        return input.length() == 1 && "qwrtypsdfghjklzxcbnm".contains(input);
    }

    /**
     * 将输入编码转为查询码，包括拆分为多组
     */
    public List<List<String>> toQueryFormat(List<List<String>> codes) {
        List<List<String>> rs = new ArrayList<>();
        for (List<String> code : codes) {
            List<List<String>> n = toQueryFormatForOne(code);
            if (n != null) {
                rs.addAll(n);
            }
        }
        return rs;
    }

    /**
     * 将单组输入编码转为查询码
     */
    @Nullable
    public List<List<String>> toQueryFormatForOne(List<String> code) {
        // Starts with one empty row. Each code with k alternatives multiplies the row count by k,
        // so codes with 2 and then 3 alternatives give 6 rows. One unknown code makes the whole
        // group null, and toQueryFormat then leaves it out.
        List<List<String>> rs = new ArrayList<>();
        rs.add(new ArrayList<String>());
        for (String s : code) {
            String[] r = getCode(s);
            if (r == null) {
                return null;
            }
            if (r.length > 1) {
                // clone copies each row k times in a row, so combineArray's index modulo k gives
                // each copy a different alternative.
                rs = clone(rs, r.length);
            }
            combineArray(rs, r);
        }
        return rs;
    }

    /**
     * Returns null for a non-simple input missing from currentMap. Otherwise it returns
     * alternatives taken from the entry's three-pin code split on apostrophes.
     */
    public static String[] getCode(String s) {
        String[] rs = null;
        if (isSimplePinYin(s)) {
            rs = new String[]{tranformSimplePinYin(s)};
        } else {
            if (!currentMap.containsKey(s)) {
                return null;
            }
            rs = currentMap.get(s).wj3pinCode.split("'");
            // For input containing uppercase Z, S or C, a space goes before each h, and the blur
            // mapping below receives that spaced form.
            if (s.contains("Z") || s.contains("S") || s.contains("C")) {
                for (int i = 0; i < rs.length; i++) {
                    rs[i] = rs[i].replace("h", " h");
                }
            }
        }
        if (BlurPinYins.HasBlur()) {
            for (int i = 0; i < rs.length; i++) {
                rs[i] = BlurPinYins.PinYins.getBlurPinYin(rs[i]);
            }
        }
        // Spaces are only stripped after blurring, so input Z gives "z h??" and ends as "zh??"
        // unless the blur mapping changed it.
        for (int i = 0; i < rs.length; i++) {
            rs[i] = rs[i].replace(" ", "");
        }
        return rs;
    }

    @NonNull
    private static String tranformSimplePinYin(String s) {
        switch (s) {
            case "zh":
                return "zh??";
            case "sh":
                return "sh??";
            case "ch":
                return "ch??";
            case "Z":
                return "z h??";
            case "S":
                return "s h??";
            case "C":
                return "c h??";
            case "f":
            case "h":
                return "f" + s + "??";
            case "l":
            case "n":
                return "l" + s + "??";
            case "s":
            case "z":
            case "c":
                return s + "#??";
            default:
                return s + "??";
        }
    }


    /**
     * With no blur on, the same list object is returned. Otherwise new lists are built with each
     * syllable mapped.
     */
    public List<List<String>> dealWithBlurPinyin(List<List<String>> codes) {
        if (!BlurPinYins.HasBlur()) {
            return codes;
        }

        List<List<String>> rs = new ArrayList<>();
        for (List<String> code : codes) {
            List<String> items = new ArrayList<>();
            for (String s : code) {
                items.add(BlurPinYins.PinYins.getBlurPinYin(s));
            }
            rs.add(items);
        }
        return rs;
    }

    public List<List<String>> Parse(String input) {
        List<List<String>> rs = parse1(input);
        if (rs.size() == 0) {
            return rs;
        }

        /* 处理zh, ch, sh */
        rs = DealZh(rs);

        /* 处理含ia, ie, ua, ue的输入 */
        List<List<String>> target = DealIa(rs.get(0));
        // When the first row gets no ia split, the other rows are returned untried, so their
        // finals are never split.
        if (target.size() == 1) {
            return rs;
        }

        for (int i = 1; i < rs.size(); i++) {
            target.addAll(DealIa(rs.get(i)));
        }

        return target;
    }

    private List<List<String>> DealZh(List<List<String>> list) {
        List<List<String>> rs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<String> code = list.get(i);
            List<String> rs_code = new ArrayList<>();
            for (int j = 0; j < code.size(); j++) {
                String pinyin = code.get(j);
                boolean dealed = false;
                for (String spin : ZCSH) {
                    // Only a zh/ch/sh whose blur is on is split into the bare initial and an h-led
                    // rest, e.g. zhang becomes z and hang. replace swaps every occurrence of the
                    // pair, not just the leading one.
                    if (pinyin.startsWith(spin) && BlurPinYins.IsBlur(spin)) {
                        rs_code.add(spin.substring(0,1));
                        rs_code.add(pinyin.replace(spin,"h"));
                        dealed = true;
                        break;
                    }
                }

                if (!dealed) {
                    rs_code.add(pinyin);
                }
            }
            rs.add(rs_code);
        }
        return rs;
    }

    /**
     * Each syllable after the first is preceded by an apostrophe.
     */
    public String inputCodeToTraditionPinyin(List<String> queryCode) {
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for (String pinyin : queryCode) {
            if (first) {
                sb.append("'");
            }
            first = true;
            toTraditionPinyin(sb, pinyin);
        }
        return sb.toString();
    }

    /**
     * Appends the pinyin for a known input code; otherwise Z, S and C become zh, sh and ch, and
     * anything else is appended as is. Returns the whole builder content, not just the part added.
     */
    public static String toTraditionPinyin(StringBuilder sb, String queryCode) {
        if (currentMap.containsKey(queryCode)) {
            sb.append(currentMap.get(queryCode).pinyin);
        } else {
            sb.append(tramformToTraditionPinyin(queryCode));
        }
        return sb.toString();
    }

    private static String tramformToTraditionPinyin(String code) {
        switch (code) {
            case "Z":
                return "zh";
            case "S":
                return "sh";
            case "C":
                return "ch";
            default:
                return code;
        }
    }

    /**
     * Each syllable that passes isValidIa doubles the rows: half keep it whole and half get its
     * two parts. For xian, "ia" fails the ending check and "ian" matches, giving rows [xian] and
     * [xi, an] if both parts are valid.
     */
    private List<List<String>> DealIa(List<String> pinyins) {
        List<List<String>> rs = new ArrayList<>();
        rs.add(new ArrayList<String>());

        for(int i = 0; i < pinyins.size(); i++){
            String cur_pinyin = pinyins.get(i);
            boolean is_replaced = false;
            for(int j = 0; j < DEAL_ia.length; j++){
                String[] ia = DEAL_ia[j];
                // Once there are 16 or more rows, later syllables are no longer split and are
                // appended whole.
                if (rs.size() >= 16) {
                    break;
                }
                if (cur_pinyin.contains(ia[0]) && isValidIa(cur_pinyin, ia)) {
                    List<List<String>> records = new ArrayList<>();
                    List<String> original = new ArrayList<>();
                    original.add(cur_pinyin);
                    records.add(original);

                    // replace swaps every occurrence of the final, but only the first two pieces
                    // of the split are kept.
                    String replaced = cur_pinyin.replace(ia[0], ia[1]);
                    List<String> rp = new ArrayList<>();
                    String[] ps = replaced.split("'");
                    rp.add(ps[0]);
                    rp.add(ps[1]);
                    records.add(rp);
                    List<List<String>> target = clone(rs, records.size());
                    rs = combineListList(target, records);
                    is_replaced = true;
                    break;
                }
            }

            if (!is_replaced) {
                rs = combineStr(rs, cur_pinyin);
            }
        }
        return rs;
    }

    /**
     * The syllable must end with the final, and every piece of the replaced form must be valid
     * under currentMap.
     */
    private boolean isValidIa(String cur_pinyin, String[] ia) {
        if (!cur_pinyin.endsWith(ia[0])) {
            return false;
        }
        String replaced = cur_pinyin.replace(ia[0], ia[1]);
        String[] ipa = replaced.split("'");
        for (String s : ipa) {
            if (!isValidPinYin(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each apostrophe-separated part is segmented on its own, and the rows are combined as a
     * cartesian product: 2 splits for the first part and 3 for the second give 6 rows.
     */
    private static List<List<String>> parse1(String input) {
        List<List<String>> rs = new ArrayList<>();
        String[] reals = input.split("'");
        for (String real : reals) {
            List<List<String>> parse0 = parse0(real);
            if (rs.size() == 0) {
                rs.addAll(parse0);
            } else {
                List<List<String>> target = clone(rs, parse0.size());
                rs = combineListList(target, parse0);
            }
        }
        return rs;
    }

    /* 保留字符但复制n份，每次新内容都是要独立 */
    static List<List<String>> clone(List<List<String>> list, int n) {
        if (n == 1) {
            return list;
        }
        List<List<String>> rs = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < n; j++) {
                List<String> nl = new ArrayList<>();
                nl.addAll(list.get(i));
                rs.add(nl);
            }
        }
        return rs;
    }

    /**
     * Appends s to every row in place and returns the same list.
     */
    static List<List<String>> combineStr(List<List<String>> list, String s) {
        for (List<String> item : list) {
            item.add(s);
        }
        return list;
    }

    /**
     * Row i gets element i modulo size. After clone's back-to-back copies, this pairs each copy
     * with a different element.
     */
    static List<List<String>> combineList(List<List<String>> list, List<String> s) {
        int size = s.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).add(s.get(i % size));
        }
        return list;
    }

    static List<List<String>> combineArray(List<List<String>> list, String[] s) {
        int size = s.length;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).add(s[i % size]);
        }
        return list;
    }

    /**
     * Row i gets all of row i modulo size of s. After clone, rows A, A, B, B with s = [x], [y]
     * give A+x, A+y, B+x, B+y.
     */
    static List<List<String>> combineListList(List<List<String>> list, List<List<String>> s) {
        int size = s.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addAll(s.get(i % size));
        }
        return list;
    }

    private static List<List<String>> parse0(String input) {
        PinYinGraph g = new PinYinGraph(input);
        return g.getPinYins();
    }

    public String ParseToString(String input) {
        return listToString(Parse(input));
    }

    /**
     * Rows are separated by one backslash and syllables by apostrophes, so [[xi, an], [xian]]
     * gives xi'an\xian.
     */
    public static String listToString(List<List<String>> lls) {
        StringBuilder sb = new StringBuilder();
        for (List<String> l : lls) {
            if (sb.length() > 0) {
                sb.append("\\");
            }
            listToString(l, sb);
        }
        return sb.toString();
    }

    /**
     * Appends to the given builder, or to a new one when it is null, and returns its full content.
     */
    public static String listToString(List<String> l, StringBuilder sb) {
        if (sb == null) {
            sb = new StringBuilder();
        }
        boolean first = false;
        for (String s : l) {
            if (first) {
                sb.append("'");
            }
            first = true;
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Only the last two characters are looked up, so abc is looked up as bc. A miss returns an
     * empty string.
     */
    public static String yunCodeTo3pinYunCode(String yunCode) {
        if (yunCode.length() > 2) {
            yunCode = yunCode.substring(yunCode.length() - 2);
        }
        String pin = "";
        if (tipMap.containsKey(yunCode)) {
            pin = tipMap.get(yunCode);
        }
        return pin;
    }

    /**
     * Each apostrophe-separated syllable is looked up in mapForTranditionPinyinToStoreCode, and
     * the results are rejoined with apostrophes.
     */
    public static String tranformToStoreCode(String tranditionPinyin) {
        String[] pinyins = tranditionPinyin.split("'");
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for (String pinyin : pinyins) {
            if (first) {
                sb.append("'");
            }
            first = true;
            sb.append(mapForTranditionPinyinToStoreCode.get(pinyin));
        }
        return sb.toString();
    }

}
