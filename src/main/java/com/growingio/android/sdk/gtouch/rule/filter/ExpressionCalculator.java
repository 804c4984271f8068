/*
 * Evaluates a boolean expression over named symbols, such as (a||b)&&c, using a map of symbol
 * values. calculate splits the text into tokens and converts them to postfix order using two
 * stacks, in the shunting-yard manner. postfixExp then reduces that postfix sequence on a stack of
 * booleans. eval wraps calculate, so bad input such as an unmatched ")" or a missing operand is
 * logged and gives false.
 */
package com.growingio.android.sdk.gtouch.rule.filter;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.Map;
import java.util.Stack;

/**
 * 表达式计算器
 * <p>
 */
class ExpressionCalculator {
    private static final String TAG = "ExpressionCalculator";
    private static final String OR = "||", AND = "&&", LEFT_PARENTHESES = "(", RIGHT_PARENTHESES = ")";
    private final String mExpression;
    private final Map<String, Boolean> mSymbolValues;

    ExpressionCalculator(String expression, Map<String, Boolean> symbolValues) {
        this.mExpression = expression;
        this.mSymbolValues = symbolValues;
    }

    boolean eval() {
        boolean result = false;
        try {
            result = calculate();
        } catch (Exception e) {
            Logger.e(TAG, "Expression is ERROR! expression is " + mExpression);
        }
        return result;
    }

    boolean calculate() {
        boolean result = false;
        // An empty expression or an empty symbol map gives false without any parsing.
        if (TextUtils.isEmpty(mExpression) || mSymbolValues == null || mSymbolValues.isEmpty()) {
            return false;
        }
        Stack<String> postfix = new Stack<>();
        Stack<String> temp = new Stack<>();
        // All spaces are removed, then spaces are put around each operator and parenthesis so that
        // split can cut the tokens. Adjacent separators leave empty strings, which the last branch
        // of the loop skips. For example, "(a||b)&&c" gives the tokens ( a || b ) && c.
        String expression = mExpression.replace(" ", "")
                .replace(OR, " " + OR + " ").replace(AND, " " + AND + " ")
                .replace(LEFT_PARENTHESES, " " + LEFT_PARENTHESES + " ")
                .replace(RIGHT_PARENTHESES, " " + RIGHT_PARENTHESES + " ");

        String[] strings = expression.split(" ");
        for (String string : strings) {
            if (AND.equals(string) || OR.equals(string)) {
                //凡是遇到 && 或者 ||
                if (temp.empty()) {
                    temp.push(string);
                } else {
                    // && and || share one precedence, so every pending operator back to the
                    // nearest "(" is emitted first and evaluation runs left to right. As a result,
                    // a||b&&c groups as (a||b)&&c.
                    while (!temp.empty() && !LEFT_PARENTHESES.equals(temp.peek())) {
                        postfix.push(temp.pop());
                    }
                    temp.push(string);
                }
                continue;
            }

            if (LEFT_PARENTHESES.equals(string)) {//凡是遇到 (  则 入栈temp
                temp.push(string);
                continue;
            }

            if (RIGHT_PARENTHESES.equals(string)) {//遇到  ) ，则一直出栈temp，入栈postfix，直到出栈的第一个字符是 （
                while (!LEFT_PARENTHESES.equals(temp.peek())) {
                    postfix.push(temp.pop());
                }
                temp.pop();
                continue;
            }

            if (!TextUtils.isEmpty(string)) {//其他字符 直接入栈postfix
                postfix.push(string);
            }
        }

        while (!temp.empty()) {
            postfix.push(temp.pop());
        }

        // Reversing the stack puts the first postfix token on top. For (a||b)&&c the tokens are
        // popped as a b || c &&.
        while (!postfix.empty()) {
            temp.push(postfix.pop());
        }

        result = postfixExp(temp);

        return result;
    }

    private boolean postfixExp(Stack<String> postfix) {
        Stack<Boolean> temp = new Stack<>();
        while (!postfix.isEmpty()) {
            String pop = postfix.pop();
            // The order of the two operands does not matter, because both operators are
            // commutative.
            if (AND.equals(pop)) {
                Boolean firstValue = temp.pop();
                Boolean lastValue = temp.pop();
                temp.push(firstValue && lastValue);
            } else if (OR.equals(pop)) {
                Boolean firstValue = temp.pop();
                Boolean lastValue = temp.pop();
                temp.push(firstValue || lastValue);
            } else {
                temp.push(getSymbolValue(pop));
            }
        }
        return temp.pop();
    }

    /**
     * A symbol that is not in the map counts as false.
     */
    private Boolean getSymbolValue(String symbol) {
        Boolean v = mSymbolValues.get(symbol);
        if (v == null) {
            v = false;
        }
        return v;
    }
}
