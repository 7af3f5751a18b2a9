/*
 * Small numeric helpers for display. They cover division guarded against a zero divisor, half-up
 * rounding through BigDecimal, ratios as percent text, large counts in units of ten thousand, and
 * trailing-zero stripping in formatNumber.
 */
package com.nd.he.box.utils;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 数值计算与格式化
 */
public class CalUtils {

    private static final Random random = new Random();

    /**
     * a / b，b 为 0 时返回 0
     */
    public static double divide(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return a / b;
    }

    /**
     * a / b，四舍五入保留 scale 位小数，b 为 0 时返回 0
     */
    public static double divide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        // BigDecimal.valueOf goes through the double's shortest decimal form; for example 2 / 3
        // with scale 2 gives 0.67.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 比例转百分数文字，0.523 → "52.3%"
     */
    public static String formatPercent(double rate) {
        // 0.5234 becomes 52.34 and then 52.3; for 0.5 the scaled "50.0" later becomes "50".
        BigDecimal percent = BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(100)).setScale(1, BigDecimal.ROUND_HALF_UP);
        return formatNumber(percent.toPlainString()) + "%";
    }

    /**
     * a / b 保留 scale 位小数后转百分数文字
     */
    public static String formatPercent(int a, int b, int scale) {
        return formatPercent(divide(a, b, scale));
    }

    /**
     * 比例对应的条宽
     */
    public static int getBarWidth(double rate, int maxWidth) {
        // The cast truncates toward zero, so a rate of 0.333 with maxWidth 300 gives 99.
        return (int) (rate * maxWidth);
    }

    /**
     * 数量文字，一万以上显示为 "1.2万"
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 12345 becomes 1.2345, rounds to 1.2 and shows "1.2万"; 20000 gives "2.0", which is
        // trimmed to "2万".
        return formatNumber(String.valueOf(divide(count, 10000, 1))) + "万";
    }

    /**
     * 去掉小数末尾的 0，"8.0" → "8"，"2.50" → "2.5"
     */
    public static String formatNumber(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // Runs only when a dot is present, so a whole number such as "100" keeps its zeros.
        String result = number.replaceAll("0+$", "");
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }

    /**
     * [min, max] 内的随机整数
     */
    public static int randomInt(int min, int max) {
        // Both ends are included, and nextInt needs a positive bound, so max must not be less than
        // min.
        return min + random.nextInt(max - min + 1);
    }
}
