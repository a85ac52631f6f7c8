/*
 * Checks the rules of the publish form on its first page and of the fee screen, one message at a
 * time. next presses the bottom button, asserts that the pager stayed on page 0 and returns the
 * toast it raised. As each field is filled in the form's order, the toast moves on to the next
 * missing field. The forms come from PublishActionTest.openForm and fillTop, so the same setup
 * paths are tested here.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.valvalio.R;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.action.activitys.ActionFeeActivity;
import com.valvalio.uis.action.activitys.PublishActionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The publish form's rules: required fields in the form's order, the dates, the fee screen.
 */
public class PublishFormRulesTest extends OrganiserTestBase {

    private static String next(PublishActionActivity form) {
        click(form, R.id.tvBottomSubmit);
        // A refused step leaves the pager at index 0, so every message read through next comes
        // from a refusal.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        return toast();
    }

    @Test
    public void requiredFieldsAreAskedForInTheFormsOrder() throws Exception {
        PublishActionActivity form = PublishActionTest.openForm();
        assertEquals("请选择活动封面图", next(form));
        click(form, R.id.ivActionCover);
        answer(form, new Intent().putExtra("get_photos", new ArrayList<>(Collections.singletonList(photo()))));
        assertEquals("请输入活动标题", next(form));
        type(form, R.id.etActionTitle, "校友年会");
        assertEquals("请输入活动分享描述", next(form));
        type(form, R.id.etActionDesc, "一年一度");
        // The description counter shows its length over the limit: the four characters of "一年一度"
        // give "4/50".
        assertEquals("4/50", text(form, R.id.tvIntroCount));
        assertEquals("请选择活动所属领域", next(form));
        click(form, R.id.rlDomainType);
        answer(form, new Intent().putExtra("industry", new ArrayList<>(Collections.singletonList(
                new Gson().fromJson("{\"id\":\"l1\",\"name\":\"金融\"}", RecommendLabelBean.class)))));
        assertEquals("请选择一个开始时间", next(form));
        pickDate(form.findViewById(R.id.tvChoiceStartTime), 1);
        assertEquals("请选择一个结束时间", next(form));
        pickDate(form.findViewById(R.id.tvChoiceEndTime), 2);
        assertEquals("请输入活动人数规模", next(form));
        // A size of 0 is refused as it is typed, without pressing next. The field is cleared and
        // the toast is read straight away.
        type(form, R.id.etActionUserCount, "0");
        assertEquals("参加活动人数规模不能为0", toast());
        assertEquals("", text(form, R.id.etActionUserCount));
        type(form, R.id.etActionUserCount, "50");
        assertEquals("请选择活动费用", next(form));
        click(form, R.id.tvActionFee);
        ActionFeeActivity fee = follow(ActionFeeActivity.class);
        click(fee, R.id.btnSubmit);
        returnResult(form, fee);
        assertEquals("免费", text(form, R.id.tvActionFee));
        // The publish type is the last rule. Choosing personal publishing lets the next press move
        // to page 1.
        assertEquals("请选择活动发布类型", next(form));
        click(form, R.id.tvPersonalPublish);
        click(form, R.id.tvBottomSubmit);
        assertEquals(1, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void startIsTwoHoursAheadEndAfterStartAndANewStartClearsTheEnd() throws Exception {
        PublishActionActivity form = PublishActionTest.openForm();
        PublishActionTest.fillTop(form);
        // The end date cannot be picked before a start, and the tap only raises a toast.
        click(form, R.id.tvChoiceEndTime);
        assertEquals("请先选择活动开始时间", toast());
        // A start picked with 0 falls inside the two-hour window the toast names, and the start
        // field is left empty.
        pickDate(form.findViewById(R.id.tvChoiceStartTime), 0);
        assertEquals("为保证活动体验，当前时间两小时之内停止创建活动", toast());
        assertEquals("", text(form, R.id.tvChoiceStartTime));
        pickDate(form.findViewById(R.id.tvChoiceStartTime), 1);
        // An end picked with 0 lies before the start picked with 1, so it is refused and cleared.
        pickDate(form.findViewById(R.id.tvChoiceEndTime), 0);
        assertEquals("活动结束时间必须大于活动开始时间", toast());
        assertEquals("", text(form, R.id.tvChoiceEndTime));
        pickDate(form.findViewById(R.id.tvChoiceEndTime), 2);
        assertEquals("请输入活动人数规模", next(form));

        // Picking a new start clears the end even though 2 comes before 3, so the end has to be
        // picked again.
        pickDate(form.findViewById(R.id.tvChoiceStartTime), 3);
        assertEquals("", text(form, R.id.tvChoiceEndTime));
        assertEquals("请选择一个结束时间", next(form));
    }

    @Test
    public void paidFeeNeedsAmountAndTheAccountOfItsKind() throws Exception {
        PublishActionActivity form = PublishActionTest.openForm();
        click(form, R.id.tvActionFee);
        ActionFeeActivity fee = follow(ActionFeeActivity.class);
        // Paid fees are checked in order: amount present, amount not 0, then an Alipay account.
        // Switching to a bank account asks for name, branch and number in that order.
        click(fee, R.id.rbPayType);
        click(fee, R.id.btnSubmit);
        assertEquals("请输入费用金额", toast());
        type(fee, R.id.etPayFeeCount, "0");
        // Like the size field, an amount of 0 is refused as it is typed.
        assertEquals("支付金额不正确", toast());
        type(fee, R.id.etPayFeeCount, "80");
        click(fee, R.id.btnSubmit);
        assertEquals("请输入支付宝账号", toast());

        click(fee, R.id.rbBankAccount);
        click(fee, R.id.btnSubmit);
        assertEquals("请输入开户人姓名", toast());
        type(fee, R.id.etAccountName, "张三");
        click(fee, R.id.btnSubmit);
        assertEquals("请输入开户支行名称", toast());
        type(fee, R.id.etAccountBank, "某银行北京分行");
        click(fee, R.id.btnSubmit);
        assertEquals("请输入银行账号", toast());
        type(fee, R.id.etBankAccount, "6222000011112222");
        click(fee, R.id.btnSubmit);
        // The bank path needs no Alipay account: with the three bank fields filled, the submit
        // goes through and the form shows "80元/人".
        returnResult(form, fee);
        assertEquals("80元/人", text(form, R.id.tvActionFee));

        click(form, R.id.tvActionFee); // reopened with the bank account; switching to free clears it
        ActionFeeActivity again = follow(ActionFeeActivity.class);
        assertEquals("6222000011112222", text(again, R.id.etBankAccount));
        click(again, R.id.rbFreeType);
        assertEquals("", text(again, R.id.etBankAccount));
        click(again, R.id.btnSubmit);
        returnResult(form, again);
        assertEquals("免费", text(form, R.id.tvActionFee));
    }
}
