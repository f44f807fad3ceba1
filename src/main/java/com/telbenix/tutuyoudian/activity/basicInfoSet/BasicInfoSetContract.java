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

        Observable<BaseBeanResult> saveInfo(String shopName, String shopPhone, String shopAddr, String shopInfo, String cateId, String bannerUrl,
                                            String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                                            String regionId, String regionName, String regionNumber, String shopAddrCi);

        Observable<BaseBeanResult> driverOpenShop(String shopName, String shopPhone, String shopAddr, String cateId, String bannerUrl,
                                                  String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                                                  String regionName, String regionNumber, String userName, String userPhone, String regionId,
                                                  String plate_img_ids);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCategory(String rank);

        public abstract void saveInfo(String shopName, String shopPhone, String shopAddr, String shopInfo, String cateId, String bannerUrl,
                                      String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                                      String regionId, String regionName, String regionNumber, String shopAddrCi);

        public abstract void driverOpenShop(String shopName, String shopPhone, String shopAddr, String cateId, String bannerUrl,
                                            String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                                            String regionName, String regionNumber, String userName, String userPhone, String regionId,
                                            String plate_img_ids);
    }
}
