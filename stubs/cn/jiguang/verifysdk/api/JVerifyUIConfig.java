/*
 * Plain stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which no
 * registry serves: how the authorization page should look, built with JVerifyUIConfig.Builder
 * and handed to JVerificationInterface.setCustomUIWithConfig. The stand-in keeps the values but
 * shows no authorization page (see JVerificationInterface).
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * JVerifyUIConfig.Builder fills one config instance and build hands back that same instance, so a
 * setter called on the builder after build still changes the config already returned. In this
 * stub, JVerificationInterface only stores the config and logs whether one was set. The real SDK
 * lays out its authorization page from these values.
 */
public class JVerifyUIConfig {

    /** A view added to the page, whether a click on it closes the page, and its click callback. */
    static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    int navColor;
    boolean navHidden;
    String navText;
    String navReturnImgPath;
    int navReturnBtnHeight;
    int navReturnBtnWidth;
    int logoWidth;
    int logoHeight;
    boolean logoHidden;
    int numFieldOffsetY;
    boolean numberTextBold;
    int numberColor;
    boolean sloganHidden;
    int sloganOffsetY;
    int logBtnOffsetY;
    String logBtnText;
    int logBtnHeight;
    int logBtnTextColor;
    boolean privacyState;
    boolean privacyCheckboxHidden;
    boolean privacyWithBookTitleMark;
    int privacyOffsetX;
    int appPrivacyBaseColor;
    int appPrivacyColor;
    String[] privacyText;
    boolean statusBarDarkMode;
    boolean statusBarColorWithNav;
    final List<CustomView> customViews = new ArrayList<>();
    final List<CustomView> navControlViews = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setNavColor(int color) {
            config.navColor = color;
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            config.navHidden = hidden;
            return this;
        }

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            config.navReturnImgPath = path;
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            config.navReturnBtnHeight = height;
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            config.navReturnBtnWidth = width;
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            config.logoHidden = hidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberTextBold(boolean bold) {
            config.numberTextBold = bold;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            config.sloganHidden = hidden;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            config.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            config.logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            config.logBtnTextColor = color;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            config.privacyCheckboxHidden = hidden;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean withMark) {
            config.privacyWithBookTitleMark = withMark;
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            config.privacyOffsetX = offsetX;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            config.appPrivacyBaseColor = baseColor;
            config.appPrivacyColor = privacyColor;
            return this;
        }

        /** The four pieces of text around the privacy links. */
        public Builder setPrivacyText(String beforeFirst, String betweenFirstAndSecond,
                                      String betweenSecondAndThird, String afterLast) {
            config.privacyText = new String[]{beforeFirst, betweenFirstAndSecond, betweenSecondAndThird, afterLast};
            return this;
        }

        public Builder setStatusBarDarkMode(boolean dark) {
            config.statusBarDarkMode = dark;
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean withNav) {
            config.statusBarColorWithNav = withNav;
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            config.navControlViews.add(new CustomView(view, false, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
