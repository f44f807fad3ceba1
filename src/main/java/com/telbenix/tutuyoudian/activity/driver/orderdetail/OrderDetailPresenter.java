/*
 * Turns each view request into a model call. Each method subscribes with an RxSubscriber and adds
 * the subscription to mRxManage, which keeps it with the presenter. A response goes to the view
 * callback for that action, and an error message goes to showErrorTip. Every subscriber passes
 * true as the RxSubscriber's second argument except the one in grabOrder, which passes false.
 */
package com.telbenix.tutuyoudian.activity.driver.orderdetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    @Override
    public void getOrderDetail(String orderId) {
        // Calls stopLoading before handing over the result, on both the success and the error
        // path.
        mRxManage.add(mModel.getOrderDetail(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.stopLoading();
                mView.showOrderDetail(result);

            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void grabOrder(String orderId) {
        // The only subscriber here created with false as its second argument.
        mRxManage.add(mModel.grabOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGradResult(result);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void checkSure(String orderId) {
        mRxManage.add(mModel.checkSure(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showSureResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getGoods(String orderId) {
        mRxManage.add(mModel.getGoods(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetGoodsResult(result);
            }

            @Override
            protected void _onError(String message) {
                // Unlike checkSure and driverCheckCode, the error path here also calls stopLoading
                // before reporting the message.
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void driverCheckCode(String orderId, String pickGoods) {
        mRxManage.add(mModel.driverCheckCode(orderId,pickGoods).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showDriverCheckCodeResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
