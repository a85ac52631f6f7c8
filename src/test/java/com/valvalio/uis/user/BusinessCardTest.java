package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.uis.user.activity.CompanyContactWayActivity;
import com.valvalio.uis.user.activity.CompanyContentActivity;
import com.valvalio.uis.user.activity.CompanyProductActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;

import org.junit.Test;

/**
 * The user's own business card, opened from the me tab's grid, and its edit screens.
 */
public class BusinessCardTest extends MeTestBase {

    static final String OWN_CARD = ok("{\"userId\":\"u1\",\"realName\":\"张三\",\"isMyself\":\"1\","
            + "\"fansCount\":\"3\",\"leavingCount\":\"4\",\"contactsCount\":\"5\",\"school\":\"清华大学\","
            + "\"sessional\":\"2015\",\"mobile\":\"13800000000\",\"mobileShowFlag\":\"1\",\"userImpressionCount\":0}");

    private EmbaCardActivity openOwnCard() throws Exception {
        server.reply("getBusinessCard", OWN_CARD);
        MainActivity main = openMeTab(user(""));
        waitFor(() -> "张三".equals(text(main, R.id.tvUserName)));
        tap(main, "我的名片");
        EmbaCardActivity card = follow(EmbaCardActivity.class);
        waitFor(() -> "张三".equals(text(card, R.id.tvRealName)));
        assertEquals("u1", server.last("getBusinessCard").get("userId"));
        return card;
    }

    @Test
    public void companyIntroAndLogoAreEditedAndShownOnTheCard() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyCompanyInfo);
        CompanyContentActivity editor = follow(CompanyContentActivity.class);
        type(editor, R.id.inputContent, "做企业软件的公司");
        server.reply("uploadImage", ok("{\"key\":\"logo-key\"}"));
        click(editor, R.id.ivCompanyLogo);
        pickPhoto(editor);
        waitFor(() -> "上传成功".equals(toast()));
        waitFor(() -> editor.findViewById(R.id.tvSave).isEnabled());
        server.reply("updateCustomerInfo", ok("{\"customerIntroductionImgUrl\":\"http://img.example/logo.png\"}"));
        click(editor, R.id.tvSave);
        waitFor(editor::isFinishing);
        assertEquals("做企业软件的公司", server.last("updateCustomerInfo").get("content"));
        assertEquals("logo-key", server.last("updateCustomerInfo").get("logo"));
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
        // the crop screen (a device screen here) answers with the cropped file at the requested Uri
        UCropActivity crop = follow(UCropActivity.class);
        android.net.Uri output = UCrop.getOutput(crop.getIntent());
        java.nio.file.Files.write(new java.io.File(output.getPath()).toPath(), new byte[]{1, 2, 3});
        crop.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        crop.finish();
        returnResult(editor, crop);
        waitFor(() -> "图片上传成功".equals(toast()));
        server.reply("updateCustomerProducts", ok("{\"product\":[{\"productId\":\"p1\",\"productName\":\"客户管理系统\","
                + "\"productDesc\":\"面向中小企业\",\"productUrl\":\"http://img.example/p1.png\"}]}"));
        tap(editor, "保存");
        waitFor(editor::isFinishing);
        String products = server.last("updateCustomerProducts").get("products");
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
        server.reply("updateCustomerContactWay", "{\"code\":\"1\",\"msg\":\"修改成功\",\"data\":null}");
        click(editor, R.id.tvConfirm);
        waitFor(editor::isFinishing);
        assertEquals("info@example.com", server.last("updateCustomerContactWay").get("email"));
        returnResult(card, editor);
        assertEquals("北京市海淀区", text(card, R.id.tvAddressContent));
        assertEquals("www.example.com", text(card, R.id.tvWebsiteContent));
    }

    @Test
    public void contactFormRefusesInvalidEmailAndEmptyWebAddress() throws Exception {
        EmbaCardActivity card = openOwnCard();
        click(card, R.id.tvModifyContactInfo);
        CompanyContactWayActivity editor = follow(CompanyContactWayActivity.class);
        type(editor, R.id.dtContractMobile, "010-12345678");
        type(editor, R.id.dtContractAddress, "北京市海淀区");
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
        server.reply("getExpertIndustrys", ok("[{\"id\":\"1\",\"name\":\"金融\"},{\"id\":\"2\",\"name\":\"教育\"}]"));
        click(card, R.id.tvModifyDomainInfo);
        ProfessorIndustryActivity industries = follow(ProfessorIndustryActivity.class);
        tap(industries, "金融");
        tap(industries, "教育");
        click(industries, R.id.tvSubmit);
        waitFor(industries::isFinishing);
        assertTrue(server.last("setUserLabel").get("label").contains("金融"));
        returnResult(card, industries);
        assertTrue(findText(card, "教育") != null);
    }
}
