// Small working replacement of NBZxing's decode result: the text read from a code.
package com.ailiwean.core.zxing.core;

public class Result {

    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
