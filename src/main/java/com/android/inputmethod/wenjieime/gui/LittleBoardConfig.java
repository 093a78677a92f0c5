/*
 * Holds the layout data for the small pop-up boards. Each instance pairs a center yun with the
 * sheng strings it applies to and three groups of yun strings, and turns those groups into pixel
 * sizes, offsets and layout weights. getConfig picks an instance from the static Configs table by
 * sheng and yun, and falls back to OnlyYunConfigs, whose only sheng entry is the empty string.
 * Every size is a fraction of CoreHandler.getScreenWidth, so Init must store a Context before any
 * size method runs.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.Nullable;

import com.android.inputmethod.wenjieime.CoreHandler;

public class LittleBoardConfig {
    /**
     * Shared by every instance and by the static getKeyHeight; it stays null until Init is called.
     */
    static Context context;

    /**
     * Width of the left column as a fraction of screen width; getWidth takes small amounts off it
     * as yun1 grows.
     */
    static double leftRowWidth = 0.25;
    /**
     * Width of one top-line unit as a fraction of screen width; on a 1000 px screen one unit is
     * 100 px.
     */
    static double topLineUintWidth = 0.1;
    /**
     * One row height as a fraction of screen width, used by getHeight and getTopLineHeight.
     */
    static double unitHeight = 0.25;
    /**
     * Searched in order, so when a sheng and center yun pair appears in more than one entry, the
     * first entry wins. For example, "S" with "o" matches the entry holding only "ou", before the
     * later entry holding "ong".
     */
    static LittleBoardConfig[] Configs = new LittleBoardConfig[]{
            new LittleBoardConfig("a",
                    new String[]{"b", "p", "m", "d", "t", "n", "l", "g", "k", "h", "zh", "Z", "C", "S", "ch", "sh", "z", "c", "s"},
                    new String[]{"an", "ang"}, new String[]{},
                    new String[]{"ai", "ao"}),
            new LittleBoardConfig("a", new String[]{"r", "y"}, new String[]{"an", "ang"}, new String[]{},
                    new String[]{"ao"}),
            new LittleBoardConfig("a", new String[]{"w"}, new String[]{"an", "ang"}, new String[]{},
                    new String[]{"ai"}),
            new LittleBoardConfig("a", new String[]{"f"}, new String[]{"an", "ang"}, new String[]{},
                    new String[]{}),

            new LittleBoardConfig("i",
                    new String[]{"j", "q", "x"},
                    new String[]{"ie", "in", "ing", "iong"}, new String[]{"ia", "ian", "iang"},
                    new String[]{"iao", "iu"}),
            new LittleBoardConfig("i", new String[]{"l"}, new String[]{"ie", "in", "ing"},
                    new String[]{"ia", "ian", "iang"}, new String[]{"iao", "iu"}),
            new LittleBoardConfig("i", new String[]{"n"}, new String[]{"ie", "in", "ing"},
                    new String[]{"ian", "iang"}, new String[]{"iao", "iu"}),
            new LittleBoardConfig("i", new String[]{"m"}, new String[]{"in", "ing"},
                    new String[]{"ie", "ian"}, new String[]{"iao", "iu"}),
            new LittleBoardConfig("i", new String[]{"d"}, new String[]{"ie", "ing"},
                    new String[]{"ia", "ian"}, new String[]{"iao", "iu"}),
            new LittleBoardConfig("i", new String[]{"b", "p"}, new String[]{"in", "ing"},
                    new String[]{"ie", "ian"}, new String[]{"iao"}),
            new LittleBoardConfig("i", new String[]{"y"}, new String[]{"in", "ing"},
                    new String[]{}, new String[]{}),
            new LittleBoardConfig("i", new String[]{"t"}, new String[]{"ie", "ing"},
                    new String[]{"ian"}, new String[]{"iao"}),
            new LittleBoardConfig("u", new String[]{"l"}, new String[]{"un", "uo"},
                    new String[]{"uan"}, new String[]{}),
            new LittleBoardConfig("u", new String[]{"n"}, new String[]{"uo"},
                    new String[]{"uan"}, new String[]{}),
            new LittleBoardConfig("u",
                    new String[]{"d", "t", "r", "z", "c", "s"},
                    new String[]{"uo", "ui"},
                    new String[]{"un", "uan"}, new String[]{}),
            new LittleBoardConfig("u", new String[]{"g", "k", "h", "Z", "C", "S", "zh",
                    "ch", "sh"},
                    new String[]{"un", "uo", "ui"}, new String[]{"uan", "uang"},
                    new String[]{"ua", "uai"}),
            new LittleBoardConfig("u", new String[]{"j", "q", "x", "y"},
                    new String[]{"un", "ue"}, new String[]{"uan"}, new String[]{}),
            new LittleBoardConfig("o",
                    new String[]{"p", "m", "f", "S", "sh"},
                    new String[]{}, new String[]{"ou"}, new String[]{}),
            new LittleBoardConfig("o",
                    new String[]{"d", "t", "n", "l", "g", "k", "h", "Z", "C", "S",
                            "zh", "ch", "r", "z", "c", "s", "y"},
                    new String[]{"ong"},
                    new String[]{"ou"}, new String[]{}),
            new LittleBoardConfig("e", new String[]{"b", "p", "m", "f", "d", "n", "g",
                    "k", "h", "Z", "S", "zh", "sh", "z", "w"},
                    new String[]{"en", "eng"}, new String[]{},
                    new String[]{"ei"}),
            new LittleBoardConfig("e", new String[]{"l"},
                    new String[]{"eng"}, new String[]{},
                    new String[]{"ei"}),
            new LittleBoardConfig("e", new String[]{"c", "C", "ch", "r", "s"},
                    new String[]{"en", "eng"}, new String[]{},
                    new String[]{}),
            new LittleBoardConfig("e", new String[]{"t"},
                    new String[]{"eng"}, new String[]{},
                    new String[]{}),
            new LittleBoardConfig("v", new String[]{"n", "l"},
                    new String[]{"ve"}, new String[]{},
                    new String[]{}),

    };
    /**
     * Fallback table searched with an empty sheng, which matches the single empty string each
     * entry holds.
     */
    static LittleBoardConfig[] OnlyYunConfigs = new LittleBoardConfig[]{
            new LittleBoardConfig("a", new String[]{""},
                    new String[]{"an", "ang"}, new String[]{},
                    new String[]{"ai", "ao"}),
            new LittleBoardConfig("o", new String[]{""},
                    new String[]{}, new String[]{"ou"},
                    new String[]{}),
            new LittleBoardConfig("e", new String[]{""},
                    new String[]{"en", "eng"}, new String[]{},
                    new String[]{"er", "ei"})
    };
    String centerYun;
    /**
     * sheng lists the strings this entry applies to; yun1, yun2 and yun3 drive the width, height
     * and offset math below, and an empty array marks a group as absent.
     */
    String[] sheng;
    String[] yun1;
    String[] yun2;
    String[] yun3;

    /**
     * Must run before any size method, because they all read the static context.
     */
    public static void Init(Context context) {
        LittleBoardConfig.context = context;
    }

    public String[] getYun1() {
        return yun1;
    }

    public String[] getYun2() {
        return yun2;
    }

    public String[] getYun3() {
        return yun3;
    }

    /**
     * Treats both a null array and an empty array as absent.
     */
    public boolean hasYun1() {
        return yun1 != null && yun1.length > 0;
    }

    public boolean hasYun2() {
        return yun2 != null && yun2.length > 0;
    }

    public boolean hasYun3() {
        return yun3 != null && yun3.length > 0;
    }

    public String getCenterYun() {
        return centerYun;
    }

    public LittleBoardConfig(String centerYun, String[] sheng, String[] yun1, String[] yun2, String[] yun3) {
        this.centerYun = centerYun;
        this.sheng = sheng;
        this.yun1 = yun1;
        this.yun2 = yun2;
        this.yun3 = yun3;
    }

    /**
     * Width in pixels. With yun2 present, the width is the left column plus one unit per yun1
     * entry, and the left column is trimmed as yun1 grows. On a 1000 px screen, two yun1 entries
     * give 450 px when yun3 also has two entries and 400 px otherwise; three give 470 px and four
     * give 530 px. Without yun2, the width is only the units, so two entries give 200 px.
     */
    public int getWidth() {
        int screenWidth = CoreHandler.getScreenWidth(context);
        // yun1 is read with no null check, so every config must carry a non-null yun1.
        int yunSize = yun1.length;
        if (hasYun2()) {
            switch (yunSize) {
                // An empty yun1 with yun2 present leaves just the left column, which is 250 px on
                // a 1000 px screen.
                case 0:
                    if (yun2 != null) {
                        return (int) (screenWidth * (leftRowWidth + yunSize * topLineUintWidth));
                    }
                    break;
                case 1:
                    return (int) (screenWidth * (leftRowWidth + yunSize * topLineUintWidth));
                case 2:
                    if (yun3.length == 2)
                        return (int) (screenWidth * (leftRowWidth + yunSize * topLineUintWidth));
                    else
                        return (int) (screenWidth * (leftRowWidth - 0.05 + yunSize * topLineUintWidth));
                case 3:
                    return (int) (screenWidth * (leftRowWidth - 0.08 + yunSize * topLineUintWidth));

                case 4:
                    return (int) (screenWidth * (leftRowWidth - 0.12 + yunSize * topLineUintWidth));


                // More than four yun1 entries fall through to the plain unit width without the
                // left column.
                default:
                    break;
            }
        }
        return (int) (screenWidth * yunSize * topLineUintWidth);
    }

    /**
     * Height of one key: the board height, which is a rate times screen width chosen by
     * orientation, loses one seventh and the rest is split into four rows. A 700 px board gives
     * 600 px and then 150 px per key.
     */
    public static int getKeyHeight() {
        double portraitHeight = CoreHandler.getScreenWidth(context) * CoreHandler.PORTRAIT_RATE;
        double boardHeight;
        if (!CoreHandler.isPortrait(context)) {
            boardHeight = CoreHandler.getScreenWidth(context) * CoreHandler.LANDSCAPE_RATE;
        } else {
            boardHeight = portraitHeight;
        }
        double bottemHeight = boardHeight * 6.0 / 7.0;
        return (int) (bottemHeight / 4.0);
    }

    /**
     * Height in pixels. With yun3, it is one key plus two rows, so a 150 px key on a 1000 px
     * screen gives 650 px. With yun2, the top line is one unit per yun2 entry; three entries give
     * 300 px, which exceeds the key height, so one 250 px row is added for 550 px. The remaining
     * cases use one key plus one row.
     */
    public int getHeight() {
        int screenWidth = CoreHandler.getScreenWidth(context);
        int keyHeight = getKeyHeight();
        if (hasYun3()) {
            return (int) (keyHeight + screenWidth * 2 * unitHeight);
        } else if (hasYun2()) {
            double topLineHeight = screenWidth * yun2.length * topLineUintWidth;
            if (topLineHeight > keyHeight) {
                return (int) (topLineHeight + screenWidth * unitHeight);
            } else if (yun2 != null && yun1.length == 0) {
                return (int) (topLineHeight);
            } else {
                return (int) (keyHeight + screenWidth * unitHeight);
            }
        } else {
            return (int) (keyHeight + screenWidth * unitHeight);
        }
    }

    /**
     * Returns null for the sheng and yun pairs listed in the string, but only when sheng is
     * non-empty. Otherwise it returns the Configs entry for the pair, or else the OnlyYunConfigs
     * entry for the yun alone, or null when neither matches.
     */
    public static LittleBoardConfig getConfig(String sheng, String yun) {
        // Matching is a substring test on sheng + yun, so "ye" is rejected because it occurs in
        // the list.
        if (sheng.length() > 0 && "ye  wo  bo  ja  je  jo  qa  qe  qo  xa  xe  xo ".contains(sheng + yun))
            return null;
        LittleBoardConfig config = getLittleBoardConfig(Configs, sheng, yun);
        if (config != null) return config;
        config = getLittleBoardConfig(OnlyYunConfigs, "", yun);
        return config;
    }

    /**
     * Linear scan that returns the first entry whose center yun equals yun and whose sheng list
     * holds sheng exactly; returns null when no entry does.
     */
    @Nullable
    private static LittleBoardConfig getLittleBoardConfig(LittleBoardConfig[] Configs, String sheng,
                                                          String yun) {
        for (LittleBoardConfig config : Configs) {
            if (config.centerYun.equals(yun)) {
                for (String str : config.sheng) {
                    if (str.equals(sheng)) {
                        return config;

                    }
                }
            }
        }
        return null;
    }

    /**
     * Horizontal offset in pixels. Center yun "a" stays at 0. With yun2, the board shifts left by
     * the left column width. Otherwise it shifts left by half of all but one unit of the width, so
     * a 200 px board with two yun1 entries gets 200 * -1 * 0.5 / 2 = -50.
     */
    public int getOffx() {
        if (centerYun.equals("a")) {
            return 0;
        } else if (hasYun2()) {
            return -(int) getLeftRowWidth();
        } else {
            return (int) (getWidth() * -1 * (1 - 1.0 / yun1.length) / 2);
        }
    }

    /**
     * Vertical offset in pixels. A board with only a yun2 line moves down by 0.03 of screen width,
     * which is 30 px on a 1000 px screen. Any other board moves up by 0.8 of the top line, which
     * is -200 px there.
     */
    public int getOffy() {
        if (yun2 != null && yun1.length == 0) {
            return (int) (CoreHandler.getScreenWidth(context) * 0.03);
        } else {
            return (int) (getTopLineHeight() * -0.8);
        }
    }

    /**
     * Weight sums are returned in pixels, the same unit as the weight getters below.
     */
    public float getTopLineWeightSum() {
        return (float) getWidth();
    }

    public float getBottomLineWeightSum() {
        return (float) (getWidth());
    }

    /**
     * Board height less the top line, which is 0.25 of screen width.
     */
    public float getLeftRowWeightSum() {
        return (float) (getHeight() - getTopLineHeight());
    }

    public float getTopLineUnitWidth() {
        return (float) (CoreHandler.getScreenWidth(context) * topLineUintWidth);
    }

    /**
     * Unlike the other size methods, this uses the screen height in landscape; only
     * getCenterButtonWeight calls it.
     */
    private int getScreenWidth() {
        return CoreHandler.isPortrait(context) ? CoreHandler.getScreenWidth(context) : CoreHandler.getScreenHeight(context);
    }

    public float getRightAeraWeightSum() {
        return (float) (getHeight() - getTopLineHeight());
    }

    private double getTopLineHeight() {
        return CoreHandler.getScreenWidth(context) * unitHeight;
    }

    public float getCenterLineWeightSum() {
        return getLastLineWeightSum();
    }

    /**
     * Board width less the left column, and the left column is 0 when yun2 is absent.
     */
    public float getLastLineWeightSum() {
        return (float) (getWidth() - getLeftRowWidth());
    }

    private double getLeftRowWidth() {
        if (!hasYun2()) return 0;
        return leftRowWidth * CoreHandler.getScreenWidth(context);
    }

    /**
     * Zero for a board with only a yun2 line, so no space goes to a top line there.
     */
    public float getTopLineWeightInBoard() {
        if (yun2 != null && yun1.length == 0) {
            return 0;
        } else {
            return (float) getTopLineHeight();
        }
    }

    public float getLeftRowWeight() {
        return (float) getLeftRowWidth();
    }

    /**
     * One key height, cut to 40 percent when yun3 adds its extra row.
     */
    public float getCenterLineWeight() {
        float ret = getKeyHeight();
        if (hasYun3()) ret *= 0.4F;
        return ret;
    }

    public float getCenterButtonWeight() {
        return (float) (getScreenWidth() * 0.1);
    }
}
