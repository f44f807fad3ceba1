/*
 * Connects each view request to the model: it subscribes to the model's Observable, hands a
 * successful result to the matching view callback and sends any error to showErrorTip. Every
 * subscription is added to mRxManage, and the view decides from the result code whether the call
 * succeeded.
 */
package com.telbenix.tutuyoudian.activity.categorySet;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CategorySetPresenter extends CategorySetContract.Presenter {

    @Override
    public void getList(String shopId, String page, String pageSize) {

        // The subscription is kept in mRxManage, so it is tracked together with the presenter's
        // other requests.
        mRxManage.add(mModel.getList(shopId, page, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {

                        // Non-success codes also arrive here. showList checks the code itself.
                        mView.showList(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors from all three operations go through this one view method, so the
                        // view cannot tell which request failed.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void saveType(String shopId, String typeName, String typeId, String goodsTypeImage) {

        mRxManage.add(mModel.saveType(shopId, typeName, typeId, goodsTypeImage)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {

                        mView.showType(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteType(String typeId) {
        mRxManage.add(mModel.deleteType(typeId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {

                        mView.showDelete(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

}
