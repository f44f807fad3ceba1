/*
 * Runs the shop info requests with no checks of its own: arguments are forwarded in the order
 * received, and every call passes true together with mContext to RxSubscriber.
 */
package com.telbenix.tutuyoudian.activity.basicInfoSet;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each call adds its subscription to mRxManage; the result goes to the matching view callback and
 * an error message to showErrorTip.
 */
public class BasicInfoSetPresenter extends BasicInfoSetContract.Presenter {

    @Override
    public void getCategory(String rank) {
        // Category loads are not deduplicated; calling this twice starts two requests and calls
        // showCategory twice.
        mRxManage.add(mModel.getCategory(rank).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showCategory(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveInfo(String shopId, String accountId, String name, String imagePath, String type, String typeName,
                         String intro, String areaCode, String longitude, String latitude, String area, String bossName,
                         String phone, String address, String openingTime, String closingTime) {
        // The sixteen arguments must stay in the Model's parameter order; because all of them are
        // strings, swapping latitude and longitude or the two times would still compile and send
        // wrong data.
        mRxManage.add(mModel.saveInfo(shopId, accountId, name, imagePath, type, typeName, intro, areaCode, longitude, latitude,
                area, bossName, phone, address, openingTime, closingTime).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSaveResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // The presenter changes nothing on failure; showErrorTip gets only the message,
                // not which call failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void driverOpenShop(String registrationId, String name, String imagePath, String type, String typeName,
                               String intro, String longitude, String latitude, String area, String bossName, String phone,
                               String address, String openingTime, String closingTime, String provinces, String city,
                               String district) {
        // Same pattern as saveInfo with seventeen arguments; provinces, city and district come
        // last, after closingTime.
        mRxManage.add(mModel.driverOpenShop(registrationId, name, imagePath, type, typeName, intro, longitude, latitude, area,
                bossName, phone, address, openingTime, closingTime, provinces, city, district).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // Only a delivered result reaches showDriverOpenShopResult; on error this method
                // never calls it.
                mView.showDriverOpenShopResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
