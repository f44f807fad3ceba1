/*
 * Defines the view, model and presenter roles for adding a flash-sale item. The presenter takes
 * the form fields and image paths, and the model turns each request into an rx Observable of
 * BaseBeanResult. The view receives each answer through its own show method. Uploading images and
 * saving the item are separate calls with separate result callbacks.
 */
package com.telbenix.tutuyoudian.activity.killAdd;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

import rx.Observable;

/**
 * Describe: 新增秒杀商品Contract
 */
public interface AddKillContract {

    interface View extends BaseView {

        void showSetKillInfoResult(BaseBeanResult result);

        void showUpLoadImageResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        /**
         * All prices, counts and times travel as strings in the order listed. detailsImagePaths is
         * a list, while the main image is a single string.
         */
        Observable<BaseBeanResult> setKillInfo(String commodityName, String commodityMainImage,
                                               List<String> detailsImagePaths, String originalPrice, String vipPrice, String totalNum,
                                               String limitNum, String startTime, String endTime, String specifications, String remark,
                                               String commodityCode);

        Observable<BaseBeanResult> upLoadImage(List<String> paths);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void setKillInfo(String commodityName, String commodityMainImage,
                                         List<String> detailsImagePaths, String originalPrice, String vipPrice, String totalNum,
                                         String limitNum, String startTime, String endTime, String specifications, String remark,
                                         String commodityCode);

        public abstract void upLoadImage(List<String> paths);
    }
}
