/*
 * Pairs a text with an int code and a priority; the two factories differ in the priority they give
 * and in whether a code is set.
 */
package com.valvalio.event;

public class CodedText {

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    private int code;
    private String text;
    private int priority;

    /**
     * KIND_ONE is passed as the priority argument, so text-only instances get priority 1.
     */
    public static CodedText ofText(String text) {
        return new CodedText(KIND_ONE, text);
    }

    /**
     * Gives priority 2 (KIND_TWO) and sets the code through the chained setCode, since the
     * constructor takes only priority and text.
     */
    public static CodedText ofCodeAndText(int code, String text) {
        return new CodedText(KIND_TWO, text).setCode(code);
    }

    public CodedText(int priority, String text){
        this.code = code;
        this.text = text;
        this.priority = priority;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns this so that ofCodeAndText can chain it onto the constructor.
     */
    public CodedText setCode(int code) {
        this.code = code;
        return this;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
