/*
 * Builds the encrypted verification-code request from the target phone or email and the code type,
 * combined with the url, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.lanremex.hyfit.enums.VcodeTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class VcodeParam extends BaseParam {
    public VcodeTypeEnum type;
    public String mobileOrEmail;

    @Override
    public String getAES() {
        String param1="mobileOrEmail="+ StringUtils.nullTanst(mobileOrEmail);
        // type.toString() runs before nullTanst, so type must be set; a null type throws
        // NullPointerException.
        String param2="type="+StringUtils.nullTanst(type.toString());
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1,param2)));
    }
}
