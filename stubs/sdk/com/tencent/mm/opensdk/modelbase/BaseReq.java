// Stand-in for the WeChat open SDK's BaseReq, written from its callers: a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
