/*
 * Drives the user's own card from the me tab through each of its edit screens and back. Every test
 * starts with openOwnCard, clicks one edit button on the card, fills the editor, and checks the
 * fields the fake server received. It then hands the editor's result back to the card with
 * returnResult and checks the card shows the new values. Canned replies are registered before the
 * click that leads to their request, so the order of reply, click and wait matters. The main
 * activity is kept in a field so the profile test can also check the me tab header.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.uis.user.activity.CompanyContactWayActivity;
import com.valvalio.uis.user.activity.CompanyContentActivity;
import com.valvalio.uis.user.activity.CompanyProductActivity;
import com.yalantis.ucrop.UCropActivity;
import com.valvalio.uis.user.activity.ConnectionActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.FansActivity;
import com.valvalio.uis.user.activity.UserInformationActivity;

import org.junit.Test;

/**
 * The user's own business card, opened from the me tab's grid, and its edit screens.
 */
public class BusinessCardTest extends MeTestBase {

    /**
     * Card answer whose userId u1 matches the profile built by user(), so the card opened from the
     * me tab belongs to the logged-in user. fansCount 3 is the value the banner test reads back
     * from tvFunCount.
     */
    static final String OWN_CARD = ok("{\"userId\":\"u1\",\"realName\":\"张三\",\"isMyself\":\"1\","
            + "\"fansCount\":\"3\",\"leavingCount\":\"4\",\"contactsCount\":\"5\",\"school\":\"清华大学\","
            + "\"sessional\":\"2015\",\"mobile\":\"13800000000\",\"mobileShowFlag\":\"1\",\"userImpressionCount\":0}");

    /**
     * Set by openOwnCard and read only by the profile test, which checks that an edit made from
     * the card also reaches the me tab header.
     */
    private MainActivity main;

    /**
     * Opens the me tab, then the card from its grid, and returns the card once its name has
     * loaded. The card reply must be registered first, because the request goes out when the card
     * opens.
     */
    private EmbaCardActivity openOwnCard() throws Exception {
        server.reply("getBusinessCard", OWN_CARD);
        main = openMeTab(user(""));
        // Waits until the header holds the name from the getUserInfo reply, so the profile has
        // loaded before the grid entry is tapped.
        waitFor(() -> "张三".equals(text(main, R.id.tvUserName)));
        tap(main, "我的名片");
        EmbaCardActivity card = follow(EmbaCardActivity.class);
        waitFor(() -> "张三".equals(text(card, R.id.tvRealName)));
        // The card is requested for u1, the userId in the profile reply, so the card asks for the
        // logged-in user's own card.
        assertEquals("u1", server.last("getBusinessCard").get("userId"));
        return card;
    }

    @Test
    public void companyIntroAndLogoAreEditedAndShownOnTheCard() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyCompanyInfo);
        CompanyContentActivity editor = follow(CompanyContentActivity.class);
        type(editor, R.id.inputContent, "做企业软件的公司");
        // Registered before the photo is picked, because the chosen photo leads to the upload
        // request that this reply answers.
        server.reply("uploadImage", ok("{\"key\":\"logo-key\"}"));
        click(editor, R.id.ivCompanyLogo);
        pickPhoto(editor);
        waitFor(() -> "上传成功".equals(toast()));
        // Save is clicked only once it is enabled, which here comes after the upload toast.
        waitFor(() -> editor.findViewById(R.id.tvSave).isEnabled());
        server.reply("updateCustomerInfo", ok("{\"customerIntroductionImgUrl\":\"http://img.example/logo.png\"}"));
        click(editor, R.id.tvSave);
        waitFor(editor::isFinishing);
        assertEquals("做企业软件的公司", server.last("updateCustomerInfo").get("content"));
        // The logo field carries the key from the uploadImage reply, not the image URL from the
        // updateCustomerInfo reply.
        assertEquals("logo-key", server.last("updateCustomerInfo").get("logo"));
        // The editor has finished with a result. It is delivered to the card by hand, and only
        // after that does the card show the new intro.
        returnResult(card, editor);
        assertEquals("做企业软件的公司", text(card, R.id.tvCompanyDesc));
    }

    @Test
    public void productIsAddedWithCroppedImageAndShownOnTheCard() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyProductInfo);
        CompanyProductActivity editor = follow(CompanyProductActivity.class);
        type(editor, R.id.etProductName, "客户管理系统");
        type(editor, R.id.etProductDesc, "面向中小企业");
        server.reply("uploadImage", ok("{\"key\":\"product-key\"}"));
        click(editor, R.id.ivProductImage);
        pickPhoto(editor);
        // Unlike the logo, the product photo goes through a crop screen. Its result goes back to
        // the editor before the upload toast appears.
        UCropActivity crop = follow(UCropActivity.class);
        tap(crop, "完成");
        returnResult(editor, crop);
        waitFor(() -> "图片上传成功".equals(toast()));
        server.reply("updateCustomerProducts", ok("{\"product\":[{\"productId\":\"p1\",\"productName\":\"客户管理系统\","
                + "\"productDesc\":\"面向中小企业\",\"productUrl\":\"http://img.example/p1.png\"}]}"));
        tap(editor, "保存");
        waitFor(editor::isFinishing);
        String products = server.last("updateCustomerProducts").get("products");
        // products is sent as one JSON string. Its productUrl is the upload key, not the URL from
        // the server's reply. The string is also the failure message, so a mismatch shows what was
        // sent.
        assertTrue(products, products.contains("\"productUrl\":\"product-key\"") && products.contains("客户管理系统"));
        returnResult(card, editor);
        waitFor(() -> findText(card, "客户管理系统") != null);
    }

    @Test
    public void contactWayIsEditedAndShownOnTheCard() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyContactInfo);
        CompanyContactWayActivity editor = follow(CompanyContactWayActivity.class);
        type(editor, R.id.dtContractMobile, "010-12345678");
        type(editor, R.id.dtContractAddress, "北京市海淀区");
        type(editor, R.id.dtContractEmail, "info@example.com");
        type(editor, R.id.editWebSite, "www.example.com");
        // Success is signalled only by code "1" with null data. The address and website on the
        // card must therefore come from the editor's result, not from this reply.
        server.reply("updateCustomerContactWay", "{\"code\":\"1\",\"msg\":\"修改成功\",\"data\":null}");
        click(editor, R.id.tvConfirm);
        waitFor(editor::isFinishing);
        assertEquals("info@example.com", server.last("updateCustomerContactWay").get("email"));
        returnResult(card, editor);
        assertEquals("北京市海淀区", text(card, R.id.tvAddressContent));
        assertEquals("www.example.com", text(card, R.id.tvWebsiteContent));
    }

    /**
     * Each refusal is checked straight after its click, without waitFor, so validation runs before
     * any request and leaves the update count at zero.
     */
    @Test
    public void contactFormRefusesInvalidEmailAndEmptyWebAddress() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyContactInfo);
        CompanyContactWayActivity editor = follow(CompanyContactWayActivity.class);
        type(editor, R.id.dtContractMobile, "010-12345678");
        type(editor, R.id.dtContractAddress, "北京市海淀区");
        // An address with no dot after the @ is refused first. The website field is left empty so
        // it fails the next check once the email is valid.
        type(editor, R.id.dtContractEmail, "info@example");
        click(editor, R.id.tvConfirm);
        assertEquals("输入的邮箱格式不正确", toast());
        type(editor, R.id.dtContractEmail, "info@example.com");
        click(editor, R.id.tvConfirm);
        assertEquals("请输入公司网址", toast());
        assertEquals(0, server.count("updateCustomerContactWay"));
    }

    @Test
    public void industryLabelsArePickedSavedAndShownOnTheCard() throws Exception {
        EmbaCardActivity card = openOwnCard();
        // Registered before the click so the industry screen loads both labels it will tap.
        server.reply("getExpertIndustrys", ok("[{\"id\":\"1\",\"name\":\"金融\"},{\"id\":\"2\",\"name\":\"教育\"}]"));
        click(card, R.id.tvModifyDomainInfo);
        ProfessorIndustryActivity industries = follow(ProfessorIndustryActivity.class);
        tap(industries, "金融");
        tap(industries, "教育");
        click(industries, R.id.tvSubmit);
        waitFor(industries::isFinishing);
        // The saved label value contains the first pick, and the second pick shows on the card
        // after the result returns.
        assertTrue(server.last("setUserLabel").get("label").contains("金融"));
        returnResult(card, industries);
        assertTrue(findText(card, "教育") != null);
    }

    @Test
    public void profileEditedFromTheCardReachesCardAndMeTab() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvUserInfoEdit);
        UserInformationActivity profile = follow(UserInformationActivity.class);
        // The company field is prefilled from customerName in the user() reply.
        waitFor(() -> "某公司".equals(text(profile, R.id.dtUserCompany)));
        type(profile, R.id.dtUserCompany, "新公司");
        // Replaces the profile answer before saving, so any later profile load returns the new
        // company. The me tab assertion below depends on that load.
        server.reply("getUserInfo", user(",\"customerName\":\"新公司\""));
        tap(profile, "保存");
        waitFor(profile::isFinishing);
        assertEquals("新公司", server.last("updateUserInfo").get("customerName"));
        // Unchanged fields such as school are sent along with the edited company, using the values
        // from the loaded profile.
        assertEquals("清华大学", server.last("updateUserInfo").get("school"));
        // The card joins company and position with " | ", while the me tab below joins them with a
        // space.
        waitFor(() -> "新公司 | 经理".equals(text(card, R.id.tvUserCompanyName)));
        waitFor(() -> "新公司 经理".equals(text(main, R.id.tvUserCompany)));
    }

    @Test
    public void bannerOpensFansToFollowBackAndConnectionsWithRetry() throws Exception {
        EmbaCardActivity card = openOwnCard();
        assertEquals("3", text(card, R.id.tvFunCount));
        server.reply("getUserFans", ok("[{\"userId\":\"u2\",\"realName\":\"李四\",\"mutualFlag\":\"3\"}]"));
        click(card, R.id.llFans);
        FansActivity fans = follow(FansActivity.class);
        View fan = row(fans, "李四");
        // mutualFlag "1" in this reply is what turns the fan's follow button into the
        // mutual-follow text.
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        click(fan.findViewById(R.id.tvFollow));
        waitFor(() -> "互相关注".equals(((TextView) fan.findViewById(R.id.tvFollow)).getText().toString()));

        // Code "0" marks a failed load, and its msg is the server's text. The connections screen
        // must then offer its reload entry.
        server.reply("getUserConnections", "{\"code\":\"0\",\"msg\":\"服务繁忙\",\"data\":null}");
        click(card, R.id.llConnection);
        ConnectionActivity connections = follow(ConnectionActivity.class);
        waitFor(() -> findText(connections, "点击重新加载") != null); // a failure offers a retry
        // The second reply is registered before the reload tap, so the retry receives a list
        // instead of the failure.
        server.reply("getUserConnections", ok("[{\"userId\":\"u3\",\"realName\":\"王五\",\"mutualFlag\":\"2\"}]"));
        tap(connections, "点击重新加载");
        // A connection with mutualFlag "2" shows the already-following text on its button.
        assertEquals("已关注", ((TextView) row(connections, "王五").findViewById(R.id.tvFollow)).getText().toString());
    }
}
