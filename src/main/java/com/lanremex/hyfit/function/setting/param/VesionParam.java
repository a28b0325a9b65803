package com.lanremex.hyfit.function.setting.param;

import com.ys.module.encrypt.AESUtils;
import com.selviro.net.param.base.BaseParam;

/**
 * The app version check. OkHttp.curApp fills the form itself (type "Android", versionName "1").
 */
public class VesionParam extends BaseParam {
    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, "type=Android", "versionName=1")));
    }
}
