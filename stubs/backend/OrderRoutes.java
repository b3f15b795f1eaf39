/*
 * Keeps orders as JsonObjects in backend.trade.orders: award builds one from an offer, and fill
 * adds its number, terms, split amounts and empty record arrays the first time it is touched (an
 * order that already has "no" is left as it is). Each route finds its order through order(), which
 * matches only when the caller is the buyer or the supplier, and checks the "state" string (and,
 * in production, "production_state") before changing it. A transfer recorded by search/pay/info is
 * later bound by pay(), which credits the supplier's escrow through MoneyRoutes.credit and moves
 * the order on. Transfers, plans and issues take their ids from the per-backend Orders counter,
 * which register sets up.
 */
package backend;

import static backend.BrowseRoutes.array;
import static backend.BrowseRoutes.object;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order endpoints (finish/…): an order is awarded from an offer ({@link #award}) and then runs
 * through its states, kept on the order JsonObject in backend.trade.orders under the names the
 * order screens read: "0" contract negotiation (an agreed proposal settles the terms and the
 * contract), "1" advance due, "2" production (production_state "-1" plan, "0" plan approved, "1"
 * producing, "2" produced), "3" balance due, "4" shipping (logistics_state pending, delivered),
 * "5" received, with the 10% quality deposit frozen for 90 days. Payments are bank transfers that
 * the platform confirms: search/pay/info records the paying account the buyer names and answers
 * with the transfer of the amount due; nothing reaches a bank.
 */
public class OrderRoutes {

    /** Days the quality deposit stays frozen after receipt. */
    static final int QUALITY_DAYS = 90;

    /** Per-stand-in state that is not on the orders: their ids. */
    static class Orders {
        int lastId;
    }

    private static final Map<Backend, Orders> STATES = new HashMap<>();

    /**
     * The order that the buyer's award of this offer makes, added to backend.trade.orders: the
     * offer's price and cycle ("day"), the inquiry's payment ratio, in contract negotiation.
     */
    public static synchronized JsonObject award(Backend backend, JsonObject offer, int buyerId) {
        JsonObject order = new JsonObject();
        order.addProperty("id", backend.trade.nextId());
        order.add("inquiry_id", offer.get("inquiry_id"));
        order.add("offer_id", offer.get("id"));
        order.addProperty("buyer_id", buyerId);
        order.add("supplier_id", offer.get("user_id"));
        order.addProperty("state", "0");
        JsonObject quote = offer.has("sheaves") && offer.get("sheaves").isJsonObject() ? offer.getAsJsonObject("sheaves") : offer;
        order.add("price", quote.get("price"));
        order.add("day", quote.get("day"));
        backend.trade.orders.add(fill(backend, order));
        return order;
    }

    /** The counters of the me tab: a user's orders, offers, own inquiries and completed orders. */
    static void count(Backend backend, Store.User user, JsonObject body) {
        int orders = 0;
        int done = 0;
        for (JsonObject order : backend.trade.orders) {
            if (party(order, user)) {
                orders++;
                done += "5".equals(order.get("state").getAsString()) ? 1 : 0;
            }
        }
        int offers = 0;
        for (JsonObject offer : backend.trade.offers) {
            offers += offer.get("user_id").getAsInt() == user.id ? 1 : 0;
        }
        int inquiries = 0;
        for (JsonElement inquiry : backend.data.getAsJsonArray("inquiries")) {
            JsonElement owner = inquiry.getAsJsonObject().get("user_id");
            inquiries += owner != null && owner.getAsInt() == user.id ? 1 : 0;
        }
        body.addProperty("order", orders);
        body.addProperty("quotationquantity", offers);
        body.addProperty("inquiry", inquiries);
        body.addProperty("inquiryFinish", done);
    }

    static void register(Backend backend) {
        Orders state = new Orders();
        synchronized (OrderRoutes.class) {
            STATES.put(backend, state);
        }

        // The user's orders: sorted by created_at or price, filtered by the states in "screen".
        backend.onAuth("POST", "finish/lnquiry", call -> {
            List<String> screen = List.of(call.get("screen", "[0,1,2,3,4,5]").replaceAll("[\\[\\] ]", "").split(","));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : backend.trade.orders) {
                if (party(fill(backend, order), call.user) && screen.contains(order.get("state").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "no", "price", "day", "state", "created_at"}) {
                        row.add(key, order.get(key));
                    }
                    row.add("inquiry", inquiry(backend, order));
                    rows.add(row);
                }
            }
            Comparator<JsonObject> sort = "price".equals(call.get("type"))
                    ? Comparator.comparing(row -> new BigDecimal(row.get("price").getAsString()))
                    : Comparator.comparing(row -> row.get("created_at").getAsString() + String.format("%09d", row.get("id").getAsInt()));
            rows.sort("asc".equals(call.get("orderBy")) ? sort : sort.reversed());
            return Reply.of(201, object("data", object("data", BrowseRoutes.page(rows, call.getInt("page", 1)))));
        });

        backend.onAuth("POST", "finish/inquiry/show", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null) {
                return Reply.message(404, "订单不存在");
            }
            JsonObject data = order.deepCopy();
            data.add("demand_user", user(backend, order.get("buyer_id").getAsInt()));
            data.add("supply_user", user(backend, order.get("supplier_id").getAsInt()));
            data.add("inquiry", inquiry(backend, order));
            JsonObject body = object("data", data);
            body.add("consult_type", backend.data.get("consultTypes"));
            body.add("list", order.get("plans"));
            body.addProperty("states", !waiting(order));
            return Reply.of(201, body);
        });

        // A proposal to change a term: 1 production cycle, 2 total price, 3 payment ratio.
        backend.onAuth("POST", "finish/inquiry/consult", call -> {
            JsonObject order = order(backend, call, "id");
            String type = call.get("type", "");
            String value = call.get("value", "");
            if (order == null || !"0".equals(order.get("state").getAsString())) {
                return Reply.message(422, "订单不在协商阶段");
            }
            JsonObject consult = new JsonObject();
            consult.addProperty("id", order.getAsJsonArray("consult").size() + 1);
            consult.addProperty("type", type);
            consult.addProperty("value", value);
            if (type.equals("3")) {
                JsonObject ratio = JsonParser.parseString(call.get("proportion")).getAsJsonObject();
                consult.add("proportion", ratio);
                consult.addProperty("content", "预付款" + ratio.get("advance").getAsString() + "成，尾款" + ratio.get("balance").getAsString() + "成");
            } else if (type.equals("1") || type.equals("2")) {
                consult.addProperty("content", value + (type.equals("1") ? "天" : "元"));
            } else {
                return Reply.message(422, "请选择协商类型");
            }
            for (JsonElement kind : backend.data.getAsJsonArray("consultTypes")) {
                if (kind.getAsJsonObject().get("id").getAsString().equals(type)) {
                    consult.add("consult", kind.getAsJsonObject().get("consult"));
                }
            }
            consult.addProperty("state", "0");
            consult.addProperty("initiator", role(call.user));
            consult.addProperty("created_at", now());
            order.getAsJsonArray("consult").add(consult);
            return Reply.message(201, "提交成功");
        });

        // The other side agrees (1: the term changes and the contract is settled) or refuses (2).
        backend.onAuth("POST", "finish/inquiry/consult/dispose", call -> {
            JsonObject order = order(backend, call, "id");
            JsonObject consult = order == null ? null : find(order.getAsJsonArray("consult"), call.get("consult_id"));
            if (consult == null || !"0".equals(consult.get("state").getAsString())
                    || role(call.user).equals(consult.get("initiator").getAsString())) {
                return Reply.message(422, "该协商无法处理");
            }
            if ("2".equals(call.get("state"))) {
                consult.addProperty("state", "2");
                consult.addProperty("fail_reason", call.get("fail_reason", ""));
                return Reply.message(201, "已拒绝");
            }
            consult.addProperty("state", "1");
            String type = consult.get("type").getAsString();
            if (type.equals("1")) {
                order.addProperty("day", consult.get("value").getAsString());
            } else if (type.equals("2")) {
                order.addProperty("price", consult.get("value").getAsString());
            } else {
                order.addProperty("advance_proportion", consult.getAsJsonObject("proportion").get("advance").getAsInt());
                order.addProperty("balance_proportion", consult.getAsJsonObject("proportion").get("balance").getAsInt());
            }
            order.addProperty("state", "1");
            amounts(order);
            return Reply.message(201, "已同意");
        });

        // The supplier's receiving account for this order, held by the platform.
        backend.onAuth("POST", "finish/inquiry/bank/pay", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null) {
                return Reply.message(404, "订单不存在");
            }
            JsonObject account = new JsonObject();
            account.addProperty("state", "1");
            // The receiving account number is built from a fixed prefix and the order id padded to
            // eight digits (order 12 ends in 00000012), so no bank issued it and it is the same
            // for every call on that order.
            account.addProperty("viracct", String.format("62260000%08d", order.get("id").getAsInt()));
            account.addProperty("account_name", string(user(backend, order.get("supplier_id").getAsInt()), "name"));
            account.addProperty("account_open", backend.data.getAsJsonObject("escrowBank").get("bankOpen").getAsString());
            return Reply.of(201, account);
        });

        // The buyer has transferred the amount due from "account": the transfer is recorded.
        backend.onAuth("POST", "search/pay/info", call -> {
            JsonObject order = order(backend, call, "id");
            String type = call.get("type", "");
            JsonArray found = new JsonArray();
            if (order != null && order.get("state").getAsString().equals(type.equals("advance") ? "1" : "3")) {
                JsonObject transfer = new JsonObject();
                transfer.addProperty("id", ++state.lastId);
                transfer.addProperty("type", type);
                transfer.addProperty("otherAccNo", call.get("account"));
                transfer.add("amt", order.get(type + "_price"));
                transfer.addProperty("created_at", now());
                order.getAsJsonArray("payments").add(transfer);
                found.add(transfer);
            }
            return Reply.of(200, object("data", found));
        });

        backend.onAuth("POST", "finish/inquiry/bind/advance/bank/pay", call -> pay(backend, call, "inquiry_id", "advance"));
        backend.onAuth("POST", "finish/inquiry/bind/balance/bank/pay", call -> pay(backend, call, "inquiryFinish_id", "balance"));

        // The supplier's production plan (a new version), which the buyer then approves or rejects.
        backend.onAuth("POST", "finish/post/plan", call -> {
            JsonObject order = order(backend, call, "inquiryFinish_id");
            if (order == null || !production(order, "-1") || waiting(order)) {
                return Reply.message(422, "当前不可提交生产计划");
            }
            JsonArray plans = order.getAsJsonArray("plans");
            JsonObject plan = new JsonObject();
            plan.addProperty("id", ++state.lastId);
            plan.addProperty("versions", plans.size() + 1);
            plan.addProperty("state", "wait");
            plan.addProperty("created_at", now());
            plan.add("plan", JsonParser.parseString(call.get("list", "[]")));
            plans.add(plan);
            return Reply.message(201, "提交成功");
        });

        backend.onAuth("POST", "finish/inquiry/production/plan/dispose", call -> {
            JsonObject order = order(backend, call, "inquiryFinish_id");
            JsonObject plan = order == null ? null : find(order.getAsJsonArray("plans"), call.get("id"));
            if (plan == null || !"wait".equals(plan.get("state").getAsString())) {
                return Reply.message(422, "没有待审核的生产计划");
            }
            if ("success".equals(call.get("type"))) {
                plan.addProperty("state", "success");
                order.addProperty("production_state", "0");
                return Reply.message(201, "生产计划已同意");
            }
            plan.addProperty("state", "fail");
            plan.addProperty("fail_reason", call.get("fail_reason", ""));
            return Reply.message(202, "驳回成功");
        });

        // The buyer's reminder: one a day (200 sent, 201 already sent today).
        backend.onAuth("POST", "finish/inquiry/urge", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null) {
                return Reply.message(404, "订单不存在");
            }
            String today = now().substring(0, 10);
            if (order.has("urged_at") && order.get("urged_at").getAsString().equals(today)) {
                return Reply.message(201, "您今日已催促");
            }
            order.addProperty("urged_at", today);
            return Reply.message(200, "催促成功");
        });

        // Progress is entered by hand from now on (there is no production system to bind).
        backend.onAuth("POST", "finish/inquiry/production/type", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || !order.get("production_type").isJsonNull()) {
                return Reply.message(202, "当前已绑定生产订单，不可更改");
            }
            order.addProperty("production_type", "manual");
            return Reply.message(201, "成功");
        });

        backend.onAuth("POST", "finish/inquiry/production/add", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || order.get("production_type").isJsonNull() || !(production(order, "0") || production(order, "1"))) {
                return Reply.message(422, "当前不可上传生产进度");
            }
            JsonObject speed = new JsonObject();
            for (String key : new String[]{"technology", "equipment", "operator", "time"}) {
                speed.addProperty(key, call.get(key, ""));
            }
            speed.add("image", JsonParser.parseString(call.get("image", "[]")));
            order.getAsJsonObject("production").getAsJsonArray("speed").add(speed);
            order.addProperty("production_state", "1");
            return Reply.message(201, "上传成功");
        });

        // Production done, with the inspection report ({"name", "url"} of an upload).
        backend.onAuth("POST", "finish/inquiry/finish/production", call -> {
            JsonObject order = order(backend, call, "inquiryFinish_id");
            if (order == null || !production(order, "1")) {
                return Reply.message(422, "当前不可完成生产");
            }
            order.add("finish_production", JsonParser.parseString(call.get("data")));
            order.addProperty("finish_production_time", now());
            order.addProperty("production_state", "2");
            return Reply.message(201, "上传成功");
        });

        backend.onAuth("POST", "finish/inquiry/post/issue", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || !production(order, "2")) {
                return Reply.message(422, "当前不可反馈问题");
            }
            JsonObject issue = new JsonObject();
            issue.addProperty("id", ++state.lastId);
            issue.addProperty("title", call.get("title", ""));
            issue.addProperty("reason", call.get("reason", ""));
            issue.addProperty("state", "0");
            order.getAsJsonArray("issue").add(issue);
            return Reply.message(201, "上传成功");
        });

        backend.onAuth("POST", "finish/inquiry/solve/issue", call -> {
            JsonObject order = order(backend, call, "inquiryFinish_id");
            JsonObject issue = order == null ? null : find(order.getAsJsonArray("issue"), call.get("id"));
            if (issue == null) {
                return Reply.message(404, "问题不存在");
            }
            issue.addProperty("state", "1");
            issue.addProperty("result_content", call.get("result_content", ""));
            issue.add("result_content_images", JsonParser.parseString(call.get("result_content_images", "[]")));
            return Reply.message(201, "上传成功");
        });

        // The buyer confirms that production is complete: the balance falls due.
        backend.onAuth("POST", "finish/inquiry/post/balance", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || !production(order, "2")) {
                return Reply.message(422, "生产还未完成");
            }
            order.addProperty("state", "3");
            return Reply.message(201, "成功");
        });

        // Shipping: 1 by express (odd, company), 2 by own vehicle (data: photos and plate).
        backend.onAuth("POST", "finish/inquiry/deliver", call -> {
            JsonObject order = order(backend, call, "id");
            String type = call.get("type", "");
            if (order == null || !"4".equals(order.get("state").getAsString())) {
                return Reply.message(422, "当前不可发货");
            }
            if (type.equals("1")) {
                if (call.get("odd", "").isEmpty() || company(backend, call.get("company")) == null) {
                    return Reply.message(422, "请填写物流单号");
                }
                order.addProperty("logistics_no", call.get("odd"));
                order.addProperty("logistics_company", call.get("company"));
            } else {
                order.add("logistics_myself_info", JsonParser.parseString(call.get("data", "{}")));
            }
            order.addProperty("logistics_type", type);
            order.addProperty("logistics_state", "delivered");
            order.addProperty("delivered_at", now());
            return Reply.message(201, "发货成功");
        });

        // Carriers whose waybill numbers start as this one does.
        backend.onAuth("POST", "logistics/oddRecognition", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement company : backend.data.getAsJsonArray("expressCompanies")) {
                if (call.get("odd", "").startsWith(company.getAsJsonObject().get("prefix").getAsString())) {
                    found.add(company);
                }
            }
            return Reply.of(200, object("data", found));
        });

        // The tracking of a waybill that an order was shipped with.
        backend.onAuth("POST", "logistics/info", call -> {
            for (JsonObject order : backend.trade.orders) {
                if (call.get("odd", "").equals(string(order, "logistics_no"))
                        && call.get("company", "").equals(string(order, "logistics_company"))) {
                    // Every tracked waybill answers with a single "collected" event stamped with
                    // the order's delivered_at time, however long ago that was, whereas a
                    // carrier's tracking reports its own scan events.
                    JsonObject tracking = new JsonObject();
                    tracking.addProperty("time", order.get("delivered_at").getAsString());
                    tracking.addProperty("context", "快件已揽收");
                    JsonObject data = new JsonObject();
                    data.addProperty("odd", call.get("odd"));
                    data.add("express_code", object("company", company(backend, call.get("company")).get("expName")));
                    JsonArray list = new JsonArray();
                    list.add(tracking);
                    data.add("logistics", list);
                    return Reply.of(201, object("data", data));
                }
            }
            return Reply.message(404, "快递单号有误");
        });

        // No plate recognition can be had: the photo is kept and the plate is left to be typed in.
        backend.onAuth("POST", "plate/number/ocr", call -> {
            if (call.files.isEmpty()) {
                return Reply.message(202, "图片中不含车牌或图像不清");
            }
            JsonObject body = new JsonObject();
            body.addProperty("path", call.files.values().iterator().next());
            body.addProperty("res", "");
            return Reply.of(201, body);
        });

        // Receipt: the order closes and a tenth of its price stays frozen as the quality deposit.
        backend.onAuth("POST", "finish/affirm/delivery", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || !"delivered".equals(string(order, "logistics_state"))) {
                return Reply.message(422, "供应商还未发货");
            }
            order.addProperty("state", "5");
            order.addProperty("logistics_state", "received");
            order.addProperty("received_at", now());
            order.addProperty("quality_at", Backend.time(System.currentTimeMillis() + QUALITY_DAYS * 86400000L));
            order.addProperty("quality_price", money(new BigDecimal(order.get("price").getAsString()).divide(BigDecimal.TEN)));
            return Reply.message(201, "收货成功");
        });

        backend.onAuth("POST", "thaw/quality", call -> {
            JsonObject order = order(backend, call, "id");
            if (order == null || !order.has("quality_at")) {
                return Reply.message(404, "订单不存在");
            }
            if (order.get("quality_at").getAsString().compareTo(now()) > 0) {
                return Reply.message(202, "还未到解冻时间");
            }
            order.addProperty("quality_state", "1");
            return Reply.message(201, "解冻成功");
        });

        backend.onAuth("POST", "finish/inquiry/set/address/{inquiryFinish}", call -> {
            call.params.put("inquiryFinish", call.path.get("inquiryFinish"));
            JsonObject order = order(backend, call, "inquiryFinish");
            JsonObject address = find(array(ProfileRoutes.profile(backend).addresses(call.user)), call.get("id"));
            if (order == null || address == null) {
                return Reply.message(404, "地址不存在");
            }
            JsonObject chosen = new JsonObject();
            chosen.add("province", address.getAsJsonObject("province").get("name"));
            chosen.add("city", address.getAsJsonObject("city").get("name"));
            for (String key : new String[]{"address", "name", "phone"}) {
                chosen.add(key, address.get(key));
            }
            order.add("address", chosen);
            return Reply.message(200, "设置成功");
        });

        // The after-sales negotiation records of an order.
        backend.onAuth("POST", "order/apply/lookup", call -> {
            JsonObject order = order(backend, call, "order_id");
            if (order == null) {
                return Reply.message(404, "订单不存在");
            }
            return Reply.of(200, object("data", object("order_apply_record", order.get("apply"))));
        });
    }

    /** Binds the recorded transfer "id" as the advance or the balance of the order. */
    private static Reply pay(Backend backend, Call call, String orderKey, String type) {
        JsonObject order = order(backend, call, orderKey);
        JsonObject transfer = order == null ? null : find(order.getAsJsonArray("payments"), call.get("id"));
        if (transfer == null || !type.equals(transfer.get("type").getAsString())
                || !order.get("state").getAsString().equals(type.equals("advance") ? "1" : "3")) {
            return Reply.message(404, "未找到该笔付款");
        }
        if (!transfer.get("amt").getAsString().equals(order.get(type + "_price").getAsString())) {
            return Reply.message(305, "订单金额不匹配");
        }
        transfer.addProperty("bound", true);
        MoneyRoutes.credit(backend, backend.store.user(order.get("supplier_id").getAsInt()), transfer.get("amt").getAsString(),
                type.equals("advance") ? "预付款" : "尾款", call.user.name);
        if (type.equals("advance")) {
            order.addProperty("state", "2");
            order.addProperty("production_state", "-1");
        } else {
            order.addProperty("state", "4");
            order.addProperty("logistics_state", "pending");
        }
        return Reply.message(201, "支付成功");
    }

    /** The order named by the call's parameter, when the caller is its buyer or its supplier. */
    private static JsonObject order(Backend backend, Call call, String key) {
        for (JsonObject order : backend.trade.orders) {
            if (order.get("id").getAsString().equals(call.get(key)) && party(order, call.user)) {
                return fill(backend, order);
            }
        }
        return null;
    }

    private static boolean party(JsonObject order, Store.User user) {
        return order.get("buyer_id").getAsInt() == user.id || order.get("supplier_id").getAsInt() == user.id;
    }

    /** Adds what an awarded order lacks: its number, terms, amounts and empty records. */
    private static JsonObject fill(Backend backend, JsonObject order) {
        if (order.has("no")) {
            return order;
        }
        order.addProperty("state", order.has("state") ? order.get("state").getAsString() : "0");
        order.addProperty("created_at", now());
        order.addProperty("no", "DD" + now().substring(0, 10).replace("-", "") + String.format("%04d", order.get("id").getAsInt()));
        JsonObject inquiry = inquiry(backend, order);
        order.addProperty("advance_proportion", inquiry.get("advance").getAsInt());
        order.addProperty("balance_proportion", inquiry.get("balance").getAsInt());
        for (String key : new String[]{"production_state", "production_type", "address", "quality_state"}) {
            order.add(key, com.google.gson.JsonNull.INSTANCE);
        }
        for (String key : new String[]{"consult", "plans", "issue", "payments", "apply"}) {
            order.add(key, new JsonArray());
        }
        order.add("production", object("speed", new JsonArray()));
        amounts(order);
        return order;
    }

    /** The advance and the balance: the price split by the ratio in tenths. */
    private static void amounts(JsonObject order) {
        BigDecimal price = new BigDecimal(order.get("price").getAsString());
        BigDecimal advance = price.multiply(BigDecimal.valueOf(order.get("advance_proportion").getAsInt()))
                .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        order.addProperty("advance_price", money(advance));
        order.addProperty("balance_price", money(price.subtract(advance)));
    }

    private static String money(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** A plan version awaits the buyer's review. */
    private static boolean waiting(JsonObject order) {
        JsonArray plans = order.getAsJsonArray("plans");
        return plans.size() > 0 && "wait".equals(plans.get(plans.size() - 1).getAsJsonObject().get("state").getAsString());
    }

    private static boolean production(JsonObject order, String step) {
        return "2".equals(order.get("state").getAsString()) && step.equals(string(order, "production_state"));
    }

    /** "supplier" or "demand", as the order screen names the two sides. */
    private static String role(Store.User user) {
        return "1".equals(user.type) ? "supplier" : "demand";
    }

    /** The order's inquiry as the order screens show it; ratio 3:7 where the inquiry names none. */
    private static JsonObject inquiry(Backend backend, JsonObject order) {
        JsonObject inquiry = find(backend.data.getAsJsonArray("inquiries"), order.get("inquiry_id").getAsString());
        JsonObject shown = new JsonObject();
        shown.add("title", inquiry.get("title"));
        shown.add("remarks", inquiry.get("remarks"));
        shown.addProperty("advance", inquiry.has("advance") ? inquiry.get("advance").getAsInt() : 3);
        shown.addProperty("balance", inquiry.has("balance") ? inquiry.get("balance").getAsInt() : 7);
        shown.add("image", BrowseRoutes.images(backend, inquiry));
        JsonObject project = find(backend.data.getAsJsonArray("processing"), string(inquiry, "pros"));
        shown.add("project", object("project", project == null ? null : project.get("project")));
        return shown;
    }

    private static JsonObject user(Backend backend, int id) {
        Store.User user = backend.store.user(id);
        if (user == null) {
            return null;
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("user_id", user.id);
        shown.addProperty("name", user.name);
        shown.addProperty("avatar", user.avatar);
        return shown;
    }

    private static JsonObject company(Backend backend, String code) {
        for (JsonElement company : backend.data.getAsJsonArray("expressCompanies")) {
            if (company.getAsJsonObject().get("comCode").getAsString().equals(code)) {
                return company.getAsJsonObject();
            }
        }
        return null;
    }

    /** The element of the array whose "id" is this one. */
    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement item : array) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String now() {
        return Backend.time(System.currentTimeMillis());
    }
}
