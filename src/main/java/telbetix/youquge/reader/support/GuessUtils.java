/*
 * Builds multiple-choice quiz items from database records and holds small text helpers: reading an
 * asset as one string, a hidden-keyword check, and an integer-to-Chinese-numeral converter. For
 * each record, buildOptions takes the right answer for the quiz type and fills up to four distinct
 * options from a pool read through DatabaseHelper. It then shuffles them and records where the
 * right answer landed. The numeral converter splits a number into four-digit groups and spells
 * each with toChineseBelowThousand.
 */
package telbetix.youquge.reader.support;

import telbetix.youquge.reader.App;
import telbetix.youquge.reader.model.DataModel;
import telbetix.youquge.reader.model.GuessAddModel;
import telbetix.youquge.reader.model.GuessModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GuessUtils {

    /**
     * type selects what is asked: 2 the title, 3 the movie type, 0 the title as well. Each record
     * gets its own option set, so the pool is read from the database once per record.
     */
    public static List<GuessModel> buildGuessList(List<DataModel> list, int type) {
        List<GuessModel> guessModels = new ArrayList<>();
        for (DataModel model : list) {
            guessModels.add(new GuessModel(model, model.img, buildOptions(model, type)));
        }
        return guessModels;
    }

    /**
     * Returns a value from min inclusive to max exclusive; for example, randomInt(0, 5) gives 0 to
     * 4. max must be greater than min, or nextInt throws.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        int value = random.nextInt(max - min) + min;
        return value;
    }

    private static GuessAddModel buildOptions(DataModel model, int type) {
        GuessAddModel guessAddModel = new GuessAddModel();
        List<String> options = new ArrayList<>();
        List<String> list = new ArrayList<>();
        String str = "";
        switch (type) {
            case 2:
                str = model.title;
                list = DatabaseHelper.getNames();
                break;
            case 3:
                str = model.movieType;
                list = DatabaseHelper.getTypes();
                break;
            case 0:
                str = model.des;
                list = DatabaseHelper.getStoryNames();
                str = model.title;
                list = DatabaseHelper.getNames();
                break;
        }
        // The right answer goes in first, before the shuffle, so it is among the options even when
        // the pool lacks it.
        options.add(str);
        // Makes at most list.size() random draws and skips repeats, so even a pool of ten names
        // can end with fewer than four options.
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(randomInt(0, list.size()));
            if (!options.contains(name)) options.add(name);
            if (options.size() == 4) break;
        }
        Collections.shuffle(options);
        guessAddModel.options = options;
        // pos is the right answer's index after shuffling, or -1 from indexOf if it is absent. For
        // type 1 the answer is the part of actors before the first comma.
        switch (type) {
            case 1:
                guessAddModel.pos = options.indexOf(StringUtils.substringBefore(model.actors, ","));
                break;
            case 2:
                guessAddModel.pos = options.indexOf(model.title);
                break;
            case 3:
                guessAddModel.pos = options.indexOf(model.movieType);
                break;
            case 0:
                guessAddModel.pos = options.indexOf(model.title);
                break;
        }
        return guessAddModel;
    }

    public static String readAsset(String filename) {
        StringBuffer buffer = new StringBuffer();
        // Lines are joined without separators; on a read error the text read so far is returned,
        // possibly empty.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(App.getInstance().getAssets().open(filename)))) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Rereads and parses the asset on every call. The hiddenKey value is split on commas, and text
     * matches if it equals an entry or contains one; for example, entry "ab" matches "xaby".
     */
    public static boolean isHiddenKeyword(String text) {
        String s = readAsset("hiddenkey.json");
        Map<String, String> hashMap = new Gson().fromJson(s, new TypeToken<Map<String, String>>() {}.getType());
        List<String> list = Arrays.asList(hashMap.get("hiddenKey").split(","));
        if (list.contains(text)) {
            return true;
        }
        for (String str : list) {
            if (text.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The DIGITS index is the digit value; the UNITS index is the four-digit group's position:
     * ones, 万, 亿, 万亿.
     */
    static String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    static String[] UNITS = { "", "万", "亿", "万亿" };

    /**
     * Groups are taken from the lowest up; only the top group is spelled without a leading zero.
     * Example 10005: the low group 5 becomes 零五, then the top group 1 becomes 一 with unit 万,
     * giving 一万零五. Zero or negative input gives an empty string.
     */
    public static String toChineseNumber(int n) {
        String res = "";
        int unit = 0;
        while (n > 0) {
            int v = n % 10000;
            n = n / 10000;
            if (n == 0) {
                String s = toChineseBelowThousand(v, true);
                if (s == null && unit != 0) {
                    s += DIGITS[0];
                }
                res = s + UNITS[unit] + res;
            } else {
                String s = toChineseBelowThousand(v, false);
                if (s == null && unit != 0) {
                    s += DIGITS[0];
                }
                // An all-zero group gets no unit, so 100000000 is 一亿, not 一亿万.
                res = s + (s.isEmpty() ? "" : UNITS[unit]) + res;
            }
            unit++;
        }
        return res;
    }

    /**
     * Spells 0 to 9999, with one 零 for a zero between nonzero digits: 1005 gives 一千零五, and 0 gives
     * an empty string. With first false, a missing thousands digit adds a leading 零, so 305 gives
     * 零三百零五.
     */
    private static String toChineseBelowThousand(int v, boolean first) {
        StringBuilder res = new StringBuilder();
        int thousand, hundred, ten, one;
        thousand = v / 1000 % 10;
        hundred = v / 100 % 10;
        ten = v / 10 % 10;
        one = v / 1 % 10;
        if (thousand != 0) {
            res.append(DIGITS[thousand]).append("千");
        } else {
            if (!first && (hundred != 0 || ten != 0 || one != 0))
                res.append(DIGITS[0]);
        }
        if (hundred != 0) {
            res.append(DIGITS[hundred]).append("百");
        } else if (hundred != 0 || (thousand != 0 && (one != 0 || ten != 0))) {
            res.append(DIGITS[0]);
        }
        if (ten != 0) {
            res.append(DIGITS[ten]).append("十");
        } else if (ten != 0 || (hundred != 0 && one != 0)) {
            res.append(DIGITS[0]);
        }
        if (one != 0) {
            res.append(DIGITS[one]);
        }
        return res.toString();
    }
}
