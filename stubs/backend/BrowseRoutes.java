package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The browsing endpoints: home page, inquiry market, search, supplier profiles, favourites, news,
 * mail and notices. Reference data (inquiries, suppliers and their goods, news, notices, carousel,
 * mails) comes from data.json, the processing categories from the account routes; what users
 * save lives in {@link Browse} (favourites, their mails) and in their Store.User (the identity
 * chosen after the first login).
 */
public class BrowseRoutes {

    /** Rows per page of every paged list. */
    static final int PAGE = 10;

    /** Per-user browse state; kept apart from Store, which holds the accounts. */
    public static class Browse {
        /** Supplier ids each user has added to favourites, in the order added. */
        public final Map<Integer, Set<Integer>> favourites = new HashMap<>();
        /** Each user's system notifications, newest first. */
        public final Map<Integer, List<JsonObject>> mails = new HashMap<>();

        public Set<Integer> favourites(Store.User user) {
            return favourites.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
        }
    }

    private static final Map<Backend, Browse> STATES = new HashMap<>();

    /** The browse state of a running stand-in. */
    public static synchronized Browse browse(Backend backend) {
        return STATES.get(backend);
    }

    static void register(Backend backend) {
        Browse browse = new Browse();
        synchronized (BrowseRoutes.class) {
            STATES.put(backend, browse);
        }
        JsonObject data = backend.data;

        backend.on("POST", "carousel", call -> {
            JsonArray images = new JsonArray();
            for (JsonElement name : data.getAsJsonArray("carousel")) {
                images.add(object("image", image(backend, name.getAsString())));
            }
            JsonObject body = object("image", images);
            body.addProperty("settlein", data.getAsJsonArray("suppliers").size());
            body.addProperty("transaction", inquiries(backend, i -> i.get("demand_state").getAsInt() != 1).size());
            body.addProperty("inquiry", data.getAsJsonArray("inquiries").size());
            return Reply.of(201, body);
        });

        // The home page's live list: inquiries still open for bidding, newest first.
        backend.on("POST", "mould", call -> {
            List<JsonObject> open = inquiries(backend, i -> i.get("demand_state").getAsInt() == 1);
            open.sort(Comparator.comparing((JsonObject i) -> i.get("created_at").getAsString()).reversed());
            return Reply.of(201, object("mould", array(open)));
        });

        backend.on("POST", "inquiry/type", call -> {
            boolean bidding = !"false".equals(call.get("bidding", "true"));
            List<String> pros = ids(call.get("pros", "[]"));
            String keyword = call.get("keyword", "");
            List<JsonObject> rows = inquiries(backend, i -> (i.get("demand_state").getAsInt() == 1) == bidding
                    && (pros.isEmpty() || pros.contains(i.get("pros").getAsString()))
                    && (keyword.isEmpty() || text(i, "title", "no", "technology", "nav_title").contains(keyword)));
            String value = call.get("value", "default");
            Comparator<JsonObject> order = value.equals("created_at")
                    ? Comparator.comparing(i -> i.get("created_at").getAsString())
                    : value.equals("day") ? Comparator.comparingInt(i -> i.get("day").getAsInt())
                    : Comparator.comparingInt(i -> i.get("id").getAsInt());
            rows.sort("asc".equals(call.get("prop")) ? order : order.reversed());
            return Reply.of(201, object("data", object("data", page(rows, call))));
        });

        backend.on("POST", "news", call -> {
            JsonArray news = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("news")) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.addProperty("news_img", image(backend, row.get("news_img").getAsString()));
                news.add(row);
            }
            return Reply.of(201, object("news", object("data", news)));
        });

        backend.on("POST", "notice/obtain", call -> {
            JsonArray notices = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("notices")) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.remove("content");
                notices.add(row);
            }
            return Reply.of(201, object("res", object("data", notices)));
        });

        backend.on("POST", "notice/obtain/{id}", call -> {
            for (JsonElement item : data.getAsJsonArray("notices")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(call.path.get("id"))) {
                    return Reply.of(201, object("res", object("content", item.getAsJsonObject().get("content"))));
                }
            }
            return Reply.message(404, "Notice not found");
        });

        // Supplier profile, for guests and for logged-in users (who also see their favourite flag).
        Backend.Route details = call -> {
            JsonObject supplier = supplier(data, call.get("id"));
            if (supplier == null) {
                return Reply.message(404, "Supplier not found");
            }
            JsonObject date = supplier.getAsJsonObject("date").deepCopy();
            date.addProperty("logo", image(backend, date.get("logo").getAsString()));
            date.getAsJsonObject("user").addProperty("avatar", image(backend, supplier.get("avatar").getAsString()));
            JsonArray projects = new JsonArray();
            for (JsonElement id : supplier.getAsJsonArray("processes")) {
                projects.add(object("mainproject", object("project", processing(data, id.getAsString()))));
            }
            JsonObject body = object("date", date);
            body.addProperty("collection", call.user != null
                    && browse.favourites(call.user).contains(supplier.get("id").getAsInt()) ? 1 : 0);
            body.add("project", projects);
            // The qualifications' certificates, at their address on the stand-in like other images.
            JsonArray sections = supplier.getAsJsonArray("section_id").deepCopy();
            for (JsonElement section : sections) {
                JsonObject url = section.getAsJsonObject().getAsJsonObject("url");
                url.addProperty("path", image(backend, url.get("path").getAsString()));
            }
            body.add("section_id", sections);
            body.add("comment", object("data", supplier.get("comments")));
            return Reply.of(201, body);
        };
        backend.on("POST", "factory/look/details/hentication", details);
        backend.onAuth("POST", "factory/look/details/authentication", details);

        backend.on("POST", "product/center", call -> {
            JsonObject supplier = supplier(data, call.get("id"));
            if (supplier == null) {
                return Reply.message(404, "Supplier not found");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement item : supplier.getAsJsonArray("goods")) {
                JsonObject good = item.getAsJsonObject().deepCopy();
                good.addProperty("cover", image(backend, good.get("cover").getAsString()));
                goods.add(good);
            }
            return Reply.of(201, object("data", object("data", page(goods, call.getInt("pae", 1)))));
        });

        // Factory search: name contains the text, offers one of the categories, lies in the area.
        backend.on("POST", "product/list/getfactory", call -> {
            String text = call.get("data", "");
            String area = call.get("area", "");
            List<String> mold = ids(call.get("mold", "[]"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray("suppliers")) {
                JsonObject supplier = item.getAsJsonObject();
                JsonObject date = supplier.getAsJsonObject("date");
                boolean offers = mold.isEmpty();
                for (JsonElement id : supplier.getAsJsonArray("processes")) {
                    offers |= mold.contains(id.getAsString());
                }
                if (offers && date.get("name").getAsString().contains(text)
                        && date.get("address").getAsString().contains(area)) {
                    JsonObject row = object("name", date.get("name"));
                    row.addProperty("avatar", image(backend, supplier.get("avatar").getAsString()));
                    row.add("examine", object("id", supplier.get("id")));
                    rows.add(row);
                }
            }
            return Reply.of(201, object("date", object("data", page(rows, call))));
        });

        backend.onAuth("POST", "collection/registerexamines", call -> {
            JsonObject supplier = supplier(data, call.get("id"));
            if (supplier == null) {
                return Reply.message(404, "Supplier not found");
            }
            browse.favourites(call.user).add(supplier.get("id").getAsInt());
            return Reply.message(201, "收藏成功");
        });

        backend.onAuth("POST", "collection/registerexamines/cancel", call -> {
            if (!browse.favourites(call.user).remove(call.getInt("id", -1))) {
                return Reply.message(404, "Not in favourites");
            }
            return Reply.message(201, "已取消收藏");
        });

        backend.onAuth("POST", "collection/getdata", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int id : browse.favourites(call.user)) {
                JsonObject supplier = supplier(data, String.valueOf(id));
                JsonObject row = object("id", supplier.get("id"));
                row.add("name", supplier.getAsJsonObject("date").get("name"));
                row.addProperty("logo", image(backend, supplier.getAsJsonObject("date").get("logo").getAsString()));
                rows.add(object("collection", row));
            }
            return Reply.of(201, object("data", object("data", page(rows, call))));
        });

        backend.onAuth("POST", "notifications/show", call -> {
            List<JsonObject> mails = browse.mails.computeIfAbsent(call.user.id, id -> seedMails(data, call.user));
            return Reply.of(201, object("notifications", object("data", page(mails, call))));
        });

        backend.onAuth("GET", "user", call -> {
            Store.User user = call.user;
            JsonObject bean = new JsonObject();
            bean.addProperty("name", user.name);
            bean.addProperty("avatar", user.avatar);
            bean.addProperty("type", user.type);
            bean.addProperty("individual_enterprise", user.individual_enterprise);
            bean.addProperty("supplier", user.supplier);
            bean.addProperty("demand_active", user.demand_active);
            bean.addProperty("viracct_book", user.viracct_book);
            JsonObject body = object("user", bean);
            body.add("customerService", data.get("customerService"));
            OrderRoutes.count(backend, user, body);
            return Reply.of(201, body);
        });

        // The identity chosen after the first login: 1 mould supplier, 2 buyer (1 enterprise, 2 person).
        backend.onAuth("POST", "simple/registration", call -> {
            Store.User user = call.user;
            String type = call.get("type", "");
            if (user.type != null) {
                return Reply.message(422, "身份已选择，无法更改");
            }
            if (!type.equals("1") && !type.equals("2")) {
                return Reply.message(422, "请选择身份");
            }
            if (type.equals("2") && call.get("name", "").isEmpty()) {
                return Reply.message(422, "请输入名字");
            }
            user.type = type;
            if (type.equals("2")) {
                user.name = call.get("name");
                user.individual_enterprise = call.get("individual_enterprise", "1");
                user.email = call.get("email");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("name", user.name);
            bean.addProperty("avatar", user.avatar);
            return Reply.of(201, object("data", bean));
        });
    }

    private static List<JsonObject> seedMails(JsonObject data, Store.User user) {
        List<JsonObject> mails = new ArrayList<>();
        JsonArray seed = data.getAsJsonObject("mails").getAsJsonArray(user.phone);
        if (seed != null) {
            for (JsonElement mail : seed) {
                mails.add(mail.getAsJsonObject().deepCopy());
            }
        }
        return mails;
    }

    /** The seeded inquiries that pass the test, with their category name and image addresses. */
    private static List<JsonObject> inquiries(Backend backend, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : backend.data.getAsJsonArray("inquiries")) {
            JsonObject inquiry = item.getAsJsonObject();
            if (test.test(inquiry)) {
                JsonObject row = inquiry.deepCopy();
                row.add("project", object("project", processing(backend.data, inquiry.get("pros").getAsString())));
                row.add("image", images(backend, inquiry));
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject supplier(JsonObject data, String id) {
        for (JsonElement item : data.getAsJsonArray("suppliers")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static String processing(JsonObject data, String id) {
        for (JsonElement item : data.getAsJsonArray("processing")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject().get("project").getAsString();
            }
        }
        return null;
    }

    /** Ids sent as a list's text form: "[]", "[3]" or "[1, 4]". */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String text(JsonObject row, String... fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(row.get(field).getAsString()).append('\n');
        }
        return text.toString();
    }

    /** Where the app loads a seeded image from: the stand-in's own /storage/. */
    static String image(Backend backend, String name) {
        return backend.url() + "storage/" + name;
    }

    /** The addresses of an inquiry's images, which are kept by name (none when it has none). */
    static JsonArray images(Backend backend, JsonObject inquiry) {
        JsonArray images = new JsonArray();
        if (inquiry.has("image")) {
            for (JsonElement name : inquiry.getAsJsonArray("image")) {
                images.add(image(backend, name.getAsString()));
            }
        }
        return images;
    }

    private static JsonArray page(List<JsonObject> rows, Call call) {
        return page(rows, call.getInt("page", 1));
    }

    static JsonArray page(List<JsonObject> rows, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }
}
