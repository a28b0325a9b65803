/*
 * Builds the encrypted password-change body. The new password comes first, then the old one, each
 * passed through Md5AES.encryption and combined with the url, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.selviro.net.param.base.BaseParam;

public class UpdatePasswordParam extends BaseParam {
    public String password;
    public String oldPassword;

    @Override
    public String getAES() {
        String param1 = "password="+ Md5AES.encryption(password);
        String param2 = "oldPassword="+Md5AES.encryption(oldPassword);
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1,param2)));
    }

}
