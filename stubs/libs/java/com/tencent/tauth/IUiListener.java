// Stand-in for the QQ open SDK (not served here; QQ is an outside app, not on this device): the result of a
// QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
