/*
 * Declares the types for loading and saving a driver's address. The view calls the presenter. The
 * presenter asks the model, which returns an Observable of BaseBeanResult. The answer comes back
 * through showGetAddressResult or showSetAddressResult. getAddress takes no arguments, so the
 * model has to find out itself whose address to load.
 */
package com.telbenix.tutuyoudian.activity.driver.addressset;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Driver delivery address: load the saved address, save an edited one.
 */
public interface AddressSetContract {

    interface View extends BaseView {

        void showGetAddressResult(BaseBeanResult baseBeanResult);

        void showSetAddressResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getAddress();

        /**
         * All ten values are strings passed by position, so the presenter and the model must keep
         * the same order. Swapping longitude and latitude, for example, would still compile.
         */
        Observable<BaseBeanResult> setAddress(String userName, String shopId, String address, String phone, String addressId,
                                              String longitude, String latitude, String province, String city, String district);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAddress();

        public abstract void setAddress(String userName, String shopId, String address, String phone, String addressId,
                                        String longitude, String latitude, String province, String city, String district);
    }
}
