/*
 * Translates abstract ad lifecycle events into numeric event ids and hands them, with attached
 * extra data, to an events manager for logging. A reporter is bound at construction to one ad unit
 * and one event source. The constructor fills one lookup table per ad unit, mapping each AdEvent
 * to a pair of codes: one for mediation-level reporting and one for provider-level reporting.
 * report() picks the table for the bound ad unit, selects the code for the bound source, drops the
 * event when the code is -1 or missing, then merges provider-supplied extras with caller data into
 * a JSON payload. The per-phase handler objects are created last, and each is given this reporter.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles event reporting for interstitial, rewarded video, banner and native ads.
 */
public final class AdUnitEventReporter {

    /**
     * Fixed for the reporter's lifetime. It decides both which events manager receives the events
     * and which of the four tables report() consults. Only INTERSTITIAL, REWARDED_VIDEO, BANNER
     * and NATIVE_AD have a table, so for any other value every report() call returns without
     * logging.
     */
    public final IronSource.AD_UNIT adUnit;
    /**
     * Chooses the column of each EventCodes pair. MEDIATION takes mediationCode, and every other
     * value, including null, takes providerCode, because getCode only tests for MEDIATION.
     */
    public final EventSource source;
    /**
     * Not final and may be null. report() checks it before asking for per-event extras, so a
     * reporter without a provider sends only the caller's data.
     */
    public ExtraDataProvider dataProvider;

    /**
     * Each of the four tables maps an AdEvent to its EventCodes. They are raw, public and mutable.
     * report() casts every value it reads to EventCodes, so any other value put here makes that
     * lookup throw; report() catches the exception and treats it as no event. An event absent from
     * the table for the bound ad unit is dropped silently.
     */
    public HashMap interstitialEvents = new HashMap();
    public HashMap rewardedVideoEvents = new HashMap();
    public HashMap bannerEvents = new HashMap();
    public HashMap nativeAdEvents = new HashMap();

    /**
     * Assigned once in the constructor from the bound ad unit, and receives every event that
     * report() builds.
     */
    public com.ironsource.mediationsdk.events.EventsManager eventManager;

    public InitEventHandler initHandler;
    public LoadEventHandler loadHandler;
    public ShowEventHandler showHandler;
    public ClickEventHandler clickHandler;
    public com.ironsource.mediationsdk.adunit.events.TimerEventHandler timerHandler;
    public TokenEventHandler tokenHandler;

    /**
     * Requires a non-null adUnit, since the first thing done with it is adUnit.equals(...). All
     * four tables are filled whatever the ad unit is, but report() reads only the one matching
     * adUnit.
     */
    public AdUnitEventReporter(IronSource.AD_UNIT adUnit,
                               EventSource source,
                               ExtraDataProvider dataProvider) {
        this.adUnit = adUnit;
        this.source = source;
        this.dataProvider = dataProvider;
        // REWARDED_VIDEO and OFFERWALL share the rewarded-video events manager. Every other ad
        // unit, including BANNER and NATIVE_AD, goes to the interstitial events manager. OFFERWALL
        // has no branch in report(), so a reporter bound to it never reaches this manager.
        this.eventManager = (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) ? com.ironsource.mediationsdk.events.RewardedVideoEventsManager.getInstance() : com.ironsource.mediationsdk.events.InterstitialEventsManager.getInstance();

        // Each EventCodes is (mediationCode, providerCode), and -1 in a column means that source
        // reports nothing for the event. For example, INIT_STARTED here yields 82312 for a
        // MEDIATION reporter and is dropped for a PROVIDER reporter.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_STARTED, new EventCodes(82312, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_ENDED, new EventCodes(82313, -1));
        // The two cap events are split across columns. SESSION_CAPPED has only a provider code and
        // PLACEMENT_CAPPED only a mediation code, so each is logged by exactly one kind of
        // reporter.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SESSION_CAPPED, new EventCodes(-1, 2401));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.PLACEMENT_CAPPED, new EventCodes(2400, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST, new EventCodes(2000, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_SUCCESS, new EventCodes(2301, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_FAILED, new EventCodes(2300, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
        // INIT_SUCCESS and INIT_FAILED are listed with -1 in both columns, so report() always
        // drops them for this ad unit. The same pair of entries is -1/-1 in all four tables.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_FAILED, new EventCodes(-1, -1));
        // SHOW_AD_SUCCESS appears only in this table, and only on the provider side.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_OPENED, new EventCodes(-1, 2005));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLOSED, new EventCodes(-1, 2204));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLICKED, new EventCodes(-1, 2006));
        // From LOAD_AD onward, most load and show events carry a code in both columns. A mediation
        // reporter and a provider reporter each log their own id for the same event, e.g. LOAD_AD
        // gives 2001 versus 2002.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD, new EventCodes(2001, 2002));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(2110, 2200));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 2213));
        // SHOW_AD and SHOW_AD_FAILED have both columns here. The banner and native-ad tables have
        // no show events at all, so those reporters drop them.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD, new EventCodes(2100, 2201));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD_FAILED, new EventCodes(2111, 2203));
        // AD_UNIT_CAPPED and the whole token-collection group, including the per-instance token
        // events, are mediation-only in this table. A PROVIDER interstitial reporter logs none of
        // them.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_UNIT_CAPPED, new EventCodes(2303, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKEN, new EventCodes(2320, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(2321, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(2322, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(2020, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(2021, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(2022, -1));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(2023, -1));
        // Troubleshooting entries mostly use the same number in both columns, so the logged id
        // does not depend on the source.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(82074, 82074));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(82075, 82075));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
        // 88001 appears with the same value in all four tables, and 88002 appears in every table
        // except the rewarded-video one. The other troubleshooting codes differ from table to
        // table.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
        // Notification errors have only a mediation code, so a PROVIDER reporter drops them in
        // every table.
        interstitialEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));

        // The rewarded-video table has events the interstitial table lacks: AD_VISIBLE,
        // AD_STARTED, AD_ENDED, AD_REWARDED, both availability changes, SHOW_AD_CHANCE and a plain
        // LOAD_AD_FAILED. For an interstitial reporter those events have no entry and are dropped.
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_STARTED, new EventCodes(81312, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_ENDED, new EventCodes(81313, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SESSION_CAPPED, new EventCodes(-1, 1401));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.PLACEMENT_CAPPED, new EventCodes(1400, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST, new EventCodes(1300, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_SUCCESS, new EventCodes(1302, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_FAILED, new EventCodes(1301, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_FAILED, new EventCodes(-1, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_VISIBLE, new EventCodes(-1, 1206));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_OPENED, new EventCodes(-1, 1005));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLOSED, new EventCodes(-1, 1203));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_STARTED, new EventCodes(-1, 1204));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_ENDED, new EventCodes(-1, 1205));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLICKED, new EventCodes(-1, 1006));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_REWARDED, new EventCodes(-1, 1010));
        // Availability changes are reported by both sources with distinct ids. For example,
        // AD_AVAILABILITY_CHANGED_TRUE gives 1111 for MEDIATION and 1207 for PROVIDER, while FALSE
        // gives 1112 and 1208.
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111, 1207));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112, 1208));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD, new EventCodes(1000, 1001));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_SUCCESS, new EventCodes(1003, 1002));
        // LOAD_AD_FAILED exists only in this table and only in the provider column. On the
        // mediation side, only LOAD_AD_FAILED_WITH_REASON has a code.
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_FAILED, new EventCodes(-1, 1200));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(1220, 1212));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 1213));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD, new EventCodes(1100, 1201));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD_CHANCE, new EventCodes(-1, 1209));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SHOW_AD_FAILED, new EventCodes(1113, 1202));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_UNIT_CAPPED, new EventCodes(1303, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKEN, new EventCodes(1320, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(1321, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(1322, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(1020, -1));
        // Unlike in the interstitial table, the per-instance token results here also carry a
        // provider code, equal to the mediation code. The start event INSTANCE_COLLECT_TOKEN stays
        // mediation-only.
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(1021, 1021));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(1022, 1022));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(1023, 1023));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060, 81060));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061, 81061));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070, 81070));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071, 81071));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(81074, 81074));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(81075, 81075));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        // TROUBLESHOOTING_WATERFALL_OVERHEAD, TROUBLESHOOT_LOAD_FAILED and TROUBLESHOOT_AD_EXPIRED
        // appear only in this table, so other ad units drop them.
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318, 81318));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317, -1));
        rewardedVideoEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_AD_EXPIRED, new EventCodes(81323, 81323));

        // The banner table has no SESSION_CAPPED entry, so that event is dropped for banner
        // reporters. It adds reload variants of the load events, plus destroy, skip-reload and
        // screen-presentation events.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_STARTED, new EventCodes(83312, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_ENDED, new EventCodes(83313, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.PLACEMENT_CAPPED, new EventCodes(3400, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST, new EventCodes(3500, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_SUCCESS, new EventCodes(3502, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_FAILED, new EventCodes(3501, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(3510, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(3511, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_FAILED, new EventCodes(-1, -1));
        // Unlike in the interstitial and rewarded-video tables, AD_OPENED and AD_CLICKED have
        // mediation codes here as well as provider codes.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_OPENED, new EventCodes(3119, 3009));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLICKED, new EventCodes(3112, 3008));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD, new EventCodes(3001, 3002));
        // Each RELOAD_* event has its own pair, so a reload is logged with ids distinct from the
        // first load. For example, a provider reporter logs LOAD_AD_SUCCESS as 3005 and
        // RELOAD_AD_SUCCESS as 3015.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.RELOAD_AD, new EventCodes(3011, 3012));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_SUCCESS, new EventCodes(3110, 3005));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.RELOAD_AD_SUCCESS, new EventCodes(3116, 3015));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(3111, 3300));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.RELOAD_AD_FAILED_WITH_REASON, new EventCodes(3201, 3301));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 3306));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.RELOAD_AD_NO_FILL, new EventCodes(-1, 3307));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_UNIT_CAPPED, new EventCodes(3506, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKEN, new EventCodes(3520, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(3521, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(3522, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(3020, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(3021, 3021));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(3022, 3022));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(3023, 3023));
        // DESTROY_AD exists only in the banner and native-ad tables, with a code for each source.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.DESTROY_AD, new EventCodes(3100, 3305));
        // SKIP_RELOAD_AD is mediation-only, while the screen and leave-application events below
        // are logged by both sources.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.SKIP_RELOAD_AD, new EventCodes(3200, -1));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_LEFT_APPLICATION, new EventCodes(3115, 3304));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_PRESENT_SCREEN, new EventCodes(3113, 3302));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_DISMISS_SCREEN, new EventCodes(3114, 3303));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(83040, 83040));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(83041, 83041));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(83050, 83050));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(83051, 83051));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(83060, 83060));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(83061, 83061));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(83070, 83070));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(83071, 83071));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new EventCodes(83074, 83074));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new EventCodes(83075, 83075));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(83073, 83073));
        // TROUBLESHOOT_UNEXPECTED_OPENED is present only in the banner and native-ad tables.
        // TROUBLESHOOT_UNEXPECTED_CLOSED and TROUBLESHOOT_UNEXPECTED_SHOW_FAILED exist only for
        // interstitial and rewarded video.
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(83076, 83076));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(83072, 83072));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
        bannerEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(83317, -1));

        // The native-ad table follows the banner layout but has no reload, skip-reload,
        // leave-application or screen-presentation events, so native-ad reporters drop those.
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_STARTED, new EventCodes(84312, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_ENDED, new EventCodes(84313, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.PLACEMENT_CAPPED, new EventCodes(4400, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST, new EventCodes(4500, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_SUCCESS, new EventCodes(4502, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_FAILED, new EventCodes(4501, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(4510, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(4511, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INIT_FAILED, new EventCodes(-1, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_OPENED, new EventCodes(4119, 4009));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_CLICKED, new EventCodes(4112, 4008));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD, new EventCodes(4001, 4002));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_SUCCESS, new EventCodes(4110, 4005));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(4111, 4300));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 4306));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.AD_UNIT_CAPPED, new EventCodes(4506, -1));
        // Here COLLECT_TOKEN also has a provider code. In the other three tables, its provider
        // column is -1.
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKEN, new EventCodes(4520, 4020));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(4521, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(4522, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(4020, -1));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(4021, 4021));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(4022, 4022));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(4023, 4023));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.DESTROY_AD, new EventCodes(4100, 4305));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(84040, 84040));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(84041, 84041));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(84050, 84050));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(84051, 84051));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(84060, 84060));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(84061, 84061));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(84070, 84070));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(84071, 84071));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(84073, 84073));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(84076, 84076));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(84072, 84072));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
        nativeAdEvents.put(com.ironsource.mediationsdk.adunit.events.AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(84317, -1));

        // The handlers are created last, once every table is filled, and each receives this
        // reporter before the constructor returns.
        initHandler = new InitEventHandler(this);
        loadHandler = new LoadEventHandler(this);
        showHandler = new ShowEventHandler(this);
        clickHandler = new ClickEventHandler(this);
        timerHandler = new com.ironsource.mediationsdk.adunit.events.TimerEventHandler(this);
        tokenHandler = new TokenEventHandler(this);
    }

    /**
     * Looks up the id for event under the bound ad unit and source, then logs it with startTime
     * and the merged extras. Worked example: a REWARDED_VIDEO reporter with source PROVIDER, given
     * LOAD_AD, finds EventCodes(1000, 1001); getCode returns 1001, and an event with id 1001 is
     * logged. The same reporter given INIT_SUCCESS finds (-1, -1) and returns without logging. A
     * BANNER reporter given SESSION_CAPPED, which has no entry, also returns without logging.
     */
    public final void report(com.ironsource.mediationsdk.adunit.events.AdEvent event, Map<String, Object> data, long startTime) {
        // -1 stands for both "no entry" and "no code for this source", so both cases end at the
        // early return below.
        int eventId = -1;
        try {
            // Only one branch can match, since adUnit is fixed. containsKey keeps an event missing
            // from the table from reaching getCode through a null value.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialEvents.containsKey(event)) {
                EventCodes eventCodes = (EventCodes) interstitialEvents.get(event);
                eventId = eventCodes.getCode(source);
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedVideoEvents.containsKey(event)) {
                EventCodes eventCodes = (EventCodes) rewardedVideoEvents.get(event);
                eventId = eventCodes.getCode(source);
            } else if (IronSource.AD_UNIT.BANNER.equals(adUnit) && bannerEvents.containsKey(event)) {
                EventCodes eventCodes = (EventCodes) bannerEvents.get(event);
                eventId = eventCodes.getCode(source);
            } else if (IronSource.AD_UNIT.NATIVE_AD.equals(adUnit) && nativeAdEvents.containsKey(event)) {
                EventCodes eventCodes = (EventCodes) nativeAdEvents.get(event);
                eventId = eventCodes.getCode(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ids of -1 are never sent to the events manager, and no extras are gathered for them.
        if (-1 == eventId) {
            return;
        }

        // Add extras to the event
        Map<String, Object> extraData = new HashMap<>();
        // Provider extras go in first and caller data after, so on a duplicate key the caller's
        // value wins. These calls sit outside the try, so getExtraData returning null or throwing
        // propagates to the caller.
        if (dataProvider != null) {
            extraData.putAll(dataProvider.getExtraData(event));
        }
        // Null and empty data are both skipped. With neither extras nor data, the payload is an
        // empty JSON object.
        if (data != null && !data.isEmpty()) {
            extraData.putAll(data);
        }

        // The merged map becomes the event's JSONObject payload, and startTime is passed through
        // unchanged as the event's time.
        com.ironsource.environment.events.EventData mediationEvent =
                new com.ironsource.environment.events.EventData(eventId, startTime, new JSONObject(extraData));
        // Logged on the manager chosen in the constructor, so banner and native-ad events go to
        // the interstitial events manager.
        eventManager.log(mediationEvent);
    }

    /**
     * Selects which column of an EventCodes pair a reporter uses. It is fixed per reporter through
     * the constructor.
     */
    public enum EventSource {
        MEDIATION,
        PROVIDER
    }

    /**
     * Immutable pair of ids for one event, one per source. -1 in either field means that source
     * reports nothing for the event.
     */
    public static final class EventCodes {

        /**
         * Returned by getCode when the source is MEDIATION.
         */
        public final int mediationCode;
        /**
         * Returned by getCode for any other source, including null.
         */
        public final int providerCode;

        /**
         * Any int is accepted without checks. -1 is the value report() treats as absent.
         */
        public EventCodes(int mediationCode, int providerCode) {
            this.mediationCode = mediationCode;
            this.providerCode = providerCode;
        }

        /**
         * Returns mediationCode only for MEDIATION, while PROVIDER and null both return
         * providerCode. Example: EventCodes(2001, 2002) gives 2001 for MEDIATION and 2002 for
         * PROVIDER.
         */
        public final int getCode(EventSource source) {
            return EventSource.MEDIATION.equals(source) ? mediationCode : providerCode;
        }
    }
}
