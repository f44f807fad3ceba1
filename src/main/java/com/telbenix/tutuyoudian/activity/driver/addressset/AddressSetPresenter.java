/*
 * Connects the address screen to AddressSetModel: each method subscribes to the model's
 * Observable, forwards a result to the view's matching show…Result method and an error message to
 * showErrorTip. It uses the mView and mModel the activity supplies through setVM in initPresenter,
 * so that call must come before either request.
 */
package com.telbenix.tutuyoudian.activity.driver.addressset;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class AddressSetPresenter extends AddressSetContract.Presenter {
    @Override
    public void getAddress() {
        // The subscription is added to mRxManage, which holds it together with the presenter's
        // other subscriptions.
        mRxManage.add(mModel.getAddress().subscribe(new RxSubscriber<BaseBeanResult>
                (mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetAddressResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void setAddress(
            String userName,
            String shopId,
            String address,
            String phone,
            String addressId,
            String longitude,
            String latitude,
            String province,
            String city,
            String district) {
        // Forwards the ten values in the same order the activity passed them; the result goes to
        // showSetAddressResult.
        mRxManage.add(mModel.setAddress(userName,shopId, address, phone, addressId, longitude, latitude, province, city, district).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSetAddressResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
