/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. The callback that
 * Tencent.onActivityResultData / handleResultData report a QQ sign-in or share result to.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
