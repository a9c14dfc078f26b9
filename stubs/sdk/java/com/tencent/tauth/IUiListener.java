// Stand-in for the Tencent QQ open SDK (not served by any public registry): the listener that
// sign-in, profile and share requests answer through.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
