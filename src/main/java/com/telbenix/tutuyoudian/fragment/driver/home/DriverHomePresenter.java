/*
 * Carries out the driver home contract by subscribing to each Model Observable and routing the
 * outcome to the View. A result goes to the View's matching show method, and an error message goes
 * to showErrorTip. Every subscription is added to the inherited mRxManage. The inherited mView,
 * mModel and mContext are used directly, so they must be set before any method here is called.
 */
package com.telbenix.tutuyoudian.fragment.driver.home;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverHomePresenter extends DriverHomeContract.Presenter {
    @Override
    public void getDriverMainInfo() {
        // The RxSubscriber is built with false here and for the poster list, and with true for the
        // receipt status, check code and applet poster calls; the View callbacks below are the
        // same in every case.
        mRxManage.add(mModel.getDriverMainInfo().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDriverMainInfo(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Failures arrive here as a String, so the View is given only the message text,
                // never the original throwable.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void changeReceiptStatus(String runnerId, String receiptStatus) {
        mRxManage.add(mModel.changeReceiptStatus(runnerId, receiptStatus).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showChangeReceiptStatusResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getSharePosterList() {
        mRxManage.add(mModel.getSharePosterList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSharePosterList(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void driverCheckCode(String orderId, String pickGoods) {
        // orderId and pickGoods pass through the Model unchanged, and the View alone interprets
        // the returned BaseBeanResult.
        mRxManage.add(mModel.driverCheckCode(orderId, pickGoods).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDriverCheckCodeResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getShareAppletPoster(String shopId) {
        mRxManage.add(mModel.getShareAppletPoster(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetShareAppletPosterResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
