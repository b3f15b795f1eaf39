package backend;

import static backend.BrowseRoutes.ids;
import static backend.BrowseRoutes.images;
import static backend.BrowseRoutes.object;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer's inquiry endpoints: file uploads, the publishing wizard's options, publishing and
 * editing an inquiry, the buyer's own list, its detail with the offers made on it, ending a round
 * early, cancelling, the platform-pick settings, comparing offers, choosing the final-round
 * suppliers and the winner. Published inquiries join data.json's "inquiries" (what the market
 * lists); offers and orders live in {@link Trade}.
 */
public class InquiryRoutes {

    /** Offer stages of an inquiry (offer_state): first round, first round ended, final round, final round ended. */
    static final int FIRST = 0, FIRST_ENDED = 1, FINAL = 2, FINAL_ENDED = 3;

    static void register(Backend backend) {
        JsonObject data = backend.data;
        JsonObject options = data.getAsJsonObject("demand_options");

        backend.onAuth("POST", "center/archives/obtain", call -> {
            JsonArray model = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("processing")) {
                JsonObject row = object("id", item.getAsJsonObject().get("id"));
                row.add("project", item.getAsJsonObject().get("project"));
                model.add(row);
            }
            JsonObject section = options.deepCopy();
            JsonObject body = object("model", model);
            body.add("eqpttype", section.remove("eqpttype"));
            body.add("eqptmodel", section.remove("eqptmodel"));
            body.add("section", section);
            return Reply.of(201, body);
        });

        // Suppliers to invite: registered suppliers whose name holds the text.
        backend.onAuth("POST", "center/archives/supplierquery", call -> {
            JsonArray rows = new JsonArray();
            for (Store.User user : backend.store.users) {
                if ("1".equals(user.type) && user.name != null && user.name.contains(call.get("search", ""))) {
                    JsonObject row = supplier(user);
                    row.addProperty("phone", user.phone);
                    row.add("examine", object("id", new JsonPrimitive(user.id)));
                    rows.add(row);
                }
            }
            return Reply.of(201, object("user", object("data", rows)));
        });

        backend.onAuth("POST", "center/archives/release", call -> {
            JsonArray inquiries = data.getAsJsonArray("inquiries");
            int id = 0;
            for (JsonElement item : inquiries) {
                id = Math.max(id, item.getAsJsonObject().get("id").getAsInt());
            }
            id++;
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("id", id);
            inquiry.addProperty("no", String.format("XP%06d", id));
            inquiry.addProperty("demand_state", 1);
            inquiry.addProperty("offer_state", FIRST);
            inquiry.addProperty("created_at", Backend.time(System.currentTimeMillis()));
            inquiry.addProperty("user_id", call.user.id);
            inquiry.addProperty("day", call.get("cycle", ""));
            inquiry.addProperty("yield", call.get("yield", ""));
            inquiry.addProperty("mould_life", call.get("mould_life", ""));
            inquiry.addProperty("make_num", call.getInt("make_num", 0));
            inquiry.addProperty("product_demand", call.get("product_demand", ""));
            inquiry.add("part", json(call.get("parts"), new JsonArray()));
            inquiry.add("equipment", equipment(json(call.get("equipment"), new JsonArray())));
            inquiry.add("region", section(options.getAsJsonArray("market"), call.get("region", "")));
            inquiry.add("technical_standard", json(call.get("product_drawings "), null));
            inquiry.add("choicene", JsonParser.parseString("{\"enable\": \"0\", \"sum\": \"1\", \"day_orderBy\": \"0\","
                    + " \"mes_orderBy\": \"0\", \"price_orderBy\": \"0\", \"credit_orderBy\": \"0\"}"));
            save(inquiry, call, options);
            inquiries.add(inquiry);
            return Reply.message(201, "发布成功");
        });

        backend.onAuth("POST", "submit/inquiry", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            inquiry.addProperty("day", call.get("day", ""));
            inquiry.addProperty("content", call.get("content", ""));
            inquiry.addProperty("quotation", call.get("quotation", ""));
            save(inquiry, call, options);
            return Reply.message(201, "修改成功");
        });

        // The buyer's own inquiries, newest first.
        backend.onAuth("POST", "center/release", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray("inquiries")) {
                JsonObject inquiry = item.getAsJsonObject();
                if (owned(inquiry, call.user)) {
                    JsonObject row = inquiry.deepCopy();
                    row.add("image", images(backend, inquiry));
                    JsonObject order = order(backend, inquiry);
                    row.addProperty("inquiryFinish_id", order == null ? null : order.get("id").getAsString());
                    rows.add(0, row);
                }
            }
            return Reply.of(201, object("data", object("data", BrowseRoutes.page(rows, call.getInt("page", 1)))));
        });

        // Cancels an inquiry that is not yet awarded.
        backend.onAuth("POST", "center/release/demandstate", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            if (inquiry.get("demand_state").getAsInt() >= 3) {
                return Reply.message(422, "询盘已结束");
            }
            inquiry.addProperty("demand_state", 4);
            inquiry.addProperty("cancel_reason", "买家已取消询盘");
            return Reply.message(201, "询盘取消成功");
        });

        backend.onAuth("POST", "center/release/getenquiries", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonObject date = inquiry.deepCopy();
            date.addProperty("demand_state", inquiry.get("demand_state").getAsString());
            JsonArray offers = new JsonArray();
            JsonArray now = new JsonArray();
            for (JsonObject offer : offers(backend, inquiry)) {
                offers.add(offer(backend, offer, offer));
                if (offer.has("final_round")) {
                    JsonObject finalist = offer(backend, offer, current(offer) == offer ? null : current(offer));
                    JsonObject first = object("price", offer.get("price"));
                    first.add("day", offer.get("day"));
                    finalist.add("first", first);
                    now.add(finalist);
                }
            }
            date.add("offer", offers);
            JsonObject body = object("data", date);
            body.add("now", now);
            JsonObject order = order(backend, inquiry);
            if (order != null) {
                body.add("id", order.get("id"));
            }
            return Reply.of(201, body);
        });

        backend.onAuth("POST", "center/release/detailspage", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonObject details = inquiry.deepCopy();
            details.add("image", images(backend, inquiry));
            JsonObject project = object("id", inquiry.get("pros"));
            for (JsonElement item : data.getAsJsonArray("processing")) {
                if (item.getAsJsonObject().get("id").equals(inquiry.get("pros"))) {
                    project.add("project", item.getAsJsonObject().get("project"));
                }
            }
            details.add("project", project);
            // The edit form takes a quotation object as "quotation sheet wanted", and its absence as not.
            details.remove("quotation");
            return Reply.of(201, object("data", details));
        });

        // Ends the round in progress early: the first round waits for the buyer's shortlist, the
        // final round for the winner.
        backend.onAuth("POST", "center/release/advance/finish", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            int stage = inquiry.get("offer_state").getAsInt();
            if (inquiry.get("demand_state").getAsInt() > 2 || (stage != FIRST && stage != FINAL)) {
                return Reply.message(422, "询盘状态有误");
            }
            inquiry.addProperty("offer_state", stage + 1);
            inquiry.addProperty("demand_state", 2);
            JsonObject body = object("offer_state", new JsonPrimitive(stage + 1));
            body.addProperty("demand_state", "2");
            return Reply.of(201, body);
        });

        backend.onAuth("POST", "center/choiceness/change", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonObject choicene = inquiry.getAsJsonObject("choicene");
            choicene.addProperty("enable", "1".equals(choicene.get("enable").getAsString()) ? "0" : "1");
            return Reply.message(201, "平台精选修改成功");
        });

        backend.onAuth("POST", "center/choiceness/save", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonObject choicene = inquiry.getAsJsonObject("choicene");
            for (String key : new String[]{"sum", "day_orderBy", "mes_orderBy", "price_orderBy", "credit_orderBy"}) {
                if (call.get(key) != null) {
                    choicene.addProperty(key, call.get(key));
                }
            }
            return Reply.message(201, "修改成功");
        });

        // The current offers of the suppliers asked for (their user ids in userArr), side by side.
        backend.onAuth("POST", "center/release/pk/{inquiry}", call -> {
            call.params.put("inquiry", call.path.get("inquiry"));
            JsonObject inquiry = own(data, call, "inquiry");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            List<String> users = ids(call.get("userArr", "[]"));
            JsonArray rows = new JsonArray();
            for (JsonObject offer : offers(backend, inquiry)) {
                if (users.contains(offer.get("user_id").getAsString())) {
                    rows.add(offer(backend, offer, current(offer)));
                }
            }
            return Reply.of(201, object("offer", rows));
        });

        // The shortlist for the final round (offer ids), once the first round has ended.
        backend.onAuth("POST", "center/release/final/round", call -> {
            JsonObject inquiry = own(data, call, "id");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            List<String> chosen = ids(call.get("offer", "[]"));
            if (inquiry.get("offer_state").getAsInt() != FIRST_ENDED || inquiry.get("demand_state").getAsInt() != 2
                    || chosen.isEmpty() || chosen.size() > 3) {
                return Reply.message(422, "订单状态有误");
            }
            for (JsonObject offer : offers(backend, inquiry)) {
                if (chosen.contains(offer.get("id").getAsString())) {
                    offer.addProperty("final_round", 1);
                }
            }
            inquiry.addProperty("offer_state", FINAL);
            inquiry.addProperty("final_time", Backend.time(System.currentTimeMillis() + 24 * 3600 * 1000L));
            inquiry.add("standard", json(call.get("standard"), null));
            inquiry.addProperty("desc", call.get("desc", ""));
            return Reply.message(201, "通知成功");
        });

        // The winner: userid is the inquiry, id the chosen final-round offer; the order follows.
        backend.onAuth("POST", "center/offer/finalchoice", call -> {
            JsonObject inquiry = own(data, call, "userid");
            if (inquiry == null) {
                return Reply.message(404, "询盘不存在");
            }
            JsonObject winner = null;
            for (JsonObject offer : offers(backend, inquiry)) {
                if (offer.get("id").getAsString().equals(call.get("id")) && offer.has("final_round")) {
                    winner = offer;
                }
            }
            if (winner == null || inquiry.get("offer_state").getAsInt() != FINAL_ENDED
                    || inquiry.get("demand_state").getAsInt() != 2) {
                return Reply.message(422, "订单状态有误");
            }
            winner.addProperty("winner", 1);
            inquiry.addProperty("demand_state", 3);
            OrderRoutes.award(backend, winner, inquiry.get("user_id").getAsInt());
            return Reply.message(201, "选择成功");
        });
    }

    /** What the wizard sends both when publishing and when editing. */
    private static void save(JsonObject inquiry, Call call, JsonObject options) {
        for (String key : new String[]{"title", "nav_title", "technology", "price", "remarks", "end_time",
                "inquiry_number", "bidding", "account_period", "is_supplier"}) {
            inquiry.addProperty(key, call.get(key, ""));
        }
        // Read by the app as an int: a blank one is stored as 0, as a typed column would keep it.
        inquiry.addProperty("final_number", call.getInt("final_number", 0));
        inquiry.addProperty("pros", call.get("main_project_id", ""));
        inquiry.addProperty("advance", call.getInt("advance", 3));
        inquiry.addProperty("balance", call.getInt("balance", 7));
        inquiry.add("material", json(call.get("material"), new JsonArray()));
        JsonArray images = new JsonArray();
        for (JsonElement url : json(call.get("imagelist"), new JsonArray()).getAsJsonArray()) {
            // Stored by name, as the seeded inquiries are; the browse routes give the address.
            images.add(url.getAsString().substring(url.getAsString().lastIndexOf("storage/") + "storage/".length()));
        }
        inquiry.add("image", images);
        JsonArray accreditation = new JsonArray();
        for (String id : ids(call.get("accreditation", "[]"))) {
            accreditation.add(section(options.getAsJsonArray("qualifications"), id));
        }
        inquiry.add("accreditation", accreditation);
    }

    /** Equipment rows as entered (name: type, brand: model) and as the detail screens read them. */
    private static JsonElement equipment(JsonElement rows) {
        for (JsonElement row : rows.getAsJsonArray()) {
            row.getAsJsonObject().add("type_name", row.getAsJsonObject().get("name"));
            row.getAsJsonObject().add("model_name", row.getAsJsonObject().get("brand"));
        }
        return rows;
    }

    /** An offer as the buyer's screens show it: the supplier, and the price and period of this quote (none: null). */
    private static JsonObject offer(Backend backend, JsonObject offer, JsonObject quote) {
        JsonObject row = offer.deepCopy();
        row.add("price", quote == null ? null : quote.get("price"));
        row.add("day", quote == null ? null : quote.get("day"));
        Store.User user = backend.store.user(offer.get("user_id").getAsInt());
        if (user != null) {
            row.add("user", supplier(user));
        }
        return row;
    }

    /** The supplier's latest quote: the final round's ("sheaves") once made, else the first. */
    private static JsonObject current(JsonObject offer) {
        return offer.has("sheaves") && offer.get("sheaves").isJsonObject() ? offer.getAsJsonObject("sheaves") : offer;
    }

    private static JsonObject supplier(Store.User user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", user.id);
        row.addProperty("name", user.name);
        row.addProperty("avatar", user.avatar);
        return row;
    }

    private static List<JsonObject> offers(Backend backend, JsonObject inquiry) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject offer : backend.trade.offers) {
            if (offer.get("inquiry_id").getAsInt() == inquiry.get("id").getAsInt()) {
                rows.add(offer);
            }
        }
        return rows;
    }

    private static JsonObject order(Backend backend, JsonObject inquiry) {
        for (JsonObject order : backend.trade.orders) {
            if (order.get("inquiry_id").getAsInt() == inquiry.get("id").getAsInt()) {
                return order;
            }
        }
        return null;
    }

    /** The caller's own inquiry whose id is in the parameter, or null. */
    private static JsonObject own(JsonObject data, Call call, String param) {
        for (JsonElement item : data.getAsJsonArray("inquiries")) {
            JsonObject inquiry = item.getAsJsonObject();
            if (inquiry.get("id").getAsString().equals(call.get(param)) && owned(inquiry, call.user)) {
                return inquiry;
            }
        }
        return null;
    }

    private static boolean owned(JsonObject inquiry, Store.User user) {
        return inquiry.has("user_id") && inquiry.get("user_id").getAsInt() == user.id;
    }

    /** The option with this id ({id, section}), or null. */
    private static JsonElement section(JsonArray options, String id) {
        for (JsonElement item : options) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.deepCopy();
            }
        }
        return null;
    }

    /** A value the app sends as JSON text (lists of rows, a file), or the fallback when absent or not JSON. */
    private static JsonElement json(String text, JsonElement fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
