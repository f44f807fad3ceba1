/*
 * Tests BasicInfoSetActivity, the shop's basic-info form, both for a seeded shop and for one just
 * registered through the API, and checks what the stub server stores. form builds the form from an
 * Intent whose "role" and "type" extras choose its mode. pickPlace sets the address through the
 * place search on PositionActivity and waits until the form shows the picked title. field reads a
 * private field by reflection, so a test can follow the result of the photo upload.
 */
package com.telbenix.tutuyoudian.shopinfo;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.position.PositionActivity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop's basic info (edited from the Mine page, filled in after registering), its photo upload, the address
 * through the place search, and a missing field. */
public class ShopInfoTest extends StubServerTest {

    private BasicInfoSetActivity form(Intent intent) {
        // setClass changes the Intent it is given and returns it, so callers pass only the extras.
        return Robolectric.buildActivity(BasicInfoSetActivity.class, intent.setClass(context(), BasicInfoSetActivity.class))
                .setup().get();
    }

    /**
     * Needs an EditText with this id in the form; another view type fails the cast.
     */
    private static void type(BasicInfoSetActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the first place found for the keyword on PositionActivity, as the address of the form. */
    private void pickPlace(BasicInfoSetActivity a, String keyword, String title) {
        a.findViewById(R.id.tvAddress).performClick();
        // The place screen is built from the Intent the form started, so anything the form passed
        // to it reaches the screen.
        PositionActivity p = Robolectric.buildActivity(PositionActivity.class, waitForStarted(a, PositionActivity.class)).setup().get();
        ((EditText) p.findViewById(R.id.etKeyword)).setText(keyword);
        p.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = p.findViewById(R.id.recyclerView);
        // Results arrive after a search request, so the wait lasts until the list has child views;
        // the first child is the first row laid out.
        waitUntil("place results", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Picking a row finishes the place screen, and the form then shows the row's title as its
        // address.
        assertTrue(p.isFinishing());
        waitUntil("picked address", () -> title.equals(((TextView) a.findViewById(R.id.tvAddress)).getText().toString()));
    }

    @Test
    public void activeShopEditsItsAddressFromThePlaceSearch() {
        loginAs("13800000001");
        BasicInfoSetActivity a = form(new Intent().putExtra("role", "3"));
        assertEquals("鲜果小铺", ((TextView) a.findViewById(R.id.etStoreName)).getText().toString());
        // The search for this keyword must return the title as its first result, and its longitude
        // is stored on save.
        pickPlace(a, "武林", "武林广场");
        type(a, R.id.etDetailAddress, "3号楼 101");
        a.findViewById(R.id.tvRight).performClick();
        waitForToast("保存成功");
        assertEquals("120.1620", server.field("shops", "shopId", "s1", "longitude"));
        // A successful save also closes the form.
        assertTrue(a.isFinishing());
        // reopened, the form shows the picked place and the detail; saving again keeps them
        BasicInfoSetActivity again = form(new Intent().putExtra("role", "3"));
        assertEquals("武林广场", ((TextView) again.findViewById(R.id.tvAddress)).getText().toString());
        // The detail was typed with a space but comes back without one: "3号楼 101" is shown as
        // "3号楼101".
        assertEquals("3号楼101", ((TextView) again.findViewById(R.id.etDetailAddress)).getText().toString());
        // The earlier save left an identical toast, which is cleared so that the wait below needs
        // this second save.
        ShadowToast.reset();
        again.findViewById(R.id.tvRight).performClick();
        waitForToast("保存成功");
        assertEquals("武林广场", server.field("shops", "shopId", "s1", "address"));
        assertEquals("3号楼101", server.field("shops", "shopId", "s1", "detailedAddress"));
    }

    @Test
    public void newGroupBuyShopWithItsPhotoGoesOnToTheServicePlans() throws Exception {
        // Registers through the API instead of the screens: a code request, then register with the
        // code read from the stub server, the MD5 of the password and role "2".
        Api.getInstance().service.getCode("13900000007", "1", "").toBlocking().first();
        Api.getInstance().service.register("13900000007", server.smsCode("13900000007"), MD5Util.encrypt("123456"), "2", "")
                .toBlocking().first();
        loginAs("13900000007");
        // Type "1" with role "2" opens the form in first-fill mode for a new group-buy shop, and
        // the shop type label follows from the role.
        BasicInfoSetActivity a = form(new Intent().putExtra("type", "1").putExtra("role", "2"));
        assertEquals("社区团购", ((TextView) a.findViewById(R.id.tvStoreType)).getText().toString());
        type(a, R.id.etStoreName, "楼下团购");
        // The photo: picked in the gallery, then uploaded (token, then the file).
        a.findViewById(R.id.ivPhoto).performClick();
        File img = File.createTempFile("shop", ".png");
        // The temp file holds only the four PNG signature bytes, enough to serve as a picked
        // image.
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setCutPath(img.getPath());
        // The photo picker is not run; the static listener the form registered is called with one
        // item whose cut path is the file, as a finished pick would do.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // Uploading takes two requests, a token and then the file, so the wait lasts until the
        // form's private imageHeadUrl holds a server upload path.
        waitUntil("photo upload", () -> String.valueOf(field(a, "imageHeadUrl")).contains("/files/up/"));
        pickPlace(a, "西湖", "西湖文化广场");
        type(a, R.id.etDetailAddress, "1号门");
        type(a, R.id.etUserName, "王团长");
        type(a, R.id.etPhone, "13900000007");
        a.findViewById(R.id.tvRight).performClick();
        // After a first fill the form moves on to StoreUserNewActivity and passes type "1" there.
        assertEquals("1", waitForStarted(a, StoreUserNewActivity.class).getStringExtra("type"));
        String shopId = server.field("accounts", "mobile", "13900000007", "shopId");
        // The shop created by this form is stored with state "1", unlike the "0" of a shop created
        // at sign-up.
        assertEquals("1", server.field("shops", "shopId", shopId, "state"));
        assertEquals("楼下团购", server.field("shops", "shopId", shopId, "name"));
        assertTrue(server.field("shops", "shopId", shopId, "imagePath").startsWith("/files/up/"));
        // reopened, the form shows the uploaded photo (loaded from the address the server answers) and the place
        BasicInfoSetActivity again = form(new Intent().putExtra("role", "2"));
        ImageView photo = again.findViewById(R.id.ivPhoto);
        // The photo loads asynchronously from the path the server answers, so the wait lasts until
        // the ImageView has a drawable.
        waitUntil("photo shown", () -> photo.getDrawable() != null);
        assertEquals("西湖文化广场", ((TextView) again.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void missingShopNameIsRefusedAndNothingIsSaved() {
        loginAs("13800000001");
        BasicInfoSetActivity a = form(new Intent().putExtra("role", "3"));
        type(a, R.id.etStoreName, "");
        a.findViewById(R.id.tvRight).performClick();
        // The toast is read at once without a wait, because the empty name is refused before any
        // request, and the stored name stays unchanged.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        assertEquals("鲜果小铺", server.field("shops", "shopId", "s1", "name"));
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes an AssertionError, so the test fails instead
            // of erroring on a checked exception.
            throw new AssertionError(e);
        }
    }
}
