/*
 * Shared view states that most show interfaces here extend; only the error callback carries data,
 * the Throwable.
 */
package com.velreria.supplychain.View.show;

public interface baseShow {
    void onEmpty();
    void onLoading();
    void onNotLogin();
    void onNoticeError(Throwable throwable);
}
