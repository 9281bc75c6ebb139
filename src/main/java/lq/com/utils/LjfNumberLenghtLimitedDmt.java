/*
 * PlainDocument that rejects any insertion that is not all digits or that would push the text past
 * limit characters.
 */
package lq.com.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 只能输入数字且限制长度的文本框文档
 */
public class LjfNumberLenghtLimitedDmt extends PlainDocument {

    private int limit;

    public LjfNumberLenghtLimitedDmt(int limit) {
        super();
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // Whole insertions are rejected, not truncated: pasting 123456 with limit 4 into an empty
        // field inserts nothing.
        if (getLength() + str.length() > limit || !str.matches("[0-9]*")) {
            return;
        }
        super.insertString(offset, str, attr);
    }
}
