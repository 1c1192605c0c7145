package app.ui.helpers;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.adapter.scene.SceneEditAdapter;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RxHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Shared helper routines for subscriptions, string building, arithmetic and collection setup.
 */
public class AppUtils {

    /** Subscribes an RxJava2 Observable to the observer after applying RxHelper's schedulers transformer. */
    public static void subscribeWithScheduler(Observable source, MyObserver observer) {
        // Nothing is subscribed until this call, and the disposable returned by subscribe is
        // dropped, so the caller cannot cancel the stream here.
        source.compose(RxHelper.schedulersTransformer()).subscribe(observer);
    }

    /** Sets the checked state of the given CheckBox by comparing the substring [start, end) of text to value. */
    public static void setCheckedIfSubstringMatches(String text, int start, int end, String value, CheckBox checkBox) {
        // substring throws IndexOutOfBoundsException when start is negative, end exceeds text
        // length, or start is greater than end; any mismatch unchecks the box.
        boolean match = text.substring(start, end).equals(value);
        checkBox.setChecked(match);
    }

    /** Appends part1, separator char sep, and part2 to the given StringBuilder. */
    public static void appendWithChar(StringBuilder sb, String part1, char sep, String part2) {
        sb.append(part1);
        sb.append(sep);
        sb.append(part2);
    }

    /** Appends three strings to the given StringBuilder. */
    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    /**
     * Appends a boolean (as string), then two strings, using the given StringBuilder.
     */
    public static void appendBoolean(boolean flag, StringBuilder sb, String s1, String s2) {
        // String.valueOf gives "true" or "false", so for example appendBoolean(true, sb, "a", "b")
        // adds "trueab".
        sb.append(String.valueOf(flag));
        sb.append(s1);
        sb.append(s2);
    }

    /** Returns the length of the text currently displayed in the given EditText. */
    public static int getTextLength(EditText editText) {
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two.
        return editText.getText().toString().length();
    }

    /** Returns base - adapter.getTriggerConditionsList().size() + b + c. */
    public static int computeSceneOffset(SceneEditAdapter adapter, int base, int b, int c) {
        // The condition count is subtracted here but added in computeTriggerOffset.
        int size = adapter.getTriggerConditionsList().size();
        // For example, base 10 with 3 conditions, b 2 and c 1 gives 10.
        return base - size + b + c;
    }

    /** Returns adapter.getTriggerConditionsList().size() + base + b + c. */
    public static int computeTriggerOffset(SceneEditAdapter adapter, int base, int b, int c) {
        int size = adapter.getTriggerConditionsList().size();
        // For example, base 10 with 3 conditions, b 2 and c 1 gives 16.
        return base + size + b + c;
    }

    /** Creates a new Gson instance and deserializes the JsonObject into the given class. */
    public static <T> T fromJson2(JsonObject json, Class<T> classOfT) {
        // A new Gson is built on every call, so no type adapters registered elsewhere apply here.
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    /** Calls invoke with the char at the given index in str. */
    public static Object invokeCharAt(CharSequence str, int index, Function1 callback) {
        // The char is boxed to a Character before it reaches the callback; an index out of range
        // throws before the callback runs.
        return callback.invoke(str.charAt(index));
    }

    /** Returns a string concatenation: n (as int) + suffix. */
    public static String concatIntString(int n, String suffix) {
        return n + suffix;
    }

    /** Returns (base + a) * c + b as float. */
    public static float scaleAndOffsetSum(float base, float a, float c, float b) {
        // For example, base 2, a 3, c 4 and b 1 give (2 + 3) * 4 + 1 = 21.
        return (base + a) * c + b;
    }

    /** Returns (base - a) * c + b as float. */
    public static float scaleAndOffsetDiff(float base, float a, float c, float b) {
        // For example, base 5, a 3, c 4 and b 1 give (5 - 3) * 4 + 1 = 9.
        return (base - a) * c + b;
    }

    /** Appends the string resource and then returns the string. */
    public static String appendStringResource(Context context, int resId, StringBuilder sb) {
        // Throws Resources.NotFoundException when resId does not name a string resource.
        String s = context.getString(resId);
        sb.append(s);
        return sb.toString();
    }

    /** Appends strRes + tail text onto the StringBuilder and returns the resulting string. */
    public static String appendResourceAndSuffix(Context context, int strRes, StringBuilder sb, String tail) {
        String s = context.getString(strRes);
        sb.append(s);
        sb.append(tail);
        return sb.toString();
    }

    /** Returns a + b. */
    public static String concatStringInt(String a, int b) {
        return a + b;
    }

    /** Returns a + b + c. */
    public static String concatStringIntString(String a, int b, String c) {
        return a + b + c;
    }

    /** Returns a + b where a is a String and b is a long. */
    public static String concatStringLong(String a, long b) {
        return a + b;
    }

    /** Returns a + b + c where b is a Fragment. */
    public static String concatWithFragment(String a, Fragment b, String c) {
        // The Fragment is turned into text through its toString.
        return a + b + c;
    }

    /** Returns a + b. */
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /** Returns a + b + c. */
    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends n and s to the StringBuilder and returns the string. */
    public static String appendIntAndBuild(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    /** Computes (c - a*b)/d and returns as float. */
    public static float solveLinear(float a, float b, float c, float d) {
        // Solves a*b + d*x = c for x, for example a 2, b 3, c 10 and d 2 give 2; a zero d gives
        // Infinity or NaN rather than throwing.
        return (c - a * b) / d;
    }

    /** Appends a, b to the StringBuilder and returns string. */
    public static String appendTwoAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /** Sorts the JSON string and calls NetConstants.getStandardParam on the sorted result. */
    public static String buildStandardParams(JSONObject json) {
        // The JSON string is sorted before getStandardParam, so field order in the source object
        // does not change the result.
        String sorted = NetConstants.sortJson(json.toString());
        return NetConstants.getStandardParam(sorted);
    }

    /** Appends one to a fresh StringBuffer. */
    public static StringBuffer newStringBuffer(String one) {
        return new StringBuffer().append(one);
    }

    /** Creates a new StringBuilder from integer n. */
    public static StringBuilder newBuilderFromInt(int n) {
        return new StringBuilder().append(n);
    }

    /** Creates a new StringBuilder with capacity n and appends s. */
    public static StringBuilder newBuilderWithCapacity(int n, String s) {
        // n only sets the starting capacity; the builder grows past it when needed, and a negative
        // n throws.
        return new StringBuilder(n).append(s);
    }

    /** Creates a new StringBuilder and appends s. */
    public static StringBuilder newBuilderFromString(String s) {
        return new StringBuilder().append(s);
    }

    /** Creates a new StringBuilder and appends: s1 + i + s2. */
    public static StringBuilder newBuilderStringIntString(String s1, int i, String s2) {
        return new StringBuilder().append(s1).append(i).append(s2);
    }

    /** Creates a new StringBuilder and appends: s1 + i + s2 + i2 (as int) + s3. */
    public static StringBuilder newBuilderMixed(String s1, int i, String s2, int i2, String s3) {
        return new StringBuilder().append(s1).append(i).append(s2).append(i2).append(s3);
    }

    /** Creates a new StringBuilder: append a then append b. */
    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** Creates a new StringBuilder: append a, b and c. */
    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Computes d - (a * b) / c and returns as float. */
    public static float computeRemainder(float a, float b, float c, float d) {
        // Division happens before subtraction, for example a 2, b 3, c 4 and d 10 give 10 - 1.5 =
        // 8.5.
        return d - a * b / c;
    }

    /** Creates a new ArrayList, puts it under key in map, and returns the list. */
    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList list = new ArrayList();
        // Any list already stored under key is replaced, not merged.
        map.put(key, list);
        return list;
    }


    /** Creates a new ArrayList, puts it under key in map, and returns the list. */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        // A new key goes last in iteration order; an existing key keeps its place but gets the
        // fresh empty list.
        map.put(key, list);
        return list;
    }
}
