package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What buyers and suppliers trade on the stand-in, shared by the inquiry, quoting and order
 * routes: the non-disclosure agreements signed, the offers (quotes) made on inquiries and the
 * orders awarded from them. Published inquiries join data.json's "inquiries".
 */
public class Trade {
    /** Inquiry ids whose NDA each user (by id) has signed. */
    public final Map<Integer, Set<Integer>> signed = new HashMap<>();
    /** Offers: id, inquiry_id, user_id (the supplier), state and what the quote holds. */
    public final List<JsonObject> offers = new ArrayList<>();
    /** Orders: id, inquiry_id, offer_id, buyer_id, supplier_id, state and their terms. */
    public final List<JsonObject> orders = new ArrayList<>();

    private int lastId;

    /** An id for a new offer or order that no earlier one had, as rows may go. */
    public synchronized int nextId() {
        return ++lastId;
    }

    public Set<Integer> signed(Store.User user) {
        return signed.computeIfAbsent(user.id, id -> new HashSet<>());
    }
}
