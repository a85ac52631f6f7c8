/*
 * Exercises invoice titles against queued getUserInvoiceList replies, which are served one per
 * load. A reply sequence therefore describes the list before and after each save or delete. The
 * add test checks that a missing field blocks saving and that the saved title arrives as a single
 * JSON invoice parameter. The edit test renames a title, shares it and deletes it until the empty
 * view shows.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.InvoiceActivity;
import com.valvalio.uis.user.activity.InvoiceEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Invoice titles from the me tab ("发票抬头"): list, add (every field required), edit, delete, share.
 */
public class InvoiceTest extends ServicesTestBase {

    /**
     * Builds a list reply whose items are numbered in order: two names give ids i1 and i2, tax
     * numbers ending in 1 and 2, and share URLs ending in i1 and i2. No names give an empty
     * userInvoice array.
     */
    private static String list(String... names) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Items are separated by a comma only after the first one, which keeps the array valid
            // JSON.
            items.append(i == 0 ? "" : ",").append("{\"id\":\"i").append(i + 1).append("\",\"customerName\":\"").append(names[i])
                    .append("\",\"taxNumber\":\"91110000TX").append(i + 1).append("\",\"address\":\"北京\",\"mobile\":\"010-1\","
                            + "\"depositBank\":\"工商银行\",\"bankAccount\":\"6222\",\"defaultFlag\":1,"
                            + "\"h5ShareUrl\":\"http://invoice.example/i").append(i + 1).append("\"}");
        }
        return ok("{\"userInvoice\":[" + items + "]}");
    }

    /**
     * The first list reply must name the first title, because opening waits for that row before
     * returning.
     */
    private static InvoiceActivity openInvoices(String replies) throws Exception {
        server.reply("getUserInvoiceList", replies);
        MainActivity main = openMeTab(user(""));
        tap(main, "发票抬头");
        InvoiceActivity invoices = follow(InvoiceActivity.class);
        row(invoices, "甲公司");
        return invoices;
    }

    @Test
    public void titleIsAddedOnlyWithEveryFieldAndTheListReloads() throws Exception {
        server.reply("setUserInvoice", "{\"code\":\"1\",\"msg\":\"保存成功\",\"data\":null}");
        // Two list replies: one title before saving and two titles after the reload.
        InvoiceActivity invoices = openInvoices("[" + list("甲公司") + "," + list("甲公司", "乙公司") + "]");
        click(invoices, R.id.rlAppendInvoiceTitle);
        InvoiceEditActivity edit = follow(InvoiceEditActivity.class);
        type(edit, R.id.tvCompanyName, "乙公司");
        type(edit, R.id.tvInvitationCode, "91110000TX2");
        type(edit, R.id.tvCompanyMobile, "010-2");
        type(edit, R.id.tvOpenBank, "建设银行");
        type(edit, R.id.tvBankCode, "6227");
        // Every field except the address is filled, so saving is refused with the address prompt
        // and sends nothing.
        click(edit, R.id.tvInvoiceSaveBtn);
        assertEquals("请输入您的公司地址", toast());
        assertEquals(0, server.count("setUserInvoice"));

        type(edit, R.id.tvCompanyAddress, "上海");
        click(edit, R.id.tvInvoiceSaveBtn);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        // The title goes out as one JSON object in the invoice parameter.
        JSONObject sent = JSON.parseObject(server.last("setUserInvoice").get("invoice"));
        assertEquals("乙公司", sent.getString("customerName"));
        assertEquals("上海", sent.getString("address"));
        assertEquals("6227", sent.getString("bankAccount"));
        RecyclerView cards = invoices.findViewById(R.id.rvInvoiceList);
        waitFor(() -> cards.getAdapter().getItemCount() == 2); // the second card lies beside the first
    }

    @Test
    public void titleIsEditedDeletedAndShared() throws Exception {
        server.reply("setUserInvoice", "{\"code\":\"1\",\"msg\":\"保存成功\",\"data\":null}");
        server.reply("deleteUserInvoice", "{\"code\":\"1\",\"msg\":\"删除成功\",\"data\":null}");
        // Three replies: the original title, the renamed title after saving, and an empty list
        // after deleting.
        InvoiceActivity invoices = openInvoices("[" + list("甲公司") + "," + list("丙公司") + "," + list() + "]");
        View card = row(invoices, "甲公司");

        click(card.findViewById(R.id.llInvoiceEdit));
        InvoiceEditActivity edit = follow(InvoiceEditActivity.class);
        // The edit screen opens with its edit heading and the card's fields already filled.
        assertNotNull(findText(edit.getWindow().getDecorView(), "修改发票抬头"));
        assertEquals("91110000TX1", text(edit, R.id.tvInvitationCode));
        type(edit, R.id.tvCompanyName, "丙公司");
        click(edit, R.id.tvInvoiceSaveBtn);
        waitFor(edit::isFinishing);
        JSONObject sent = JSON.parseObject(server.last("setUserInvoice").get("invoice"));
        // The save carries the card's id i1 along with the new name.
        assertEquals("i1", sent.getString("id"));
        assertEquals("丙公司", sent.getString("customerName"));
        // The card is looked up again because the list reloaded after saving.
        card = row(invoices, "丙公司");

        click(card.findViewById(R.id.llInvoiceShare));
        // The share is read from the first log entry tagged ShareAction, which must hold the
        // card's share URL, the title and a description naming the company.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("UMWeb{http://invoice.example/i1, 发票抬头, （丙公司）的开票信息"));

        click(card.findViewById(R.id.llInvoiceDelete));
        // Deleting the only title reloads an empty list, which shows the empty view.
        waitFor(() -> invoices.findViewById(R.id.llInvoiceEmpty).isShown());
        assertEquals("i1", server.last("deleteUserInvoice").get("id"));
        assertEquals("删除成功", toast());
    }
}
