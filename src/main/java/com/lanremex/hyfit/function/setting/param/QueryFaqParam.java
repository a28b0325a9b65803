/*
 * Encrypts a FAQ page query: page and rows become name=value pairs, are joined with the inherited
 * url, encrypted by AESUtils and returned as hex.
 */
package com.lanremex.hyfit.function.setting.param;

import com.ys.module.encrypt.AESUtils;
import com.selviro.net.param.base.BaseParam;

public class QueryFaqParam extends BaseParam {
    public int page;
    public int rows;

    @Override
    public String getAES() {
        String param1 = "page=" + page;
        String param2 = "rows=" + rows;
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2)));
    }
}
