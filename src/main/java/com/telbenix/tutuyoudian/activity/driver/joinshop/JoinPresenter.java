/*
 * Starts the model's search and bind requests and sends each outcome to the view. A result goes to
 * showShopInfo or showBindResult, and an error message goes to showErrorTip. Every subscription is
 * handed to mRxManage rather than kept here.
 */
package com.telbenix.tutuyoudian.activity.driver.joinshop;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class JoinPresenter extends JoinContract.Presenter {

    @Override
    public void searchShop(String phone) {
        // Several searches can be in flight at once, since each text change starts one; results
        // reach the view in the order they arrive.
        mRxManage.add(mModel.searchShop(phone).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showShopInfo(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void bindShop(String shopId) {

        // The bind result is passed on whatever its code; the view decides from the code whether
        // to close.
        mRxManage.add(mModel.bindShop(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showBindResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
