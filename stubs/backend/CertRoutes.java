package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Identity verification, the supplier's enterprise archive and the agreements: a buyer's person or
 * company details (verified on submission: no one reviews them here), the archive's four sections,
 * the certification application and its withdrawal, and the agreement texts of data.json (uploads:
 * QuoteRoutes' "upload").
 * There is no recognition service: the ID card and licence endpoints keep the picture and
 * recognise nothing, so the user enters what the picture shows.
 */
public class CertRoutes {

    /** Per-user verification and archive state; kept apart from Store, which holds the accounts. */
    public static class Cert {
        /** Each buyer's submitted person or company details (the fields of sel/user/get). */
        public final Map<Integer, JsonObject> demand = new HashMap<>();
        /** Each supplier's archive: the "data" of the archives endpoint. */
        public final Map<Integer, JsonObject> archives = new HashMap<>();

        public JsonObject archive(Store.User user) {
            return archives.computeIfAbsent(user.id, id -> {
                JsonObject data = new JsonObject();
                data.add("state", new JsonObject());
                data.add("qualification", new JsonArray());
                data.add("promain", new JsonArray());
                return data;
            });
        }
    }

    private static final Map<Backend, Cert> STATES = new HashMap<>();

    /** The verification state of a running stand-in. */
    public static synchronized Cert cert(Backend backend) {
        return STATES.get(backend);
    }

    /** The introduction's fields, the information's and the certificates' (as the app saves them). */
    private static final String[] INTRODUCE = {"name", "en_name", "lng", "lat", "area", "fulladdress", "logo", "introduce"};
    private static final String[] INFO = {"type_id", "nature_id", "found_year", "website", "import_and_export",
            "export_proportion", "employee_id", "research_id", "tester_id", "output_value_id", "capacity_id",
            "surplus_capacity", "workshop", "factory_address", "area_id"};
    private static final String[] INDUSTRY = {"license_no", "legalper", "scope_bus", "reg_dist", "enterpris_scale",
            "registered_capital", "registered_address", "card_type", "idcard", "bus", "operating_period", "id_f",
            "id_b", "license_business", "personal_documents", "legalper_mobile", "power_attorney", "corp_country",
            "contact", "phone", "contact_id_f", "contact_id_b", "contact_idcard", "contact_date",
            "contact_position", "operate_country"};
    private static final String[] PERSON = {"legalper", "idcard", "id_f", "id_b", "personal_documents"};
    private static final String[] COMPANY = {"bus", "license_business", "name", "license_no"};

    static void register(Backend backend) {
        Cert cert = new Cert();
        synchronized (CertRoutes.class) {
            STATES.put(backend, cert);
        }
        JsonObject sections = backend.data.getAsJsonObject("archiveSections");

        backend.on("POST", "with/out/agree", call -> {
            JsonElement agree = backend.data.getAsJsonObject("agreements").get(call.get("id", ""));
            if (agree == null) {
                return Reply.message(404, "协议不存在");
            }
            JsonObject body = new JsonObject();
            body.add("agree", agree);
            return Reply.of(201, body);
        });

        // The recognition endpoints: the picture is kept, nothing is recognised (result null).
        backend.onAuth("POST", "center/archives/idcard", call -> {
            if (call.files.get("file") == null) {
                return Reply.message(422, "请选择图片");
            }
            JsonObject body = new JsonObject();
            body.addProperty("url", call.files.get("file"));
            body.add("bus", new JsonObject());
            return Reply.of(200, body);
        });
        backend.onAuth("POST", "center/archives/business", call -> {
            if (call.files.get("file") == null) {
                return Reply.message(422, "请选择图片");
            }
            JsonObject body = new JsonObject();
            body.addProperty("data", call.files.get("file"));
            body.add("business", new JsonObject());
            return Reply.of(201, body);
        });

        // A buyer's verification: person (2) or company (1), then the details, verified at once.
        backend.onAuth("POST", "sel/user/identity", call -> {
            String role = call.get("individual_enterprise", "");
            if (!role.equals("1") && !role.equals("2")) {
                return Reply.message(422, "请选择认证类型");
            }
            call.user.individual_enterprise = role;
            return Reply.message(201, "ok");
        });
        backend.onAuth("POST", "sel/user/get", call -> {
            JsonObject body = new JsonObject();
            body.add("date", cert.demand.get(call.user.id));
            return Reply.of(201, body);
        });
        backend.onAuth("POST", "upload/user/data", call -> demand(cert, call, PERSON));
        backend.onAuth("POST", "upload/company/data", call -> {
            Reply reply = demand(cert, call, PERSON, COMPANY);
            if (reply.code == 201) {
                call.user.license = call.get("license_no");
            }
            return reply;
        });

        // The supplier's archive: reference lists, what is saved, and which sections still lack.
        backend.onAuth("POST", "archives", call -> {
            JsonObject data = cert.archive(call.user);
            JsonObject body = new JsonObject();
            body.addProperty("introduce", data.has("introduce") ? "" : "未完善");
            body.addProperty("info", data.has("info") ? "" : "未完善");
            body.addProperty("industry", data.has("industry") ? "" : "未完善");
            body.add("promain", data.get("promain"));
            body.add("sections", sections);
            body.add("data", data);
            return Reply.of(201, body);
        });
        backend.onAuth("POST", "center/archives/saveIntroduce", call -> save(cert, call, "introduce", INTRODUCE));
        backend.onAuth("POST", "center/archives/saveInfo", call -> {
            Reply reply = save(cert, call, "info", INFO);
            if (reply.code == 201) {
                JsonObject info = cert.archive(call.user).getAsJsonObject("info");
                for (String name : new String[]{"type", "nature", "employee", "research", "tester", "output_value", "capacity", "area"}) {
                    info.add(name, section(sections, name, call.get(name + "_id")));
                }
                JsonArray promain = new JsonArray();
                for (String id : call.get("promain", "").replaceAll("[\\[\\] ]", "").split(",")) {
                    if (!id.isEmpty()) {
                        promain.add(id);
                    }
                }
                cert.archive(call.user).add("promain", promain);
            }
            return reply;
        });
        // "data" is the list of qualifications as the app writes it: a JSON array of
        // {section, url, urlName, validity, name}.
        backend.onAuth("POST", "center/archives/saveQualifications", call -> {
            JsonArray saved = new JsonArray();
            for (JsonElement item : JsonParser.parseString(call.get("data", "[]")).getAsJsonArray()) {
                JsonObject row = item.getAsJsonObject();
                JsonElement section = section(sections, "qualifications", row.get("section").getAsString());
                if (section == null) {
                    return Reply.message(422, "资质种类有误");
                }
                JsonObject url = new JsonObject();
                url.add("path", row.get("url"));
                url.add("name", row.get("urlName"));
                JsonObject qualification = new JsonObject();
                qualification.add("section_id", section.getAsJsonObject().get("id"));
                qualification.add("url", url);
                qualification.add("validity", row.get("validity"));
                qualification.add("section", section);
                saved.add(qualification);
            }
            if (saved.size() == 0) {
                return Reply.message(422, "请添加资质种类");
            }
            cert.archive(call.user).add("qualification", saved);
            return Reply.message(201, "ok");
        });
        backend.onAuth("POST", "center/archives/saveIndustry", call -> save(cert, call, "industry", INDUSTRY));

        // Applying needs every section; the application then waits for review (state "0").
        backend.onAuth("POST", "center/archives/apply", call -> {
            JsonObject data = cert.archive(call.user);
            if (!data.has("introduce") || !data.has("info") || !data.has("industry")) {
                return Reply.message(422, "您还有信息未填写,请完成所有后提交");
            }
            JsonObject state = new JsonObject();
            state.addProperty("state", "0");
            data.add("state", state);
            return Reply.message(201, "ok");
        });
        backend.onAuth("POST", "center/archives/revoke", call -> {
            JsonObject data = cert.archive(call.user);
            if (!data.getAsJsonObject("state").has("state")) {
                return Reply.message(422, "没有认证申请");
            }
            data.add("state", new JsonObject());
            return Reply.message(201, "ok");
        });
    }

    /** Keeps a buyer's details (every field required) and marks the account verified. */
    private static Reply demand(Cert cert, Call call, String[]... groups) {
        JsonObject date = new JsonObject();
        for (String[] fields : groups) {
            for (String name : fields) {
                if (call.get(name, "").isEmpty()) {
                    return Reply.message(422, "请完整填写认证信息");
                }
                date.addProperty(name, call.get(name));
            }
        }
        cert.demand.put(call.user.id, date);
        call.user.demand_active = "1";
        return Reply.message(201, "提交成功");
    }

    /** Keeps one archive section as sent (empty fields left out); refused while under review. */
    private static Reply save(Cert cert, Call call, String section, String[] fields) {
        JsonObject data = cert.archive(call.user);
        if ("0".equals(string(data.getAsJsonObject("state"), "state"))) {
            return Reply.message(422, "审核中，无法修改企业档案");
        }
        JsonObject saved = new JsonObject();
        for (String name : fields) {
            if (!call.get(name, "").isEmpty()) {
                saved.addProperty(name, call.get(name));
            }
        }
        data.add(section, saved);
        return Reply.message(201, "ok");
    }

    /** The {id, section} of a reference list with that id, or null. */
    private static JsonElement section(JsonObject sections, String list, String id) {
        for (JsonElement item : sections.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
