/*
 * Carries out the WXEntryContract steps. Each method subscribes to the matching Model observable
 * and hands the result to the matching View callback, or the error message to showErrorTip. It
 * also adds the subscription to mRxManage. mModel, mView, mContext and mRxManage come from
 * BasePresenter and must be set before any call. The methods never call each other, so the caller
 * decides the order of the steps.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.WxBean;

public class WXEntryPresenter extends WXEntryContract.Presenter {

    @Override
    public void access_token(String appid, String secret, String code, String grant_type) {
        // The subscription returned by subscribe is kept in mRxManage together with every other
        // one this presenter starts.
        mRxManage.add(mModel.access_token(appid, secret, code, grant_type)
                .subscribe(new RxSubscriber<WxBean>(mContext, true) {
                    @Override
                    protected void _onNext(WxBean s) {
                        // Only the single result object is forwarded. The View reads the token
                        // fields from it for the next step.
                        mView.showToken(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors arrive only as a message string, and all four steps report them
                        // the same way.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getUserInfo(String token, String openId) {
        mRxManage.add(mModel.getUserInfo(token, openId)
                .subscribe(new RxSubscriber<WxBean>(mContext, true) {
                    @Override
                    protected void _onNext(WxBean s) {
                        mView.showInfoResult(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void saveUnionId(String nickname, String openId, String unionId, String code) {
        mRxManage.add(mModel.saveUnionId(nickname, openId, unionId, code)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult s) {
                        mView.showSaveUnionIdResult(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void pushMessage(String openId, String templateId, String scene) {
        mRxManage.add(mModel.pushMessage(openId, templateId, scene)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult s) {
                        mView.showpushMessageResult(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
