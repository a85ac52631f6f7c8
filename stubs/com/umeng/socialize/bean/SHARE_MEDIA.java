// Stand-in for the Umeng social SDK's platform enum (not served by the registry): the platforms the app names, nothing more.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA,
    QQ;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
