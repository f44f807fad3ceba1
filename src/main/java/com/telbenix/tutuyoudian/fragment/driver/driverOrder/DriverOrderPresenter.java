/*
 * Runs the driver order requests. Each method subscribes to the matching model Observable, hands
 * the subscription to mRxManage, and forwards a received result to the view's matching show
 * method. Every failure goes to the single showErrorTip, so the view's error handling has to cope
 * with a failure from any of the four calls. The order list request passes false as the
 * subscriber's flag, while grab, confirm and goods pass true. The fragment passes itself and its
 * model to setVM in initPresenter.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * DriverOrderPresenter
 */

public class DriverOrderPresenter extends DriverOrderContract.Presenter {

    @Override
    public void getOrder(String shopId, String orderStatus, String page, String pageSize) {
        mRxManage.add(mModel.getOrder(shopId, orderStatus, page, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The raw result is forwarded even when its code is not "1", and the view
                        // decides how to handle it.
                        mView.showGetOrderResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void grabOrder(String orderId, String shopId) {
        mRxManage.add(mModel.grabOrder(orderId, shopId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGradResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));

    }

    @Override
    public void checkSure(String orderId) {
        mRxManage.add(mModel.checkSure(orderId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showSureResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void getGoods(String orderId) {
        mRxManage.add(mModel.getGoods(orderId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetGoodsResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
