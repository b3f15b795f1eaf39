package backend;

import static backend.BrowseRoutes.images;
import static backend.BrowseRoutes.object;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The supplier's quoting endpoints: an inquiry's details, its NDA, the checks before quoting, the
 * quote itself (an offer in {@link Trade#offers}), the supplier's list of quotes, following and
 * editing one, and the final-round quote. The buyer's side marks an offer "final_round": 1 when it
 * is chosen for the final round and "winner": 1 when it wins (with an order in Trade#orders).
 * An offer holds: id, inquiry_id, user_id, state (1 quoted, 2 quoted again in the final round),
 * price, day, remark, offer_url {name, url}, created_at, updated_at, and the final-round quote in
 * "sheaves" (the same fields).
 */
public class QuoteRoutes {

    static void register(Backend backend) {
        Trade trade = backend.trade;

        // An inquiry's details for guests, and for logged-in users with whether they have quoted.
        backend.on("POST", "mould/obtaindetails", call -> details(backend, call, null));
        backend.onAuth("POST", "mould/obtaindetails/toke", call -> details(backend, call, call.user));

        // 201 when the user has signed the inquiry's NDA.
        backend.onAuth("POST", "mould/obtaindetails/signagreement", call ->
                trade.signed(call.user).contains(call.getInt("id", -1))
                        ? Reply.message(201, "已签订保密协议") : Reply.message(202, "未签订保密协议"));

        backend.onAuth("POST", "sign/order/agreement", call -> {
            if (inquiry(backend, call.get("id")) == null) {
                return Reply.message(404, "询盘不存在");
            }
            trade.signed(call.user).add(call.getInt("id", -1));
            return Reply.message(201, "签订成功");
        });

        // The checks before quoting; the first three rows of the app read "state".
        backend.onAuth("POST", "query/inquiry/inquiry", call -> {
            JsonObject inquiry = inquiry(backend, call.get("id"));
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            String refusal = refusal(backend, inquiry, call.user);
            JsonObject body = new JsonObject();
            body.addProperty("msg", refusal);
            body.addProperty("state", refusal == null);
            body.addProperty("userState", call.user.supplier == 1);
            body.addProperty("repeat", offer(trade, inquiry, call.user) == null);
            body.addProperty("viracct", call.user.supplier == 1);
            body.addProperty("craftsmanship", call.user.processes.contains(pros(inquiry)));
            return Reply.of(201, body);
        });

        // The qualifications the inquiry asks for (the stand-in keeps no supplier certificates to
        // hold them against).
        backend.onAuth("POST", "query/qualification/inquiry", call -> {
            JsonObject inquiry = inquiry(backend, call.get("id"));
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonArray names = new JsonArray();
            for (JsonElement section : sections(inquiry)) {
                names.add(object("name", section.getAsJsonObject().get("section")));
            }
            JsonObject body = object("data", names);
            body.addProperty("qualified", names.size());
            body.addProperty("unqualified", 0);
            return Reply.of(201, body);
        });

        // A file for a quote (and other forms): 200 and its address as the body.
        backend.on("POST", "upload", call -> call.files.isEmpty()
                ? Reply.message(422, "请选择文件") : Reply.of(200, call.files.values().iterator().next()));

        // The first-round quote: 201; 204 code run out or unknown, 205 wrong code; 422 when the
        // inquiry can't be quoted on.
        backend.onAuth("POST", "individual/order/offer", call -> {
            JsonObject inquiry = inquiry(backend, call.get("id"));
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            Store.Code sent = backend.store.code(call.get("verification_key"));
            if (sent == null || sent.expired() || !sent.phone.equals(call.user.phone)) {
                return Reply.message(204, "验证码失效");
            }
            if (!sent.code.equals(call.get("code"))) {
                return Reply.message(205, "验证码错误");
            }
            String refusal = refusal(backend, inquiry, call.user);
            if (refusal != null) {
                return Reply.message(422, refusal);
            }
            backend.store.consume(sent.key);
            JsonObject offer = quote(call, new JsonObject());
            offer.addProperty("id", trade.nextId());
            offer.add("inquiry_id", inquiry.get("id"));
            offer.addProperty("user_id", call.user.id);
            offer.addProperty("state", 1);
            offer.add("created_at", offer.get("updated_at"));
            trade.offers.add(offer);
            return Reply.message(201, "报价成功");
        });

        // The supplier's quotes, newest first.
        backend.onAuth("POST", "order/myoffer", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject offer : trade.offers) {
                JsonObject inquiry = inquiry(backend, offer.get("inquiry_id").getAsString());
                if (offer.get("user_id").getAsInt() != call.user.id || inquiry == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("inquiry_order_id", inquiry.get("id"));
                JsonObject order = order(trade, offer);
                row.add("inquiryFinish_id", order == null ? JsonNull.INSTANCE : order.get("id"));
                row.add("price", offer.get("price"));
                row.add("day", offer.get("day"));
                JsonObject brief = object("id", inquiry.get("id"));
                brief.add("title", inquiry.get("title"));
                brief.add("image", images(backend, inquiry));
                brief.add("demand_state", inquiry.get("demand_state"));
                row.add("order", brief);
                if (offer.has("sheaves")) {
                    JsonObject second = object("priceX", offer.getAsJsonObject("sheaves").get("price"));
                    second.add("dayX", offer.getAsJsonObject("sheaves").get("day"));
                    second.addProperty("successfulX", flag(offer, "winner") ? 1 : 0);
                    row.add("second_priceX", second);
                }
                rows.add(0, row);
            }
            return Reply.of(201, object("offer", object("data", BrowseRoutes.page(rows, call.getInt("page", 1)))));
        });

        // One quote of the supplier's, by inquiry, with where it stands in the code: 201 the first
        // round runs (the quote can be edited), 221 waiting for the buyer's choice, 222 quoted in
        // the final round, 223 chosen for the final round, 224 not chosen, 225 won (id: the
        // order), 226 lost; 230 no quote on this inquiry.
        backend.onAuth("POST", "center/release/finalquotation", call -> {
            JsonObject inquiry = inquiry(backend, call.get("id"));
            JsonObject offer = inquiry == null ? null : offer(trade, inquiry, call.user);
            if (offer == null) {
                return Reply.message(230, "您未对该询盘报价");
            }
            JsonObject body = new JsonObject();
            JsonObject about = new JsonObject();
            for (String key : new String[]{"title", "demand_state", "created_at", "end_time", "remarks"}) {
                about.add(key, inquiry.get(key));
            }
            about.add("region", section(inquiry.get("region")));
            about.add("accreditation", sections(inquiry));
            about.add("supplementary", first(inquiry, "desc", "supplementary"));
            about.add("technical_standard", file(first(inquiry, "standard", "technical_standard")));
            about.add("quotation", quotation(backend, inquiry));
            body.add("inquiry", about);
            body.add("data", offer);
            body.add("sheaves", offer.get("sheaves"));
            body.add("materialrequirements", list(inquiry, "material"));
            body.add("inquirypart", list(inquiry, "parts"));
            body.add("orderequipment", list(inquiry, "equipment"));
            JsonObject order = order(trade, offer);
            int code;
            if (order != null) {
                code = 225;
                body.add("id", order.get("id"));
            } else if (chosen(trade, inquiry, "winner")) {
                code = 226;
            } else if (flag(offer, "final_round")) {
                code = offer.has("sheaves") ? 222 : 223;
            } else if (chosen(trade, inquiry, "final_round")) {
                code = 224;
            } else {
                code = inquiry.get("demand_state").getAsInt() == 1 ? 201 : 221;
            }
            return Reply.of(code, body);
        });

        // Editing the quote while the first round runs: 201; 422 once it is over.
        backend.onAuth("POST", "order/offer/update", call -> {
            JsonObject inquiry = inquiry(backend, call.get("id"));
            JsonObject offer = inquiry == null ? null : offer(trade, inquiry, call.user);
            if (offer == null) {
                return Reply.message(404, "报价不存在");
            }
            if (inquiry.get("demand_state").getAsInt() != 1 || chosen(trade, inquiry, "final_round")) {
                return Reply.message(422, "询价已结束，不能修改报价");
            }
            quote(call, offer);
            return Reply.message(201, "修改成功");
        });

        // The final-round quote, once the buyer has chosen this supplier and before a winner:
        // 201; 200 otherwise (the app's "报价错误").
        backend.onAuth("POST", "individual/order/final/offer/{inquiry}", call -> {
            JsonObject inquiry = inquiry(backend, call.path.get("inquiry"));
            JsonObject offer = inquiry == null ? null : offer(trade, inquiry, call.user);
            if (offer == null || !flag(offer, "final_round") || offer.has("sheaves") || chosen(trade, inquiry, "winner")) {
                return Reply.message(200, "不在终轮报价中");
            }
            JsonObject sheaves = quote(call, new JsonObject());
            sheaves.add("created_at", sheaves.get("updated_at"));
            offer.add("sheaves", sheaves);
            offer.addProperty("state", 2);
            return Reply.message(201, "报价成功");
        });
    }

    /**
     * The 3D drawing page (threed?no=&sign=&timestamp=, outside /api/): the inquiry's drawing
     * once it is made, 404 otherwise. The sign is not checked: its secret is the app's placeholder.
     */
    static HttpHandler drawing(Backend backend) {
        return exchange -> {
            String no = null;
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                no = pair.startsWith("no=") ? pair.substring(3) : no;
            }
            JsonObject found = null;
            for (JsonElement item : backend.data.getAsJsonArray("inquiries")) {
                JsonElement made = first(item.getAsJsonObject(), "product_drawings_state");
                if (item.getAsJsonObject().get("no").getAsString().equals(no) && made.isJsonPrimitive() && made.getAsString().equals("2")) {
                    found = item.getAsJsonObject();
                }
            }
            byte[] page = (found == null ? "" : "<html><body><h3>" + found.get("no").getAsString() + " "
                    + found.get("title").getAsString() + "</h3><p>3D图纸</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found == null ? 404 : 200, page.length == 0 ? -1 : page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        };
    }

    /** Why the user can't quote on the inquiry now, or null when it can. */
    private static String refusal(Backend backend, JsonObject inquiry, Store.User user) {
        if (inquiry.get("demand_state").getAsInt() != 1) {
            return "询价已结束";
        }
        if (user.supplier != 1) {
            return "请先成为认证供应商";
        }
        if (!backend.trade.signed(user).contains(inquiry.get("id").getAsInt())) {
            return "请先签订保密协议";
        }
        return offer(backend.trade, inquiry, user) != null ? "您已报价" : null;
    }

    /** Writes the quote's fields as sent (price, day, remark, offer) into the offer. */
    private static JsonObject quote(Call call, JsonObject offer) {
        offer.addProperty("price", call.get("price"));
        offer.addProperty("day", call.get("day"));
        offer.addProperty("remark", call.get("remark"));
        offer.add("offer_url", file(call.get("offer") == null ? null : new JsonPrimitive(call.get("offer"))));
        offer.addProperty("updated_at", Backend.time(System.currentTimeMillis()));
        return offer;
    }

    private static Reply details(Backend backend, Call call, Store.User user) {
        JsonObject inquiry = inquiry(backend, call.get("id"));
        if (inquiry == null) {
            return Reply.message(404, "询盘不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"no", "title", "created_at", "day", "advance", "balance", "account_period",
                "product_drawings_state", "output_value", "employee", "company_type", "make_num", "mould_life", "technology", "product_demand", "yield", "remarks", "material"}) {
            data.add(key, inquiry.get(key));
        }
        data.add("image", images(backend, inquiry));
        data.add("region", section(inquiry.get("region")));
        data.add("accreditation", sections(inquiry));
        data.add("project", object("project", BrowseRoutes.processing(backend.data, pros(inquiry))));
        data.add("quotation", quotation(backend, inquiry));
        Store.User buyer = inquiry.has("user_id") ? backend.store.user(inquiry.get("user_id").getAsInt()) : null;
        JsonObject owner = new JsonObject();
        owner.addProperty("user_name", buyer == null ? inquiry.get("nav_title").getAsString() : buyer.name);
        owner.addProperty("avatar", buyer == null ? null : buyer.avatar);
        data.add("user", owner);
        JsonObject body = object("data", data);
        body.add("orderequipment", list(inquiry, "equipment"));
        body.add("inquirypart", list(inquiry, "parts"));
        JsonArray recommendations = new JsonArray();
        int count = 0;
        for (JsonElement item : backend.data.getAsJsonArray("inquiries")) {
            JsonObject other = item.getAsJsonObject();
            if (other.get("demand_state").getAsInt() == 1 && !other.get("id").equals(inquiry.get("id")) && recommendations.size() < 4) {
                JsonObject row = object("id", other.get("id"));
                row.add("title", other.get("title"));
                row.add("created_at", other.get("created_at"));
                row.add("image", images(backend, other));
                recommendations.add(row);
            }
            if (String.valueOf(other.get("user_id")).equals(String.valueOf(inquiry.get("user_id")))) {
                count++;
            }
        }
        body.add("recommendations", recommendations);
        body.addProperty("offer", user != null && offer(backend.trade, inquiry, user) != null ? "1" : "0");
        body.addProperty("count", count);
        return Reply.of(201, body);
    }

    static JsonObject inquiry(Backend backend, String id) {
        for (JsonElement item : backend.data.getAsJsonArray("inquiries")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's offer on the inquiry, or null. */
    static JsonObject offer(Trade trade, JsonObject inquiry, Store.User user) {
        for (JsonObject offer : trade.offers) {
            if (offer.get("inquiry_id").getAsString().equals(inquiry.get("id").getAsString())
                    && offer.get("user_id").getAsInt() == user.id) {
                return offer;
            }
        }
        return null;
    }

    /** The order awarded from the offer, or null. */
    private static JsonObject order(Trade trade, JsonObject offer) {
        for (JsonObject order : trade.orders) {
            if (order.has("offer_id") && order.get("offer_id").getAsString().equals(offer.get("id").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** Whether the buyer has marked any offer on the inquiry so (final_round, winner). */
    private static boolean chosen(Trade trade, JsonObject inquiry, String mark) {
        for (JsonObject offer : trade.offers) {
            if (offer.get("inquiry_id").getAsString().equals(inquiry.get("id").getAsString()) && flag(offer, mark)) {
                return true;
            }
        }
        return false;
    }

    private static boolean flag(JsonObject offer, String mark) {
        return offer.has(mark) && !offer.get(mark).isJsonNull()
                && (offer.get(mark).getAsString().equals("1") || offer.get(mark).getAsString().equals("true"));
    }

    private static String pros(JsonObject inquiry) {
        return inquiry.has("pros") ? inquiry.get("pros").getAsString() : "";
    }

    /** A category as the app's beans read it, {section}: as kept, or from its bare name. */
    private static JsonElement section(JsonElement value) {
        return value != null && value.isJsonPrimitive() ? object("section", value) : value;
    }

    private static JsonArray sections(JsonObject inquiry) {
        JsonArray sections = new JsonArray();
        for (JsonElement item : list(inquiry, "accreditation")) {
            sections.add(section(item));
        }
        return sections;
    }

    private static JsonArray list(JsonObject inquiry, String key) {
        return inquiry.has(key) && inquiry.get(key).isJsonArray() ? inquiry.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonElement first(JsonObject inquiry, String... keys) {
        for (String key : keys) {
            if (inquiry.has(key)) {
                return inquiry.get(key);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A file as {name, url}, from an object or its text (as the app sends a FileUrl); never null. */
    private static JsonObject file(JsonElement value) {
        if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("{")) {
            value = JsonParser.parseString(value.getAsString());
        }
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** The buyer's quotation template, its url relative to the server as the app reads it. */
    private static JsonObject quotation(Backend backend, JsonObject inquiry) {
        JsonObject quotation = file(first(inquiry, "quotation", "quotationurl")).deepCopy();
        if (quotation.has("url") && quotation.get("url").getAsString().startsWith(backend.url())) {
            quotation.addProperty("url", quotation.get("url").getAsString().substring(backend.url().length()));
        }
        return quotation;
    }
}
