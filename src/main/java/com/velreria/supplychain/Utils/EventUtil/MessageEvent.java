package com.velreria.supplychain.Utils.EventUtil;

/**
 * Sticky EventBus message that opens the inquiry list on one processing category: message is the
 * category id and title its name. search, when set, is a keyword that replaces the category
 * filter.
 */
public class MessageEvent {
    private String message;
    private String title;
    private String search;

    public MessageEvent(String message, String title) {
        this.message = message;
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
