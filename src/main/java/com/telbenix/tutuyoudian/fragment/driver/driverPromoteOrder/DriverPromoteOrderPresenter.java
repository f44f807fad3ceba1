/*
 * Connects each contract request to the view. It subscribes to the model's Observable with an
 * RxSubscriber, forwards a reply to the matching show method and sends any error message to
 * showErrorTip. Every subscription is registered with mRxManage. The fragment calls setVM in
 * initPresenter before it issues its first request.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverPromoteOrder;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverPromoteOrderPresenter extends DriverPromoteOrderContract.Presenter {
    @Override
    public void getPromoteOrder(String shopId,String generalizeType,String page,String pageSize,String startTime,String endTime,boolean needLoading) {
        // The loading flag comes from the caller: the fragment passes true only for search, and
        // false for the first load, refresh, load-more and the reload after a confirm.
        mRxManage.add(mModel.getPromoteOrder(shopId,generalizeType, page, pageSize, startTime, endTime).subscribe(new RxSubscriber<BaseBeanResult>(mContext, needLoading) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetPromoteOrderResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getShopList() {
        // The background shop fetch shows no loading dialog. Its errors also go to showErrorTip,
        // which acts only when a refresh or load-more is pending.
        mRxManage.add(mModel.getShopList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetShopListResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void grabOrder(String orderId,String runnerId) {
        // The grab, confirm and goods actions each pass true, so each shows the loading dialog
        // while its request runs.
        mRxManage.add(mModel.grabOrder(orderId,runnerId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
                mView.showErrorTip(message);
            }
        }));
    }
}
