package com.velreria.supplychain.Utils;

import com.velreria.supplychain.Request.Data.Account;

import java.util.Comparator;

/**
 * Orders banks for the lettered bank list: by index letter A to Z, names without a letter ("#")
 * last, and by full pinyin within a letter.
 */
public class SortComparator implements Comparator<Account.BankBeanX> {

    @Override
    public int compare(Account.BankBeanX o1, Account.BankBeanX o2) {
        String a1 = PinYinStringHelper.getAlpha(o1.getBankName());
        String a2 = PinYinStringHelper.getAlpha(o2.getBankName());
        if (!a1.equals(a2)) {
            if (a1.equals("#")) {
                return 1;
            } else if (a2.equals("#")) {
                return -1;
            }
            return a1.compareTo(a2);
        }
        return PinYinStringHelper.getPingYin(o1.getBankName())
                .compareTo(PinYinStringHelper.getPingYin(o2.getBankName()));
    }
}
