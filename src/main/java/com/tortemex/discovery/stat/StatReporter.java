/*
 * Static wrappers that send analytics events through MobclickAgent, each using the FMApplication
 * instance as the context. Most methods fix an event id and pass the caller's label through.
 * reportEvent and onEvent let the caller choose the id. reportBatchDownload sends a counted value
 * instead of a label. reportShareByType picks the event id from the share type.
 */
package com.tortemex.discovery.stat;

import com.tortemex.discovery.application.FMApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Has no fields, so calls share nothing but the application context each one looks up.
 */
public class StatReporter {
    public static void reportBatchDownload(int count) {
        // Passes count as the numeric value of the event and null for the attribute map, so the
        // event carries no label.
        MobclickAgent.onEventValue(FMApplication.getInstance(), "albumdetails_batchdownload", null, count);
    }

    public static void reportMoreContent(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "H_more_content", label);
    }

    public static void reportEvent(String eventId, String label) {
        // The caller supplies both the event id and the label; the left category listener uses it
        // for Category_First_Click with the node name.
        MobclickAgent.onEvent(FMApplication.getInstance(), eventId, label);
    }

    public static void reportFirstCategory(String label) {
        // Logged on each first-level category tap, including the overflow entry, with the node
        // name or the localized other label.
        MobclickAgent.onEvent(FMApplication.getInstance(), "First_category", label);
    }

    public static void reportShareByType(String shareType, String label) {
        // The share type is compared by calling equals on it, so a null shareType throws, and an
        // unmatched type sends no event at all. For example, share_program is logged as
        // albumdetails_share, while Rank_share keeps the same name as its event id.
        if (shareType.equals("share_audio")) {
            MobclickAgent.onEvent(FMApplication.getInstance(), "Nowplaying_share", label);
        } else if (shareType.equals("share_program")) {
            MobclickAgent.onEvent(FMApplication.getInstance(), "albumdetails_share", label);
        } else if (shareType.equals("share_special")) {
            MobclickAgent.onEvent(FMApplication.getInstance(), "special_share", label);
        } else if (shareType.equals("Rank_share")) {
            MobclickAgent.onEvent(FMApplication.getInstance(), "Rank_share", label);
        }
    }

    public static void reportSecondCategory(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Second_category", label);
    }

    public static void reportCategoryConnect(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Category_connect", label);
    }

    public static void reportAddCard(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "H_page_addcard", label);
    }

    public static void reportDeleteCard(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "H_page_deletecard", label);
    }

    public static void reportShareSwitch(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "set_shareswitch", label);
    }

    public static void reportPushSwitch(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "set_pushswitch", label);
    }

    public static void reportDownloadSwitch(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "set_downloadswitch", label);
    }

    public static void reportPlaySwitch(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "set_playswitch", label);
    }

    public static void reportInviteFriends(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "inviteFriends", label);
    }

    public static void reportBroadcastTab(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "broadcast_tab", label);
    }

    public static void reportLandApp(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "landapp", label);
    }

    public static void reportTimeoutClick(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "timeout_click", label);
    }

    public static void reportTimeoutTime(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "timeout_time", label);
    }

    /**
     * Uses the argument as the event id itself and sends no label, unlike reportEvent, which takes
     * both.
     */
    public static void onEvent(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), label);
    }

    public static void reportSubscribeAlbum(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "subscribe_Album", label);
    }

    public static void reportFollowPresenter(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "followPresenter", label);
    }

    public static void reportUnfollowPresenter(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "unfollowPresenter", label);
    }

    public static void reportPopPlayOption(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Pop_play_option", label);
    }

    public static void reportPopDownloadOption(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Pop_download_option", label);
    }

    public static void reportPlayError(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Play_error", label);
    }

    /**
     * Logs the same Second_category id as reportSecondCategory, so events from the two methods
     * cannot be told apart by id.
     */
    public static void reportSecondCategoryView(String label) {
        MobclickAgent.onEvent(FMApplication.getInstance(), "Second_category", label);
    }

}
