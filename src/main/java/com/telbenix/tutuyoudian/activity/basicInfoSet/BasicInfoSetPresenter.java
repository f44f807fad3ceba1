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
    public void saveInfo(String shopName, String shopPhone, String shopAddr, String shopInfo, String cateId, String bannerUrl,
                         String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                         String regionId, String regionName, String regionNumber, String shopAddrCi) {
        mRxManage.add(mModel.saveInfo(shopName, shopPhone, shopAddr, shopInfo, cateId, bannerUrl, head_image_ids, shopId, busTime, notice,
                locX, locY, regionId, regionName, regionNumber, shopAddrCi).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSaveResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void driverOpenShop(String shopName, String shopPhone, String shopAddr, String cateId, String bannerUrl,
                               String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,
                               String regionName, String regionNumber, String userName, String userPhone, String regionId,
                               String plate_img_ids) {
        mRxManage.add(mModel.driverOpenShop(shopName, shopPhone, shopAddr, cateId, bannerUrl, head_image_ids, shopId, busTime, notice,
                locX, locY, regionName, regionNumber, userName, userPhone, regionId, plate_img_ids).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDriverOpenShopResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
