/*
 * Builds an encrypted body from the inherited url alone, with no extra parameters.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.selviro.net.param.base.BaseParam;

public class TokenMemberParam extends BaseParam {
    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url)));
    }
}
