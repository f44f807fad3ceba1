/*
 * Connects the goods search view to its model. Each call subscribes to the matching model
 * Observable and adds the subscription to mRxManage. A result goes to the view method for that
 * operation, and any failure message goes to showErrorTip. The three calls are independent, so a
 * search, a save and a price update can be pending at once.
 */
package com.telbenix.tutuyoudian.activity.goodssearch;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class GoodsSearchPresenter extends GoodsSearchContract.Presenter {
    @Override
    public void getGoods(String keyword, String showSmallPrice, String attributeId, String classifyId, String status) {
        // The search result is handed to showGoodsResult unexamined, so the view must read its
        // content.
        mRxManage.add(mModel.getGoods(keyword, showSmallPrice, attributeId, classifyId, status).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult response) {
                mView.showGoodsResult(response);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void saveGoods(String shopGoodsId, String goodsId) {
        // A save result goes to showSaveResult; the view decides how to react.
        mRxManage.add(mModel.saveGoods(shopGoodsId, goodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult response) {
                mView.showSaveResult(response);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void updatePrice(String shopGoodsId, String goodsName, String price, String goodsSpec) {
        // This is the only subscriber here built with true as its second argument; the other two
        // pass false.
        mRxManage.add(mModel.updatePrice(shopGoodsId, goodsName, price, goodsSpec).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult response) {
                mView.showUpdate(response);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }


}
