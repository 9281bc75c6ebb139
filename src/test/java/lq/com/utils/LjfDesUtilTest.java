/*
 * Checks that LjfDesUtil.decrypt and LjfReadUtil.readCliendModel each throw
 * UnsupportedOperationException instead of returning anything.
 */
package lq.com.utils;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LjfDesUtilTest {

    /** 按所有者的规定不解码：decrypt 和 readCliendModel 都抛出异常 */
    @Test
    public void refusesToDecode() {
        assertThrows(UnsupportedOperationException.class, () -> LjfDesUtil.decrypt("abc"));
        assertThrows(UnsupportedOperationException.class, () -> LjfReadUtil.readCliendModel());
    }
}
