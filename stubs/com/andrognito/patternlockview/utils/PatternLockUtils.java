// Stand-in for PatternLockUtils of the patternlockview library (com.andrognito.patternlockview),
// which no registry serves: a pattern as a string of dot ids (row * dotCount + column) and back.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }

    public static List<PatternLockView.Dot> stringToPattern(PatternLockView view, String string) {
        List<PatternLockView.Dot> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        int count = view.getDotCount();
        for (int i = 0; i < string.length(); i++) {
            int id = Character.digit(string.charAt(i), 10);
            if (id >= 0 && id < count * count) {
                result.add(PatternLockView.Dot.of(id / count, id % count));
            }
        }
        return result;
    }
}
