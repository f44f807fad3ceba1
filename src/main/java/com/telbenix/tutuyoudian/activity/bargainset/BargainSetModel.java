/*
 * Turns the bargain form into multipart requests on the shared Api service and returns the parsed
 * results. The two reads pass their arguments straight through. Add and change wrap each text
 * value with text and the image list with images before calling the service, and all four calls
 * then apply io_main.
 */
package com.telbenix.tutuyoudian.activity.bargainset;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Describe: 砍价设置Model层. Add and change are multipart: each text field is its own part (all must
 * be non-null) and each local image path becomes one file part named "images".
 */
public class BargainSetModel implements BargainSetContract.Model {

    @Override
    public Observable<BaseBeanResult> getKanJia(String goodsBargainId) {
        // The identity map leaves the value unchanged; only the io_main transformer alters how the
        // stream is delivered.
        return Api.getInstance().service.getKanJia(goodsBargainId).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getBargainCategory() {
        return Api.getInstance().service.getBargainCategory().map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> addBargainNew(String shopId, String goodsName, String price, String times, String appointment,
                                                    String taocanJson, String discount, String stock, List<String> imgLists,
                                                    String service, String categoryId, String flag) {
        // Argument order must match the service method's parameters, because every text part has
        // the same type and a swapped pair still compiles.
        return Api.getInstance().service.addBargainNew(text(shopId), text(goodsName), text(price), text(times), text(appointment),
                text(taocanJson), text(discount), text(stock), images(imgLists), text(service), text(categoryId), text(flag))
                .map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> addchangeBargainNew(String goodsBargainId, String goodsName, String price, String times, String appointment,
                                                          String taocanJson, String discount, String stock, List<String> imgLists,
                                                          String service, String categoryId, String flag) {
        return Api.getInstance().service.addchangeBargainNew(text(goodsBargainId), text(goodsName), text(price), text(times), text(appointment),
                text(taocanJson), text(discount), text(stock), images(imgLists), text(service), text(categoryId), text(flag))
                .map(bean -> bean).compose(RxSchedulers.io_main());
    }

    /**
     * Each value becomes a body of type multipart/form-data that holds the string as is; an empty
     * string gives an empty part.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Each file is read when the request is written and is named by its last path segment; for
     * example /sdcard/a/b.jpg becomes a part named images with filename b.jpg. The list must be
     * non-null, and an empty list sends no image parts.
     */
    private List<MultipartBody.Part> images(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("images", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }
}
