/*
 * Drives the order logistics-number screen. Each of the four methods asks the model for an
 * Observable, subscribes an RxSubscriber to it, and records the subscription with mRxManage.
 * Results go to a matching show method on the view. Every failure, whatever the operation, is
 * routed to the same showErrorTip, so the view cannot tell which request failed from the callback
 * alone. mModel, mView, mContext and mRxManage come from the base presenter and must be set before
 * any method is called.
 */
package com.telbenix.tutuyoudian.activity.orderAddLogistics;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class OrderAddLogisticsPresenter extends OrderAddLogisticsContract.Presenter {
    @Override
    public void getLogisticsNumList(String orderId) {
        // The list is fetched by order id, while delete and update below take an entry id, so
        // callers need the id of each listed entry, not the order's.
        mRxManage.add(mModel.getLogisticsNumList(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetLogisticsNumList(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void setLogisticsNum(String orderId, String logisticsNum) {
        mRxManage.add(mModel.setLogisticsNum(orderId, logisticsNum).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSetLogisticsNum(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteLogisticsNum(String id) {
        mRxManage.add(mModel.deleteLogisticsNum(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDeleteLogisticsNum(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void updateLogisticsNum(String id, String logisticsNum) {
        mRxManage.add(mModel.updateLogisticsNum(id, logisticsNum).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUpdateLogisticsNum(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
