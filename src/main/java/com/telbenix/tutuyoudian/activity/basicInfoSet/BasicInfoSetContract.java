/*
 * Declares the three layers of the shop info form: the view asks the presenter, the presenter
 * subscribes to the model, and each result returns to its own View callback.
 */
package com.telbenix.tutuyoudian.activity.basicInfoSet;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Basic shop info: load the shop categories, save the shop info, or open a shop from the driver side.
 * Arguments go through Presenter and Model by position.
 */
public interface BasicInfoSetContract {

    interface View extends BaseView {

        void showCategory(BaseBeanResult baseBeanResult);

        void showSaveResult(BaseBeanResult baseBeanResult);

        void showDriverOpenShopResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getCategory(String rank);

        /**
         * All sixteen values are strings, including longitude, latitude and the opening and
         * closing times, so no type check stops two of them from being swapped between the
         * presenter and model signatures.
         */
        Observable<BaseBeanResult> saveInfo(String shopId, String accountId, String name, String imagePath, String type, String typeName,
                                            String intro, String areaCode, String longitude, String latitude, String area, String bossName,
                                            String phone, String address, String openingTime, String closingTime);

        /**
         * Differs from saveInfo by taking registrationId instead of shopId and accountId, dropping
         * areaCode and adding provinces, city and district.
         */
        Observable<BaseBeanResult> driverOpenShop(String registrationId, String name, String imagePath, String type, String typeName,
                                                  String intro, String longitude, String latitude, String area, String bossName, String phone,
                                                  String address, String openingTime, String closingTime, String provinces, String city,
                                                  String district);
    }

    /**
     * Each abstract method mirrors the Model method of the same name parameter for parameter, so a
     * field added to one of the three signatures must be added to all three.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCategory(String rank);

        public abstract void saveInfo(String shopId, String accountId, String name, String imagePath, String type, String typeName,
                                      String intro, String areaCode, String longitude, String latitude, String area, String bossName,
                                      String phone, String address, String openingTime, String closingTime);

        public abstract void driverOpenShop(String registrationId, String name, String imagePath, String type, String typeName,
                                            String intro, String longitude, String latitude, String area, String bossName, String phone,
                                            String address, String openingTime, String closingTime, String provinces, String city,
                                            String district);
    }
}
