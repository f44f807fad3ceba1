/*
 * Tests the shop side of goods and categories as seed shop owner 13800000001 of shop s1. It covers
 * browsing categories in the shop manager, listing a library good and changing its price, and
 * adding goods by hand with an uploaded picture and from a scanned barcode. It also covers adding
 * and reordering categories, picking a good from the library, and a refresh after the server
 * stops. Screens are built with Robolectric and driven by clicks and text. Results are checked in
 * the views and also by calling the app's ApiService directly or reading stored fields with
 * server.field.
 */
package com.telbenix.tutuyoudian.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.addshop.AddShopActivity;
import com.telbenix.tutuyoudian.activity.categorySet.CategorySetActivity;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryActivity;
import com.telbenix.tutuyoudian.activity.goodsTypeOrderBy.GoodsTypeOrderByActivity;
import com.telbenix.tutuyoudian.activity.goodsTypeOrderBy.adapter.GoodsTypeOrderByAdapter;
import com.telbenix.tutuyoudian.activity.shoplibrary.ShopLibraryActivity;
import com.telbenix.tutuyoudian.activity.shopmanager.ShopManagerActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.api.ApiService;
import com.telbenix.tutuyoudian.baserx.RxManager;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's goods and categories. */
public class GoodsTest extends StubServerTest {

    /**
     * This is the app's own service, which the base class has pointed at the test server, so
     * direct calls see the same data the screens load.
     */
    private ApiService api() {
        return Api.getInstance().service;
    }

    /**
     * Blocks on the first emission of an RxJava 1 call and returns the total from its data. An
     * errored call throws, and so fails the test.
     */
    private String total(rx.Observable<com.telbenix.tutuyoudian.bean.BaseBeanResult> call) {
        return call.toBlocking().first().getData().getTotal();
    }

    /**
     * Searches depth-first, children in index order, and returns the first EditText found, or null
     * when there is none under v.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void goodsByCategoryAndWayToCategories() {
        loginAs("13800000001");
        // setup() takes the activity through create, start and resume, which starts its first
        // loads.
        ShopManagerActivity a = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        RecyclerView categories = a.findViewById(R.id.recyclerCategory);
        RecyclerView goods = a.findViewById(R.id.recyclerView);
        // In shop s1 the first category lists three goods. Category position 1 must also be laid
        // out so it can be clicked.
        waitUntil("first category's goods", () -> goods.getAdapter().getItemCount() == 3
                && categories.findViewHolderForAdapterPosition(1) != null);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil("second category's goods", () -> goods.getAdapter().getItemCount() == 2);

        // Adds a category straight through the API, then posts the ShopManagerActivity event on
        // RxManager so the open screen reloads its categories, going from four to five.
        api().addCategory("s1", "礼品", "", "").toBlocking().first();
        new RxManager().post("ShopManagerActivity", "");
        waitUntil("categories reloaded", () -> categories.getAdapter().getItemCount() == 5);

        a.findViewById(R.id.tvRight).performClick();
        waitForStarted(a, CategorySetActivity.class);
    }

    @Test
    public void libraryListsAGoodAndChangesAPrice() {
        loginAs("13800000001");
        ShopLibraryActivity a = Robolectric.buildActivity(ShopLibraryActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The library has six goods. The one at position 3 is not yet listed in the shop, so its
        // button reads 上架.
        waitUntil("library", () -> rv.getAdapter().getItemCount() == 6 && rv.findViewHolderForAdapterPosition(3) != null);
        TextView chips = rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvSave);
        assertEquals("上架", chips.getText().toString());
        chips.performClick();
        waitForToast("上架成功");

        // After listing, the row is rebound and its button turns to 改价, which opens a price dialog
        // instead.
        waitUntil("listed", () -> rv.findViewHolderForAdapterPosition(3) != null && "改价".equals(((TextView) rv
                .findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvSave)).getText().toString()));
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvSave).performClick();
        // Types 6.8 into the first edit box found in the dialog's window, then confirms with its
        // positive button.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("6.8");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitForToast("修改成功");
        // The price is shown with two decimals, so the 6.8 typed appears as ￥6.80.
        waitUntil("new price", () -> texts(rv.findViewHolderForAdapterPosition(3).itemView).contains("￥6.80"));

        // 商品管理 lists it under the shop's category named as the library's (made for it), at its new price.
        ShopManagerActivity m = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        RecyclerView categories = m.findViewById(R.id.recyclerCategory);
        // A fifth category, at position 4, is named 零食 after the library good's category.
        waitUntil("categories", () -> categories.getAdapter().getItemCount() == 5 && categories.findViewHolderForAdapterPosition(4) != null);
        assertTrue(texts(categories.findViewHolderForAdapterPosition(4).itemView).contains("零食"));
        RecyclerView goods = m.findViewById(R.id.recyclerView);
        // The first category's goods are awaited so that initial load has finished before the
        // click switches categories.
        waitUntil("the first category's goods", () -> goods.getAdapter().getItemCount() > 0);
        categories.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitUntil("the good", () -> goods.getAdapter().getItemCount() == 1 && goods.findViewHolderForAdapterPosition(0) != null);
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // In the shop list the new price shows in the member price view with ¥, a different sign
        // from the library's ￥, and the plain price view is hidden.
        assertEquals("¥6.80", ((TextView) row.findViewById(R.id.tvVipPrice)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tvPrice).getVisibility());
    }

    @Test
    public void addGoodByHandAndByScannedBarcode() throws Exception {
        loginAs("13800000001");
        // type "0" opens the by-hand form. The category field fills in with the shop's first
        // category, 时令水果, once loaded.
        Intent byHand = new Intent(context(), AddShopActivity.class).putExtra("type", "0");
        AddShopActivity a = Robolectric.buildActivity(AddShopActivity.class, byHand).setup().get();
        waitUntil("categories", () -> "时令水果".equals(((TextView) a.findViewById(R.id.tvType)).getText().toString()));
        ((EditText) a.findViewById(R.id.etName)).setText("手工酸奶");
        ((EditText) a.findViewById(R.id.etPrice)).setText("8");
        // the picture, handed back as the gallery does on Android 10 and later
        a.findViewById(R.id.ivImg).performClick();
        // An 8×8 PNG written to a temp file is the picture; its bytes are compared later with what
        // the server serves.
        File png = File.createTempFile("good", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/9");
        media.setRealPath(png.getPath());
        // Delivers the pick through the picture library's static result listener, as the gallery
        // would after the click on ivImg.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The image view gets a drawable once the upload has gone through.
        waitUntil("picture uploaded", () -> ((ImageView) a.findViewById(R.id.ivImg)).getDrawable() != null);
        a.findViewById(R.id.tvSave).performClick();
        waitForToast("上架成功");
        // Exactly one good named 手工酸奶 must be in category c1 of s1.
        assertEquals("1", total(api().getGoods("s1", "c1", "1", "手工酸奶", "1", "10")));
        String served = server.field("goods", "name", "手工酸奶", "imagePath");
        // The stored imagePath starts with a slash, and server.url() already ends with one (the
        // base class appends "files/" to it), so the first character is cut. The served bytes must
        // equal the PNG written above.
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(server.url() + served.substring(1)).openStream().readAllBytes());

        // Looks up barcode 6901234500042 for s1. The returned object becomes the bean extra, so
        // the form opens already filled with 原味薯片.
        BaseObject scanned = api().codeUpload("s1", "6901234500042").toBlocking().first().getData().getObject();
        Intent byScan = new Intent(context(), AddShopActivity.class).putExtra("bean", scanned);
        AddShopActivity b = Robolectric.buildActivity(AddShopActivity.class, byScan).setup().get();
        assertEquals("原味薯片", ((EditText) b.findViewById(R.id.etName)).getText().toString());
        b.findViewById(R.id.tvSave).performClick();
        // On this path saving finishes the screen, so the wait is on isFinishing rather than on a
        // toast.
        waitUntil("saved", b::isFinishing);
        assertEquals("1", total(api().getAllGoods("原味薯片", "", "", "", "1")));
    }

    @Test
    public void categoryAdded() {
        loginAs("13800000001");
        CategorySetActivity a = Robolectric.buildActivity(CategorySetActivity.class).setup().get();
        a.findViewById(R.id.tvRight).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPrice)).setText("礼品");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // Polls the API, not the view: s1 must go from four categories to five.
        waitUntil("added", () -> "5".equals(total(api().getCategoryList("s1", "1", "20"))));
    }

    @Test
    public void categoriesReordered() {
        loginAs("13800000001");
        GoodsTypeOrderByActivity a = Robolectric.buildActivity(GoodsTypeOrderByActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitUntil("categories", () -> rv.getAdapter().getItemCount() == 4);
        ((GoodsTypeOrderByAdapter) rv.getAdapter()).onItemMove(0, 1);
        a.findViewById(R.id.tvRight).performClick();
        waitUntil("saved", () -> "0".equals(server.field("categories", "id", "c2", "sortNo"))
                && "1".equals(server.field("categories", "id", "c1", "sortNo")));
    }

    @Test
    public void shopGoodPicked() {
        loginAs("13800000001");
        GoodsLibraryActivity a = Robolectric.buildActivity(GoodsLibraryActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("goods", () -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A click on a good hands it back with result code 555 and the row as JSON in the data
        // extra; here that is the first good, 红富士苹果.
        assertEquals(555, shadowOf(a).getResultCode());
        assertEquals("红富士苹果", new com.google.gson.Gson().fromJson(shadowOf(a).getResultIntent().getStringExtra("data"), BaseList.class).getName());
    }

    @Test
    public void goodsLibraryPullDownEndsWhenTheServerIsDown() {
        loginAs("13800000001");
        GoodsLibraryActivity a = Robolectric.buildActivity(GoodsLibraryActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("goods", () -> rv.getAdapter().getItemCount() == 3);
        // Stopping the server after the three goods load makes the refresh fail, and
        // pullDownUntilItEnds checks that it still ends.
        server.stop();
        pullDownUntilItEnds(a.findViewById(R.id.smartRefreshLayout));
    }
}
