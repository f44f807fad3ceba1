/*
 * Subscribes to each model observable, adds the subscription to mRxManage, and forwards either the
 * result to the matching view method or the error message to showErrorTip; nothing is kept between
 * calls.
 */
package com.telbenix.tutuyoudian.activity.addshop;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class AddShopPresenter extends AddShopContract.Presenter {

    @Override
    public void getType(String shopId) {
        mRxManage.add(mModel.getType(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The view does all checking of the answer's code.
                mView.showType(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void addShopGoods(String typeId, String name, String price, String specifications, String barCode, String imagePath) {
        mRxManage.add(mModel.addShopGoods(typeId, name, price, specifications, barCode, imagePath)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showAddResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
