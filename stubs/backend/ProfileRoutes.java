/*
 * Serves the profile endpoints of a Backend from per-backend state: register first puts a new
 * Profile into the static STATES map, so profile(backend) gives null until register has run for
 * that backend. Next, register writes an update file and one 60×40 PNG for each supplier
 * certificate section into the uploads folder, then binds the handlers. Handlers read reference
 * data from backend.data and keep what users save in Profile maps keyed by user id. Device and
 * address ids come from the one counter, lastId, so the two lists never share an id. Refusals go
 * back through Reply.message, such as 422 for a blank required field and 404 for an id not in the
 * user's list.
 */
package backend;

import static backend.BrowseRoutes.array;
import static backend.BrowseRoutes.object;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The profile endpoints: uploads and the avatar, preferences and the transaction agreement,
 * company equipment, the reputation history, MES binding, shipping addresses, the version check
 * (and the update's file under /appandroid/) and feedback. Reference data (MES providers, the
 * reputation history, the latest version, provinces and cities) comes from data.json; what users
 * save lives in {@link Profile}, the avatar in their Store.User.
 */
public class ProfileRoutes {

    /** Preference fields sent and answered as numbers (0: not chosen yet). */
    private static final String[] PREFERENCES = {"is_anonymous", "language", "currency", "transaction_agreement",
            "news", "new_offer", "accepting_offer", "offer_rejection", "agreement", "production_schedule",
            "evaluate", "inquiry_discussion", "summary"};

    /** Per-user profile state; kept apart from Store, which holds the accounts. */
    public static class Profile {
        /** Each user's preferences (Preference.PreferenceBean), by user id. */
        public final Map<Integer, JsonObject> preferences = new HashMap<>();
        /** The transaction agreement each user uploaded last (the FileUrl text), by user id. */
        public final Map<Integer, String> agreements = new HashMap<>();
        /** Each user's equipment (Device.ModelBean), by user id. */
        public final Map<Integer, List<JsonObject>> devices = new HashMap<>();
        /** The MES binding of each user: type (provider id), code, created_at. */
        public final Map<Integer, JsonObject> mes = new HashMap<>();
        /** Each user's shipping addresses (ShippingAddress.DataBean), by user id. */
        public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
        /** Feedback received: phone, email, content, type_id, image. */
        public final List<Map<String, String>> feedback = new ArrayList<>();
        int lastId;

        public List<JsonObject> devices(Store.User user) {
            return devices.computeIfAbsent(user.id, id -> new ArrayList<>());
        }

        public List<JsonObject> addresses(Store.User user) {
            return addresses.computeIfAbsent(user.id, id -> new ArrayList<>());
        }
    }

    private static final Map<Backend, Profile> STATES = new HashMap<>();

    /** The profile state of a running stand-in. */
    public static synchronized Profile profile(Backend backend) {
        return STATES.get(backend);
    }

    static void register(Backend backend) throws IOException {
        Profile profile = new Profile();
        synchronized (ProfileRoutes.class) {
            STATES.put(backend, profile);
        }
        JsonObject data = backend.data;
        // The update that SetUpActivity downloads from <server>/appandroid/supply.apk.
        Files.write(backend.uploads.resolve("supply.apk"), "PK stand-in for the app's update".repeat(64)
                .getBytes(StandardCharsets.UTF_8));

        // The suppliers' qualification certificates, which the image preview shows and saves.
        for (JsonElement supplier : data.getAsJsonArray("suppliers")) {
            for (JsonElement section : supplier.getAsJsonObject().getAsJsonArray("section_id")) {
                BufferedImage certificate = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
                ImageIO.write(certificate, "png", backend.uploads.resolve(
                        section.getAsJsonObject().getAsJsonObject("url").get("path").getAsString()).toFile());
            }
        }

        backend.onAuth("POST", "change/avatar", call -> {
            if (call.get("id_img", "").isEmpty()) {
                return Reply.message(422, "请上传头像");
            }
            call.user.avatar = call.get("id_img");
            JsonObject bean = object("name", call.user.name);
            bean.addProperty("avatar", call.user.avatar);
            return Reply.of(201, object("data", bean));
        });

        backend.onAuth("POST", "center/preference", call ->
                Reply.of(201, object("preference", preference(profile, call.user))));

        // Saves what is sent; is_email comes as 1/0 and is answered as "true"/"false".
        backend.onAuth("POST", "center/preference/preservation", call -> {
            JsonObject preference = preference(profile, call.user);
            for (String field : PREFERENCES) {
                if (call.get(field) != null) {
                    preference.addProperty(field, call.get(field).isEmpty() ? 0 : Integer.parseInt(call.get(field)));
                }
            }
            if (call.get("is_email") != null) {
                preference.addProperty("is_email", String.valueOf("1".equals(call.get("is_email"))));
            }
            return Reply.message(200, "提交成功");
        });

        backend.onAuth("POST", "center/agreement", call -> {
            if (!call.get("path", "").contains("\"url\":\"http")) {
                return Reply.message(422, "请上传协议文件");
            }
            profile.agreements.put(call.user.id, call.get("path"));
            return Reply.message(201, "上传成功");
        });

        backend.onAuth("POST", "acquisition/device", call -> Reply.of(201, devices(profile, call.user)));

        backend.onAuth("POST", "add/device", call -> {
            JsonObject device = new JsonObject();
            device.addProperty("id", ++profile.lastId);
            for (String field : new String[]{"name", "number", "model_number", "manufacturer", "acquired_date"}) {
                if (call.get(field, "").isEmpty()) {
                    return Reply.message(422, "请填写设备信息");
                }
                device.addProperty(field, call.get(field));
            }
            profile.devices(call.user).add(device);
            return Reply.of(201, devices(profile, call.user));
        });

        // The edit form's own names: modid, moddev, modspe, modnum, modman, modbuy.
        backend.onAuth("POST", "modify/device", call -> {
            JsonObject device = byId(profile.devices(call.user), call.getInt("modid", -1));
            if (device == null) {
                return Reply.message(404, "设备不存在");
            }
            device.addProperty("name", call.get("moddev", device.get("name").getAsString()));
            device.addProperty("model_number", call.get("modspe", device.get("model_number").getAsString()));
            device.addProperty("number", call.get("modnum", device.get("number").getAsString()));
            device.addProperty("manufacturer", call.get("modman", device.get("manufacturer").getAsString()));
            device.addProperty("acquired_date", call.get("modbuy", device.get("acquired_date").getAsString()));
            return Reply.message(201, "修改成功");
        });

        backend.onAuth("POST", "remove/device", call -> {
            JsonObject device = byId(profile.devices(call.user), call.getInt("delid", -1));
            if (device == null) {
                return Reply.message(404, "设备不存在");
            }
            profile.devices(call.user).remove(device);
            return Reply.of(201, devices(profile, call.user));
        });

        // The score and its history between beginDate and endDate (yyyyMMdd), newest first,
        // pageSize rows a page (the same for every user).
        backend.onAuth("POST", "center/reputation/data", call -> {
            JsonObject reputation = data.getAsJsonObject("reputation");
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : reputation.getAsJsonArray("records")) {
                String day = record.getAsJsonObject().get("created_at").getAsString().substring(0, 10).replace("-", "");
                if (day.compareTo(call.get("beginDate", "")) >= 0 && day.compareTo(call.get("endDate", "")) <= 0) {
                    records.add(record.getAsJsonObject());
                }
            }
            int size = call.getInt("pageSize", 10);
            int from = Math.min(records.size(), Math.max(0, (call.getInt("page", 1) - 1) * size));
            JsonObject body = object("data", object("data", array(records.subList(from, Math.min(from + size, records.size())))));
            body.add("user", reputation.get("score"));
            return Reply.of(201, body);
        });

        // The MES providers, the licence to bind with and whether (and to whom) the user is bound.
        backend.onAuth("GET", "mes/list", call -> {
            JsonArray providers = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("mes")) {
                JsonObject provider = item.getAsJsonObject().deepCopy();
                provider.remove("tenants");
                provider.addProperty("logo", backend.url() + "storage/" + provider.get("logo").getAsString());
                providers.add(provider);
            }
            JsonObject body = object("data", providers);
            JsonObject bound = profile.mes.get(call.user.id);
            body.addProperty("code", bound != null ? bound.get("code").getAsString() : call.user.license);
            body.addProperty("cut", bound != null);
            if (bound != null) {
                JsonObject mes = object("created_at", bound.get("created_at").getAsString());
                mes.add("third", object("name", provider(data, bound.get("type").getAsString()).get("name")));
                body.add("mes", mes);
            }
            return Reply.of(200, body);
        });

        // Binds the user to a provider that keeps a tenant with this credit code: 200; 210 no such tenant.
        backend.onAuth("POST", "bind/mes", call -> {
            JsonObject provider = provider(data, call.get("type", ""));
            if (provider == null) {
                return Reply.message(422, "请选择Mes服务方");
            }
            if (!provider.getAsJsonArray("tenants").toString().contains("\"" + call.get("code", "") + "\"")) {
                return Reply.message(210, "该渠道中未找到此租户");
            }
            JsonObject bound = object("type", call.get("type"));
            bound.addProperty("code", call.get("code"));
            bound.addProperty("created_at", Backend.time(System.currentTimeMillis()));
            profile.mes.put(call.user.id, bound);
            return Reply.message(200, "绑定成功");
        });

        backend.on("POST", "provinces/cities/autonomous", call -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("provinces")) {
                JsonObject province = object("id", item.getAsJsonObject().get("id"));
                province.add("name", item.getAsJsonObject().get("name"));
                province.add("app_city", item.getAsJsonObject().get("city"));
                provinces.add(province);
            }
            return Reply.of(201, object("date", provinces));
        });

        backend.onAuth("POST", "shipping/address", call ->
                Reply.of(201, object("data", array(profile.addresses(call.user)))));

        backend.onAuth("POST", "add/shipping/address", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", ++profile.lastId);
            Reply refused = fill(data, address, call);
            if (refused != null) {
                return refused;
            }
            profile.addresses(call.user).add(address);
            makeDefault(profile.addresses(call.user), address);
            return Reply.message(201, "创建成功");
        });

        backend.onAuth("POST", "edit/shipping/address", call -> {
            JsonObject address = byId(profile.addresses(call.user), call.getInt("id", -1));
            if (address == null) {
                return Reply.message(404, "地址不存在");
            }
            Reply refused = fill(data, address, call);
            if (refused != null) {
                return refused;
            }
            makeDefault(profile.addresses(call.user), address);
            return Reply.message(201, "更新成功");
        });

        backend.onAuth("POST", "del/shipping/address", call -> {
            JsonObject address = byId(profile.addresses(call.user), call.getInt("id", -1));
            if (address == null) {
                return Reply.message(404, "地址不存在");
            }
            profile.addresses(call.user).remove(address);
            return Reply.message(201, "删除成功");
        });

        // Makes the address the default one (is_check=1), and no other.
        backend.onAuth("POST", "shipping/ischeck", call -> {
            JsonObject address = byId(profile.addresses(call.user), call.getInt("id", -1));
            if (address == null) {
                return Reply.message(404, "地址不存在");
            }
            address.addProperty("is_check", call.getInt("is_check", 1));
            makeDefault(profile.addresses(call.user), address);
            return Reply.message(201, "设置成功");
        });

        backend.on("POST", "test/version", call -> Reply.of(201, object("res", data.get("version"))));

        backend.on("POST", "feedback", call -> {
            if (call.get("content", "").isEmpty() || call.get("phone", "").isEmpty() || call.get("email", "").isEmpty()) {
                return Reply.message(422, "请完整填写反馈");
            }
            Map<String, String> sent = new HashMap<>();
            for (String field : new String[]{"phone", "email", "content", "type_id", "image"}) {
                sent.put(field, call.get(field));
            }
            profile.feedback.add(sent);
            return Reply.message(201, "提交成功");
        });
    }

    private static JsonObject preference(Profile profile, Store.User user) {
        return profile.preferences.computeIfAbsent(user.id, id -> {
            JsonObject preference = new JsonObject();
            for (String field : PREFERENCES) {
                preference.addProperty(field, 0);
            }
            return preference;
        });
    }

    private static JsonObject devices(Profile profile, Store.User user) {
        return object("model", array(profile.devices(user)));
    }

    private static JsonObject provider(JsonObject data, String id) {
        for (JsonElement item : data.getAsJsonArray("mes")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sets the address's fields from the form (provinceOrCity is the list's text, "[2, 201]");
     * a reply when the region is not a known province and one of its cities.
     */
    private static Reply fill(JsonObject data, JsonObject address, Call call) {
        String[] region = call.get("provinceOrCity", "").replaceAll("[\\[\\] ]", "").split(",");
        for (JsonElement item : data.getAsJsonArray("provinces")) {
            JsonObject province = item.getAsJsonObject();
            for (JsonElement city : province.getAsJsonArray("city")) {
                if (region.length == 2 && province.get("id").getAsString().equals(region[0])
                        && city.getAsJsonObject().get("id").getAsString().equals(region[1])) {
                    address.add("province_id", province.get("id"));
                    address.add("city_id", city.getAsJsonObject().get("id"));
                    address.add("province", object("name", province.get("name")));
                    address.add("city", object("name", city.getAsJsonObject().get("name")));
                    for (String field : new String[]{"name", "phone", "postcode", "address"}) {
                        address.addProperty(field, call.get(field, ""));
                    }
                    address.addProperty("is_check", call.getInt("is_check", 0));
                    return null;
                }
            }
        }
        return Reply.message(422, "请选择联系地址");
    }

    /** A default address takes the mark from the others. */
    private static void makeDefault(List<JsonObject> addresses, JsonObject address) {
        if (address.get("is_check").getAsInt() == 1) {
            for (JsonObject other : addresses) {
                other.addProperty("is_check", other == address ? 1 : 0);
            }
        }
    }

    private static JsonObject byId(List<JsonObject> rows, int id) {
        for (JsonObject row : rows) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }
}
