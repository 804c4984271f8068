/*
 * Compares one value against a list of expected values, using an operator given as text, after
 * converting both sides to a common type. The public compare chooses the conversion from the value
 * type. Strings stay as text and int and double become Double. Dates in yyyyMMdd form become epoch
 * milliseconds as a Double, so every numeric or date check ends in the Double overload. The String
 * overload handles equality and membership itself and sends range operators back through the
 * public method as doubles.
 */
package com.growingio.android.sdk.gtouch.rule.filter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 比较操作相关
 *
 */
public class Operators {
    public static final String VALUE_TYPE_STRING = "string";
    public static final String VALUE_TYPE_INT = "int";
    public static final String VALUE_TYPE_DOUBLE = "double";
    public static final String VALUE_TYPE_DATE = "date";

    private static final String OPERATOR_GREATER = ">";
    private static final String OPERATOR_GREATER_EQUAL = ">=";
    private static final String OPERATOR_EQUAL = "==";
    private static final String OPERATOR_NOT_EQUAL = "!=";
    private static final String OPERATOR_LESS = "<";
    private static final String OPERATOR_LESS_EQUAL = "<=";
    private static final String OPERATOR_CONTAINS = "in";
    private static final String OPERATOR_NOT_CONTAINS = "not in";
    private static final String OPERATOR_BETWEEN = "between";

    //支持的操作符     > >= == != < <= in, not in, between
    public static boolean compare(Object current, String valueType, String operator, List<String> expectValues) throws NumberFormatException, ParseException {
        // A null current value or an empty list of expected values gives false before any
        // conversion is tried.
        if (expectValues == null || expectValues.isEmpty() || current == null) {
            return false;
        }
        String currentValue = current.toString();
        if (VALUE_TYPE_STRING.equals(valueType)) {
            return compare(current.toString(), operator, expectValues);
        } else if (VALUE_TYPE_INT.equals(valueType) || VALUE_TYPE_DOUBLE.equals(valueType)) {
            // Int and double are parsed the same way, so "3" and "3.0" both become 3.0. Text that
            // cannot be parsed throws NumberFormatException to the caller. An unrecognised value
            // type falls through to plain string comparison.
            List<Double> values = new ArrayList<>(expectValues.size());
            for (String item : expectValues) {
                values.add(Double.valueOf(item));
            }
            return compare(Double.valueOf(currentValue), operator, values);
        } else if (VALUE_TYPE_DATE.equals(valueType)) {
            List<Date> values = new ArrayList<>(expectValues.size());
            for (String item : expectValues) {
                // A new SimpleDateFormat is created for each parse, so no formatter instance is
                // shared. Text that does not parse throws ParseException.
                values.add(new SimpleDateFormat("yyyyMMdd").parse(item));
            }
            return compare(new SimpleDateFormat("yyyyMMdd").parse(currentValue), operator, values);
        }
        return compare(current.toString(), operator, expectValues);
    }

    private static boolean compare(Date current, String operator, List<Date> expectValues) {
        List<Double> values = new ArrayList<>(expectValues.size());
        for (Date item : expectValues) {
            values.add(Double.valueOf(item.getTime()));
        }
        return compare(Double.valueOf(current.getTime()), operator, values);
    }

    /**
     * Ordering operators, == and != use only the first expected value. in and not in test the
     * whole list with equals. between is inclusive on the first two values and gives false when
     * there are fewer than two; for example, 15.0 between [10.0, 20.0] is true. Unknown operators
     * give false.
     */
    private static boolean compare(Double current, String operator, List<Double> expectValues) {
        boolean eval = true;
        if (OPERATOR_GREATER.equals(operator)) {
            eval = current > expectValues.get(0);
        } else if (OPERATOR_GREATER_EQUAL.equals(operator)) {
            eval = current >= expectValues.get(0);
        } else if (OPERATOR_EQUAL.equals(operator)) {
            // The boxed values are compared with equals rather than ==, so they are compared by
            // numeric value and not by object identity.
            eval = current.equals(expectValues.get(0));
        } else if (OPERATOR_NOT_EQUAL.equals(operator)) {
            eval = !current.equals(expectValues.get(0));
        } else if (OPERATOR_LESS.equals(operator)) {
            eval = current < expectValues.get(0);
        } else if (OPERATOR_LESS_EQUAL.equals(operator)) {
            eval = current <= expectValues.get(0);
        } else if (OPERATOR_CONTAINS.equals(operator)) {
            eval = expectValues.contains(current);
        } else if (OPERATOR_NOT_CONTAINS.equals(operator)) {
            eval = !expectValues.contains(current);
        } else if (OPERATOR_BETWEEN.equals(operator)) {
            if (expectValues.size() < 2) {
                eval = false;
            } else {
                Double v1 = expectValues.get(0);
                Double v2 = expectValues.get(1);
                eval = current >= v1 && current <= v2;
            }
        } else {
            eval = false;
        }
        return eval;
    }

    /**
     * Equality and membership are exact, case-sensitive matches against the expected strings.
     * Range operators need numbers: "15" with >= and ["9"] is parsed as 15.0 >= 9.0 and passes,
     * while non-numeric text throws NumberFormatException.
     */
    private static boolean compare(String current, String operator, List<String> expectValues) throws ParseException {
        boolean eval = true;
        if (OPERATOR_EQUAL.equals(operator)) {
            eval = current.equals(expectValues.get(0));
        } else if (OPERATOR_NOT_EQUAL.equals(operator)) {
            eval = !current.equals(expectValues.get(0));
        } else if (OPERATOR_CONTAINS.equals(operator)) {
            eval = expectValues.contains(current);
        } else if (OPERATOR_NOT_CONTAINS.equals(operator)) {
            eval = !expectValues.contains(current);
        } else {
            if (OPERATOR_GREATER.equals(operator)
                    || OPERATOR_GREATER_EQUAL.equals(operator)
                    || OPERATOR_LESS.equals(operator)
                    || OPERATOR_LESS_EQUAL.equals(operator)
                    || OPERATOR_BETWEEN.equals(operator)
                    ) {
                eval = compare(current, VALUE_TYPE_DOUBLE, operator, expectValues);
            } else {
                eval = false;
            }
        }
        return eval;
    }
}
