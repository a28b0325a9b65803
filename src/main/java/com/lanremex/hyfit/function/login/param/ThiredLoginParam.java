/*
 * Builds the encrypted third-party login body from the open id and token, login type, setting and
 * device, combined with the url, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.lanremex.hyfit.enums.LoginTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class ThiredLoginParam extends BaseParam {
    public String openId;
    public String openToken;
    public LoginTypeEnum loginType;
    public String loginDevice;
    public String setting;
    @Override
    public String getAES() {
        String param0 = "openId=" + StringUtils.nullTanst(openId);
        String param1 = "openToken=" + StringUtils.nullTanst(openToken);
        // toString is called on loginType before nullTanst runs, so loginType must be set; a null
        // value throws NullPointerException.
        String param2 = "loginType=" + StringUtils.nullTanst(loginType.toString());
        String param3 = "setting=" + StringUtils.nullTanst(setting);

        // loginDevice is passed last, after setting, although it is declared before it.
        String param4 = "loginDevice="+ StringUtils.nullTanst(loginDevice);
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param0, param1, param2,param3,param4)));
    }
}
