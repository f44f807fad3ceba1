/*
 * Connects each fragment action to its model request and routes the response to one View callback.
 * getOrder goes to showGetOrderResult, grabOrder to showGradResult, checkSure to showSureResult
 * and getGoods to showGetGoodsResult. The presenter declares no fields of its own; paging, the
 * refresh flag and the clicked row live in the fragment.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder2;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Every subscription goes into mRxManage. Every failure goes to showErrorTip, which in this
 * fragment only ends a running refresh or load-more as failed, so errors show no message.
 */
public class DriverOrderPresenter2 extends DriverOrderContract2.Presenter {

    @Override
    public void getOrder(String shopId, String status, String startTime, String endTime, String page, String pageSize) {
        // getOrder passes false as the RxSubscriber flag, while the three row actions pass true.
        mRxManage.add(mModel.getOrder(shopId, status, startTime, endTime, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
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
        // showGradResult updates the row at the fragment's clickPosition, which the fragment sets
        // before calling here.
        mRxManage.add(mModel.grabOrder(orderId, shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
        // Reached only through the confirm dialog's positive button; on success the row is
        // removed.
        mRxManage.add(mModel.checkSure(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
        // On success the row at clickPosition is marked with status "4".
        mRxManage.add(mModel.getGoods(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
