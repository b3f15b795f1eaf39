/*
 * Holds one notification record as mutable properties, with a nested holder for its extras.
 * Nothing is computed here: each getter returns its field and each setter overwrites it with no
 * checks, so whatever fills the object decides what the values mean. Int fields start at 0 and
 * object fields at null until they are set, so a fresh instance cannot tell an unset code from a
 * code of 0.
 */
package com.velreria.supplychain.Request.Data;

public class Notification {

    /**
     * Primitive int, so it reads 0 both when never set and when set to 0; callers that need to
     * detect absence have to track it elsewhere.
     */
    private int notificationId;
    /**
     * Kept as a String and separate from the int notificationId; neither identifier is derived
     * from the other here.
     */
    private String msgId;
    private String appkey;
    private String notificationContent;
    /**
     * Integer code with no range check; any int, negatives included, is stored exactly as given.
     */
    private int notificationAlertType;
    private String notificationTitle;
    private String notificationSmallIcon;
    private String notificationLargeIcon;
    /**
     * The only nested-object field. It stays null until setNotificationExtras is called, so
     * calling getNotificationExtras().getId() on a fresh instance throws NullPointerException.
     */
    private NotificationExtrasBean notificationExtras;
    private int notificationStyle;
    private int notificationBuilderId;
    private String notificationBigText;
    private String notificationBigPicPath;
    private String notificationInbox;
    private int notificationPriority;
    private String notificationCategory;
    /**
     * Plain String slot with no structure imposed by this class; any text is stored as given.
     */
    private String developerArg0;
    private int platform;
    private String notificationChannelId;
    /**
     * Held as a String rather than a boolean, so any test of it has to be textual; null and an
     * empty string are both possible and are different values.
     */
    private String displayForeground;
    /**
     * The inAppMsg fields below sit beside the notification fields in one object, and nothing here
     * stops both groups from being filled at once.
     */
    private int notificationType;
    private int inAppMsgType;
    private int inAppMsgShowType;
    private int inAppMsgShowPos;
    private String inAppMsgTitle;
    private String inAppMsgContentBody;
    private int inAppType;


    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public int getNotificationAlertType() {
        return notificationAlertType;
    }

    public void setNotificationAlertType(int notificationAlertType) {
        this.notificationAlertType = notificationAlertType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public void setNotificationSmallIcon(String notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public String getNotificationLargeIcon() {
        return notificationLargeIcon;
    }

    public void setNotificationLargeIcon(String notificationLargeIcon) {
        this.notificationLargeIcon = notificationLargeIcon;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it show up in this object.
     */
    public NotificationExtrasBean getNotificationExtras() {
        return notificationExtras;
    }

    /**
     * Stores the given reference as is; passing null clears the extras.
     */
    public void setNotificationExtras(NotificationExtrasBean notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public int getNotificationStyle() {
        return notificationStyle;
    }

    public void setNotificationStyle(int notificationStyle) {
        this.notificationStyle = notificationStyle;
    }

    public int getNotificationBuilderId() {
        return notificationBuilderId;
    }

    public void setNotificationBuilderId(int notificationBuilderId) {
        this.notificationBuilderId = notificationBuilderId;
    }

    public String getNotificationBigText() {
        return notificationBigText;
    }

    public void setNotificationBigText(String notificationBigText) {
        this.notificationBigText = notificationBigText;
    }

    public String getNotificationBigPicPath() {
        return notificationBigPicPath;
    }

    public void setNotificationBigPicPath(String notificationBigPicPath) {
        this.notificationBigPicPath = notificationBigPicPath;
    }

    public String getNotificationInbox() {
        return notificationInbox;
    }

    public void setNotificationInbox(String notificationInbox) {
        this.notificationInbox = notificationInbox;
    }

    public int getNotificationPriority() {
        return notificationPriority;
    }

    public void setNotificationPriority(int notificationPriority) {
        this.notificationPriority = notificationPriority;
    }

    public String getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationCategory(String notificationCategory) {
        this.notificationCategory = notificationCategory;
    }

    public String getDeveloperArg0() {
        return developerArg0;
    }

    public void setDeveloperArg0(String developerArg0) {
        this.developerArg0 = developerArg0;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public void setNotificationChannelId(String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
    }

    public String getDisplayForeground() {
        return displayForeground;
    }

    public void setDisplayForeground(String displayForeground) {
        this.displayForeground = displayForeground;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public int getInAppMsgType() {
        return inAppMsgType;
    }

    public void setInAppMsgType(int inAppMsgType) {
        this.inAppMsgType = inAppMsgType;
    }

    public int getInAppMsgShowType() {
        return inAppMsgShowType;
    }

    public void setInAppMsgShowType(int inAppMsgShowType) {
        this.inAppMsgShowType = inAppMsgShowType;
    }

    public int getInAppMsgShowPos() {
        return inAppMsgShowPos;
    }

    public void setInAppMsgShowPos(int inAppMsgShowPos) {
        this.inAppMsgShowPos = inAppMsgShowPos;
    }

    public String getInAppMsgTitle() {
        return inAppMsgTitle;
    }

    public void setInAppMsgTitle(String inAppMsgTitle) {
        this.inAppMsgTitle = inAppMsgTitle;
    }

    public String getInAppMsgContentBody() {
        return inAppMsgContentBody;
    }

    public void setInAppMsgContentBody(String inAppMsgContentBody) {
        this.inAppMsgContentBody = inAppMsgContentBody;
    }

    public int getInAppType() {
        return inAppType;
    }

    public void setInAppType(int inAppType) {
        this.inAppType = inAppType;
    }

    /**
     * Static nested class, so it can be created without a Notification instance; it carries two
     * String values, both null until set.
     */
    public static class NotificationExtrasBean {
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
