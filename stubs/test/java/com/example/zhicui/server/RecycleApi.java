/*
 * Part of the stand-in for the app's server (see StandInServer): appraisal and consignment,
 * market/v1/consign/*, and the idle item sent to the platform, market/v1/supplyChain/delivered.
 * Rows of the table "appraisals" have the shape of AppraisedAndSalesBean, with user_id the owner.
 * States: ap_status 0 being appraised, 1 appraised, 2 cancelled, 3 rejected; managed_status
 * (consignment) 0 none, 1 appraised and waiting to be sent, 2 sent, 3 taken in by the platform,
 * 4 sent back, 5 being sent back; recovery_status (once taken in) 1 on sale, 2 sold, 3 recall in
 * progress, 4 returned; recall_status 0 none, 1 recall asked for. Only the operator appraises,
 * takes in or sends back an item: StandInServer's recycle hooks.
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RecycleApi {

    static final String TABLE = "appraisals";

    private RecycleApi() {
    }

    static void register(Router r) {
        r.post("market/v1/consign/appraisedPrice", RecycleApi::appraisedPrice);
        r.post("market/v1/consign/appraisedPriceEdit", RecycleApi::appraisedPriceEdit);
        r.get("market/v1/consign/appraisedAndSalesLists", RecycleApi::lists);
        r.get("market/v1/consign/appraisedAndSalesDetail", RecycleApi::detail);
        r.get("market/v1/consign/cancelAppraisedPrice", RecycleApi::cancelAppraisal);
        r.get("market/v1/consign/delValuable", RecycleApi::delete);
        r.post("market/v1/consign/deliverItems", RecycleApi::deliverItems);
        r.get("market/v1/consign/receivingConfirmation", RecycleApi::receivingConfirmation);
        r.post("market/v1/consign/applyAdjustment", RecycleApi::applyAdjustment);
        r.post("market/v1/consign/applyRecall", RecycleApi::applyRecall);
        r.get("market/v1/consign/cancelRecall", RecycleApi::cancelRecall);
        r.post("market/v1/supplyChain/delivered", RecycleApi::delivered);
    }

    /**
     * item[]: {valuable_desc, customer_price, purchase_channel, valuable_imgs}; each becomes an
     * appraisal being appraised. With id (a rejected item sent again) the one item replaces that
     * appraisal's fields and it is appraised again.
     */
    static Object appraisedPrice(Call c, State s) {
        JsonArray items = c.json.has("item") && c.json.get("item").isJsonArray() ? c.json.getAsJsonArray("item") : new JsonArray();
        if (items.size() == 0) {
            throw Router.ApiError.invalid("item", "请添加宝贝");
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (State.str(item, "valuable_desc").trim().isEmpty()) {
                throw Router.ApiError.invalid("item." + i + ".valuable_desc", "请填写第" + (i + 1) + "件宝贝的描述");
            }
            String price = State.str(item, "customer_price").trim();
            if (!price.isEmpty() && !price.matches("\\d+(\\.\\d{1,2})?")) {
                throw Router.ApiError.invalid("item." + i + ".customer_price", "期望价格须为数字");
            }
        }
        int id = c.intParam("id", 0);
        if (id != 0) {
            JsonObject row = own(c, s, id);
            if (State.id(row, "ap_status") != 3) {
                throw new Router.ApiError(422, 422, "只有被驳回的估价可以重新提交", null);
            }
            copyItem(items.get(0).getAsJsonObject(), row);
            row.addProperty("ap_status", 0);
            row.addProperty("ap_reject", "");
            row.addProperty("updated_at", State.now());
            return new JsonObject();
        }
        for (JsonElement e : items) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", c.userId());
            copyItem(e.getAsJsonObject(), row);
            for (String k : new String[]{"ap_status", "managed_status", "recovery_status", "recall_status",
                    "adjustment", "addrs_id", "audit", "type"}) {
                row.addProperty(k, 0);
            }
            row.addProperty("is_appraised", 1);
            row.addProperty("type_text", "估价");
            row.add("audit_data", new JsonArray());
            row.add("logistics_details", new JsonArray());
            s.insert(TABLE, row);
            row.addProperty("number", "GJ" + row.get("created_at").getAsString().replaceAll("\\D", "").substring(0, 8)
                    + String.format("%04d", State.id(row)));
        }
        return new JsonObject();
    }

    private static void copyItem(JsonObject item, JsonObject row) {
        row.addProperty("valuable_desc", State.str(item, "valuable_desc").trim());
        row.addProperty("customer_price", State.str(item, "customer_price").trim());
        row.addProperty("purchase_channel", State.str(item, "purchase_channel").trim());
        row.add("valuable_imgs", item.has("valuable_imgs") && item.get("valuable_imgs").isJsonObject()
                ? item.getAsJsonObject("valuable_imgs") : new JsonObject());
    }

    /** id, valuable_desc, customer_price, purchase_channel: edits an appraisal still being appraised. */
    static Object appraisedPriceEdit(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        if (State.id(row, "ap_status") != 0) {
            throw new Router.ApiError(422, 422, "估价已完成，不能修改", null);
        }
        for (String k : new String[]{"valuable_desc", "customer_price", "purchase_channel"}) {
            if (c.param(k) != null) {
                row.addProperty(k, c.param(k).trim());
            }
        }
        return new JsonObject();
    }

    /**
     * Paged AppraisedAndSalesBean of the user ({lists: page}, NetworkResultListBean), newest first, filtered by each of is_appraised,
     * ap_status, managed_status, recovery_status and type that is not empty; managed_status 2 (the
     * consign-sale 已寄出 page) holds the items being sent back (5) too, whose row confirms receipt.
     * The consign-sale list (filtered by managed_status) is read as AppraisedAndSalesBean2, whose
     * logistics_details is one waybill: there it carries the latest one; elsewhere the list of them.
     */
    static Object lists(Call c, State s) {
        String[] filters = {"is_appraised", "ap_status", "managed_status", "recovery_status", "type"};
        boolean oneWaybill = !c.param("managed_status", "").isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.table(TABLE)) {
            boolean match = State.id(row, "user_id") == c.userId();
            for (String f : filters) {
                String want = c.param(f, "");
                match &= want.isEmpty() || want.equals(State.str(row, f))
                        || f.equals("managed_status") && want.equals("2") && State.id(row, f) == 5;
            }
            if (match) {
                rows.add(oneWaybill ? withLatestWaybill(s, row) : view(s, row));
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -State.id(o)));
        JsonObject out = new JsonObject();
        out.add("lists", c.page(rows, 10));
        return out;
    }

    static Object detail(Call c, State s) {
        return view(s, own(c, s, c.intParam("id", 0)));
    }

    /** Only an appraisal still being appraised can be cancelled. */
    static Object cancelAppraisal(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        if (State.id(row, "ap_status") != 0) {
            throw new Router.ApiError(422, 422, "估价已完成，不能取消", null);
        }
        row.addProperty("ap_status", 2);
        row.addProperty("updated_at", State.now());
        return new JsonObject();
    }

    /** Only a cancelled or rejected appraisal can be deleted. */
    static Object delete(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        int ap = State.id(row, "ap_status");
        if (ap != 2 && ap != 3) {
            throw new Router.ApiError(422, 422, "该估价不能删除", null);
        }
        s.table(TABLE).remove(row);
        return new JsonObject();
    }

    /**
     * addrs_id (the user's address the item goes back to if need be), express_code,
     * express_number, deliver_ids: the appraised items waiting to be sent go out in one parcel.
     */
    static Object deliverItems(Call c, State s) {
        JsonObject addr = s.row("addresses", c.intParam("addrs_id", 0));
        if (addr == null || State.id(addr, "user_id") != c.userId()) {
            throw Router.ApiError.invalid("addrs_id", "请选择回退地址");
        }
        String code = c.required("express_code", "请选择快递");
        String number = c.required("express_number", "请输入快递单号");
        List<String> ids = c.params("deliver_ids");
        if (ids.isEmpty()) {
            throw Router.ApiError.invalid("deliver_ids", "请选择寄出商品");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject row = own(c, s, (int) Double.parseDouble(id));
            if (State.id(row, "managed_status") != 1) {
                throw Router.ApiError.invalid("deliver_ids", "编号" + State.str(row, "number") + "不在待寄出状态");
            }
            rows.add(row);
        }
        for (JsonObject row : rows) {
            JsonObject waybill = new JsonObject();
            waybill.addProperty("source", 1);
            waybill.addProperty("source_text", code);
            waybill.addProperty("express_number", number);
            waybill.addProperty("created_at", State.now());
            row.getAsJsonArray("logistics_details").add(waybill);
            row.addProperty("addrs_id", State.id(addr));
            row.add("user_addr", addr.deepCopy());
            row.addProperty("managed_status", 2);
            row.addProperty("updated_at", State.now());
        }
        return new JsonObject();
    }

    /** The user got back an item the platform sends back (managed 5) or a recalled one (recovery 3). */
    static Object receivingConfirmation(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        if (State.id(row, "managed_status") == 5) {
            row.addProperty("managed_status", 4);
        } else if (State.id(row, "recovery_status") == 3) {
            row.addProperty("recovery_status", 4);
        } else {
            throw new Router.ApiError(422, 422, "该物品没有寄回给您", null);
        }
        row.addProperty("updated_at", State.now());
        return new JsonObject();
    }

    /** id, act_type "2", change_price, remark: asks for a new price of an item on sale. */
    static Object applyAdjustment(Call c, State s) {
        JsonObject row = onSale(c, s);
        String price = c.required("change_price", "请输入调整后的价格");
        if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
            throw Router.ApiError.invalid("change_price", "价格须为大于0的数字");
        }
        if (State.id(row, "adjustment") == 1) {
            throw new Router.ApiError(422, 422, "调价申请处理中", null);
        }
        row.addProperty("adjustment", 1);
        audit(row, 2, c.param("remark", "")).addProperty("change_price", Double.parseDouble(price));
        return new JsonObject();
    }

    /** id, act_type "1", addrs_id, remark: asks for an item on sale back. */
    static Object applyRecall(Call c, State s) {
        JsonObject row = onSale(c, s);
        String remark = c.required("remark", "请填写召回原因");
        if (State.id(row, "recall_status") == 1) {
            throw new Router.ApiError(422, 422, "召回申请处理中", null);
        }
        row.addProperty("recall_status", 1);
        audit(row, 1, remark).addProperty("addrs_id", State.id(row, "addrs_id"));
        return new JsonObject();
    }

    /** Withdraws the recall the user asked for (BaseNullBean). */
    static Object cancelRecall(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        if (State.id(row, "recall_status") != 1) {
            throw new Router.ApiError(422, 422, "没有进行中的召回申请", null);
        }
        row.addProperty("recall_status", 0);
        for (JsonElement e : row.getAsJsonArray("audit_data")) {
            JsonObject a = e.getAsJsonObject();
            if (State.id(a, "type") == 1 && State.id(a, "status") == 0) {
                a.addProperty("status", 2);
            }
        }
        return new JsonObject();
    }

    /**
     * voucher (the uploaded photo of the goods), num, express_name, express_code, express_number:
     * the idle goods the user sends to the platform; kept in the table "idle_deliveries".
     */
    static Object delivered(Call c, State s) {
        String voucher = c.required("voucher", "请上传图片");
        int num = c.intParam("num", 0);
        if (num < 1 || num > 999) {
            throw Router.ApiError.invalid("num", "数量须在1到999之间");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.userId());
        row.addProperty("voucher", voucher);
        row.addProperty("num", num);
        row.addProperty("express_name", c.param("express_name", ""));
        row.addProperty("express_code", c.required("express_code", "请选择快递"));
        row.addProperty("express_number", c.required("express_number", "请输入快递单号"));
        s.insert("idle_deliveries", row);
        return new JsonObject();
    }

    // ---- helpers ----

    /** The user's appraisal with this id, or 404. */
    private static JsonObject own(Call c, State s, int id) {
        JsonObject row = s.row(TABLE, id);
        if (row == null || State.id(row, "user_id") != c.userId()) {
            throw Router.ApiError.notFound("物品不存在");
        }
        return row;
    }

    private static JsonObject onSale(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        if (State.id(row, "recovery_status") != 1) {
            throw new Router.ApiError(422, 422, "物品不在出售中", null);
        }
        return row;
    }

    private static JsonObject audit(JsonObject row, int type, String remark) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("status", 0);
        a.addProperty("remark", remark);
        a.addProperty("created_at", State.now());
        a.addProperty("updated_at", State.now());
        a.addProperty("type_text", type == 1 ? "召回" : "调价");
        row.getAsJsonArray("audit_data").add(a);
        return a;
    }

    /** The row as AppraisedAndSalesBean: with the owner as user. */
    private static JsonObject view(State s, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject owner = s.users.get(State.id(row, "user_id"));
        if (owner != null) {
            out.add("user", s.userJson(owner));
        }
        return out;
    }

    private static JsonObject withLatestWaybill(State s, JsonObject row) {
        JsonObject out = view(s, row);
        JsonArray waybills = row.getAsJsonArray("logistics_details");
        out.remove("logistics_details");
        if (waybills.size() > 0) {
            out.add("logistics_details", waybills.get(waybills.size() - 1));
        }
        return out;
    }

    // ---- the operator (StandInServer's recycle hooks) ----

    /** Appraises an item: its price, the depreciation reference price and the explanation. */
    static void appraise(State s, int id, String price, String termPrice, String desc) {
        JsonObject row = s.row(TABLE, id);
        if (row == null || State.id(row, "ap_status") != 0) {
            throw new IllegalStateException("no appraisal " + id + " being appraised");
        }
        row.addProperty("ap_status", 1);
        row.addProperty("managed_status", 1);
        row.addProperty("appraised_price", price);
        row.addProperty("term_price", termPrice);
        row.addProperty("appraisal_desc", desc);
        row.addProperty("updated_at", State.now());
    }

    /** Takes in a sent item and puts it on sale (accept) or sends it back with the reason. */
    static void receive(State s, int id, boolean accept, String reason) {
        JsonObject row = s.row(TABLE, id);
        if (row == null || State.id(row, "managed_status") != 2) {
            throw new IllegalStateException("no appraisal " + id + " on its way");
        }
        row.getAsJsonArray("logistics_details").get(0).getAsJsonObject().addProperty("arrive_time", State.now());
        row.addProperty("managed_status", accept ? 3 : 5);
        row.addProperty("recovery_status", accept ? 1 : 0);
        row.addProperty("recall_reject", accept ? "" : reason);
        row.addProperty("updated_at", State.now());
    }

    /** The appraisal with this id as the state holds it (a copy), or null. */
    static JsonObject row(State s, int id) {
        JsonObject row = s.row(TABLE, id);
        return row == null ? null : row.deepCopy();
    }

    /** The user's rows of a table (copies). */
    static List<JsonObject> rowsOf(State s, String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table(table)) {
            if (user != null && State.id(r, "user_id") == State.id(user)) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }
}
