/*
 * Holds an advance/balance split as two int ratios and two price strings, all set through the
 * single four-argument constructor, since there is no no-argument constructor. toString renders
 * the four values as JSON-style object text.
 */
package com.velreria.supplychain.Request.Data;

public class Proportion {
    //预付款比例和尾款比例
    private int advance;
    private int balance;
    //预付款金额和尾款金额
    private String advance_price;
    private String balance_price;

    @Override
    public String toString() {
        // All values are wrapped in quotes, ints included; for example, new Proportion(30, 70,
        // "300", "700") gives {"advance":"30", "balance":"70", "advance_price":"300",
        // "balance_price":"700"}, and a null price appears as "null" inside quotes.
        return "{" +
                "\"advance\":\"" + advance + '\"' +
                ", \"balance\":\"" + balance + '\"' +
                ", \"advance_price\":\"" + advance_price + '\"' +
                ", \"balance_price\":\"" + balance_price + '\"' +
                '}';
    }

    /**
     * No check that the ratios add up or match the prices; values are stored as given.
     */
    public Proportion(int advance, int balance, String advance_price, String balance_price) {
        this.advance = advance;
        this.balance = balance;
        this.advance_price = advance_price;
        this.balance_price = balance_price;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getAdvance_price() {
        return advance_price;
    }

    public void setAdvance_price(String advance_price) {
        this.advance_price = advance_price;
    }

    public String getBalance_price() {
        return balance_price;
    }

    public void setBalance_price(String balance_price) {
        this.balance_price = balance_price;
    }
}
