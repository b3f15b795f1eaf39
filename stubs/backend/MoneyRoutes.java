package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The money endpoints: the escrow (virtual) account a supplier opens at the bank with an SMS code,
 * the corporate accounts bound to it (added, made default, activated, removed), withdrawals to
 * them and the statement. No bank is rebuilt: each user's account, balance and bills are kept in
 * {@link Escrow}. The bank's own outcome is a resultCode ("00000000" done) with a resultDesc,
 * under the HTTP statuses the screens read (AccountOpenActivity, CapitalAccountActivity,
 * CorporateListActivity, ConfirmActivity, CorporrateSetActivity, CheckbankActivity,
 * WithdrawActivity, BillActivity, BillShowActivity). The banks and the escrow bank come from
 * data.json.
 */
public class MoneyRoutes {

    static final String DONE = "00000000";
    /** Rows per page of the statement. */
    static final int PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A corporate account bound to the escrow account, as the account lists read it. */
    public static class Bound {
        String account;
        String accountName;
        /** 0 waiting for its activation transfer, 1 active. */
        int accountStat;
        /** The bank's code (acctBank), as WithdrawActivity compares it. */
        String acctBank;
        /** What to transfer from it to activate it, by actiDeadline (yyyyMMdd). */
        double amount;
        int isPrimary;
        String actiDeadline;
        /** Set once activation was asked for and answered with the transfer to make. */
        transient boolean asked;
    }

    /** One line of the statement. */
    public static class Bill {
        String tranSeqNo;
        /** 1 out, 2 in. */
        int tranDirection;
        String amt;
        String memo;
        String purpose;
        String tranStat = "1";
        String otherAccName;
        /** yyyyMMddHHmmss. */
        String tranTime;
    }

    /** A user's escrow account. */
    public static class Escrow {
        final String virAcctNo;
        double balance;
        final List<Bound> bound = new ArrayList<>();
        /** Oldest first. */
        final List<Bill> bills = new ArrayList<>();

        Escrow(String virAcctNo) {
            this.virAcctNo = virAcctNo;
        }
    }

    /** Escrow accounts by user id, per running stand-in. */
    private static final Map<Backend, Map<Integer, Escrow>> STATES = new HashMap<>();

    /**
     * Money coming into the user's opened escrow account (a buyer's payment of an order): the
     * balance rises and the statement shows it coming in from the payer. A user with no account
     * opened has no statement to show it.
     */
    public static void credit(Backend backend, Store.User user, String amount, String memo, String payer) {
        synchronized (backend.store) {
            Escrow escrow = escrows(backend).get(user.id);
            if (escrow == null) {
                return;
            }
            escrow.balance = BigDecimal.valueOf(escrow.balance).add(new BigDecimal(amount)).doubleValue();
            bill(escrow, 2, amount, memo, memo, payer);
        }
    }

    private static synchronized Map<Integer, Escrow> escrows(Backend backend) {
        return STATES.computeIfAbsent(backend, b -> new HashMap<>());
    }

    static void register(Backend backend) {
        Store store = backend.store;
        Map<Integer, Escrow> escrows = escrows(backend);
        JsonObject bank = backend.data.getAsJsonObject("escrowBank");

        // The company data the account is opened with (the code goes to its phone): 200.
        backend.onAuth("POST", "get/my/examine", call -> {
            Map<String, Object> archive = new HashMap<>();
            archive.put("name", call.user.name);
            archive.put("license_no", call.user.license);
            archive.put("phone", call.user.phone);
            return Reply.of(200, Map.of("data", archive));
        });

        // A 6-digit code from the bank to the phone given, else to the user's: 201.
        backend.onAuth("POST", "bank/send/code", call -> {
            store.sendCode(call.get("phone", call.user.phone), 6);
            return Reply.of(201, result(DONE, "验证码已发送"));
        });

        // Opens the escrow account with the code: 200 and the bank's outcome.
        backend.onAuth("POST", "bank/open/account", call -> {
            if (!codeUsed(store, call)) {
                return Reply.of(200, result("VAF00002", "短信验证码错误"));
            }
            call.user.viracct_book = escrows.computeIfAbsent(call.user.id,
                    id -> new Escrow(bank.get("virAcctPrefix").getAsString() + String.format("%08d", id))).virAcctNo;
            return Reply.of(200, result(DONE, "开户成功"));
        });

        // The escrow account, its bound accounts and balance: 201; a bank error code before opening.
        backend.onAuth("POST", "bank/getall", call -> {
            Escrow escrow = escrows.get(call.user.id);
            if (escrow == null) {
                return Reply.of(201, Map.of("queryBookcount", Map.of("data", result("VAF00001", "虚账户不存在").get("data"))));
            }
            Map<String, Object> book = new HashMap<>();
            book.put("virAcctName", call.user.name);
            book.put("virAcctNo", escrow.virAcctNo);
            book.put("subBranchName", bank.get("bankOpen").getAsString());
            book.put("virAcctStat", escrow.bound.isEmpty() ? 0 : escrow.bound.stream().anyMatch(b -> b.accountStat == 1) ? 2 : 1);
            book.put("virBindAcctInfo", escrow.bound);
            Map<String, Object> balance = Map.of("totalBal", escrow.balance, "availBal", escrow.balance);
            return Reply.of(201, Map.of(
                    "queryBookcount", Map.of("data", Map.of("resultCode", DONE, "data", Map.of("virAcctBookInfoList", List.of(book)))),
                    "queryBalancecount", Map.of("data", Map.of("data", balance))));
        });

        // The bound accounts, with the escrow account to transfer to for activation: 201.
        backend.onAuth("POST", "bank/account/list", call -> {
            Escrow escrow = escrows.get(call.user.id);
            Map<String, Object> body = new HashMap<>();
            body.put("name", call.user.name);
            body.put("bankName", bank.get("bankName").getAsString());
            body.put("bankOpen", bank.get("bankOpen").getAsString());
            body.put("viracctNo", escrow == null ? null : escrow.virAcctNo);
            body.put("data", escrow == null ? List.of() : escrow.bound);
            return Reply.of(201, body);
        });

        backend.onAuth("POST", "center/corporate/account", call -> Reply.of(201, Map.of("bank", backend.data.get("banks"))));

        // Binds a corporate account (bank_id from the bank list), waiting for its activation
        // transfer; primary "true" makes it the default: 201.
        backend.onAuth("POST", "add/account", call -> {
            Escrow escrow = escrows.get(call.user.id);
            if (escrow == null) {
                return Reply.message(422, "请先开通资金账户");
            }
            Bound bound = new Bound();
            bound.account = call.get("account");
            bound.accountName = call.user.name;
            for (JsonElement row : backend.data.getAsJsonArray("banks")) {
                if (row.getAsJsonObject().get("id").getAsString().equals(call.get("bank_id"))) {
                    bound.acctBank = row.getAsJsonObject().get("bankCode").getAsString();
                }
            }
            bound.amount = BigDecimal.valueOf(escrow.bound.size() % 99 + 1, 2).doubleValue();
            bound.actiDeadline = LocalDate.now().plusDays(7).format(DAY);
            escrow.bound.add(bound);
            if ("true".equals(call.get("primary"))) {
                primary(escrow, bound.account);
            }
            return Reply.message(201, "添加成功");
        });

        backend.onAuth("POST", "edit/first/account", call -> {
            primary(escrows.get(call.user.id), call.get("account"));
            return Reply.message(201, "设置成功");
        });

        // Activates an account once its transfer is in. The stand-in takes the transfer as made
        // once it has been asked for: the first request answers what to transfer, the next one
        // activates. 201 and the bank's outcome.
        backend.onAuth("POST", "active/account", call -> {
            Bound bound = bound(escrows.get(call.user.id), call.get("account"));
            if (bound == null) {
                return Reply.of(201, result("VAF00003", "账户不存在"));
            }
            if (!bound.asked) {
                bound.asked = true;
                return Reply.of(201, result("VAF00004", "未收到激活打款，请使用该账户向虚账户打款" + bound.amount + "元"));
            }
            bound.accountStat = 1;
            return Reply.of(201, result(DONE, "激活成功"));
        });

        backend.onAuth("POST", "remove/bank", call -> {
            escrows.get(call.user.id).bound.remove(bound(escrows.get(call.user.id), call.get("account")));
            return Reply.message(201, "删除成功");
        });

        // Withdraws the amount (the fee is taken out of it by the bank) to an active bound
        // account with the code: 201 and the bank's outcome; the balance drops by the amount.
        backend.onAuth("POST", "cash/amt", call -> {
            Escrow escrow = escrows.get(call.user.id);
            Bound bound = bound(escrow, call.get("account"));
            BigDecimal amount = new BigDecimal(call.get("amount", "0"));
            if (bound == null || bound.accountStat != 1) {
                return Reply.of(201, result("VAF00005", "提现账户未激活"));
            }
            if (amount.compareTo(BigDecimal.valueOf(escrow.balance)) > 0) {
                return Reply.of(201, result("VAF00006", "可用余额不足"));
            }
            if (!codeUsed(store, call)) {
                return Reply.of(201, result("VAF00002", "动态码错误"));
            }
            escrow.balance = BigDecimal.valueOf(escrow.balance).subtract(amount).doubleValue();
            bill(escrow, 1, call.get("amount"), "转出", null, bound.accountName);
            return Reply.of(201, result(DONE, "提现成功"));
        });

        // The statement between beginDate and endDate (yyyyMMdd), newest first, by page: 200. One
        // bill by its number (id): 201.
        backend.onAuth("POST", "query/bill", call -> {
            Escrow escrow = escrows.get(call.user.id);
            List<Bill> rows = new ArrayList<>();
            for (Bill bill : escrow == null ? List.<Bill>of() : escrow.bills) {
                String day = bill.tranTime.substring(0, 8);
                if (call.get("id") != null ? bill.tranSeqNo.equals(call.get("id"))
                        : day.compareTo(call.get("beginDate", "")) >= 0 && day.compareTo(call.get("endDate", "")) <= 0) {
                    rows.add(0, bill);
                }
            }
            if (call.get("id") != null) {
                return Reply.of(201, Map.of("data", Map.of("virAccTranDetailQryRecList", rows)));
            }
            int from = Math.max(0, (call.getInt("page", 1) - 1) * PAGE);
            rows = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
            return Reply.of(200, Map.of("data", Map.of("virAccTranDetailQryRecList", rows)));
        });
    }

    /** The bank's answer: {data: {resultCode, resultDesc}}. */
    private static Map<String, Object> result(String code, String desc) {
        return Map.of("data", Map.of("resultCode", code, "resultDesc", desc));
    }

    /** Whether the code is the one last sent to the user's phone and not run out; it is used up if so. */
    private static boolean codeUsed(Store store, Call call) {
        Store.Code sent = store.lastCode(call.user.phone);
        String code = call.get("code", call.get("dynamicCode"));
        if (sent == null || sent.expired() || !sent.code.equals(code)) {
            return false;
        }
        store.consume(sent.key);
        return true;
    }

    private static Bound bound(Escrow escrow, String account) {
        for (Bound bound : escrow == null ? List.<Bound>of() : escrow.bound) {
            if (bound.account.equals(account)) {
                return bound;
            }
        }
        return null;
    }

    private static void primary(Escrow escrow, String account) {
        for (Bound bound : escrow.bound) {
            bound.isPrimary = bound.account.equals(account) ? 1 : 0;
        }
    }

    private static void bill(Escrow escrow, int direction, String amount, String memo, String purpose, String other) {
        Bill bill = new Bill();
        bill.tranTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        bill.tranSeqNo = bill.tranTime + String.format("%04d", escrow.bills.size() + 1);
        bill.tranDirection = direction;
        bill.amt = amount;
        bill.memo = memo;
        bill.purpose = purpose;
        bill.otherAccName = other;
        escrow.bills.add(bill);
    }
}
