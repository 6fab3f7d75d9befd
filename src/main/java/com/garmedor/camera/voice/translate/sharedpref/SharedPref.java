/*
 * Gathers fixed key strings as private constants, each returned unchanged by a static getter of
 * its own, one getter per constant. The class keeps no instance state and no method has side
 * effects, so each getter returns the same string on every call, with one exception:
 * remainingDetectLangKey is a public field that any code can reassign. Besides a set of ungrouped
 * keys, four groups prefixed TTS, STT, STS and IT each hold the same eight kinds of key: source
 * and des text item, source and des flag text, and first and second index for source and for des.
 */
package com.garmedor.camera.voice.translate.sharedpref;

public class SharedPref {

    /**
     * Public and not final, unlike every other key, so a direct assignment anywhere changes what
     * getRemainingDetectLangKey returns; its string is used exactly as spelled.
     */
    public static String remainingDetectLangKey = "remaing_detect_lang_key";

    /**
     * These four use camelCase values, while PRODUCT_ID_LIST_KEY and several keys below use lower
     * snake case ending in _key; a value can't be inferred from its constant's name, e.g.
     * SOURCE_TEXT_ITEM_KEY is "TextItemInsertKey" with no "Source" in it.
     */
    private static final String SOURCE_TEXT_ITEM_KEY = "TextItemInsertKey";
    private static final String DES_TEXT_ITEM_KEY = "DesTextItemInsertKey";
    private static final String SOURCE_FLAG_TEXT_KEY = "sourceFlagTextKey";
    private static final String DES_FLAG_TEXT_KEY = "desFlagTextKey";
    private static final String PRODUCT_ID_LIST_KEY = "product_id_list_key";
    /**
     * The constant and its getter getPlanPurchasesd share this spelling, so callers find the
     * getter only under that name.
     */
    private static final String PLAN_PURCHASESD = "plan_purchased_key";
    private static final String DICT_PLAN_PURCHASE_KEY = "dic_plan_purchase_key";
    private static final String FIRST_DICT_PLAN_PURCHASED = "first_dict_plan_purchase_key";
    /**
     * PROFESSIONAL_PLAN through STUDENT_PLAN end in _key in their values though not in their
     * names.
     */
    private static final String PROFESSIONAL_PLAN = "professional_plan_key";
    private static final String PROFESSIONAL_PLUS_PLAN = "professional_plus_plan_key";
    private static final String UNLIMITED_PLAN = "unlimited_plan_key";
    private static final String PRO_UNLIMITED_PLAN = "pro_unlimited_plan_key";
    private static final String STUDENT_PLAN = "student_plan_key";
    private static final String FIRST_PLAN_PURCHASE_KEY = "first_plan_purchase_key";
    private static final String RATE_US_CLICK_KEY = "rate_us_key";
    private static final String RATE_CBOX_KEY = "cbox_rate_key";
    private static final String USED_CHARACTER_KEY = "used_character_key";
    /**
     * DETECT_LANG_KEY, PURCHASE_DETECT_LANG_KEY and remainingDetectLangKey hold three different
     * strings, so they are three distinct keys even though their names overlap.
     */
    private static final String DETECT_LANG_KEY = "detect_lang_key";
    /**
     * Unlike its neighbours, this value has no _key suffix.
     */
    private static final String PURCHASE_DETECT_LANG_KEY = "purchase_detect_lang";
    private static final String PURCHASE_LIST_KEY = "purchase_list_key";
    private static final String REMOVE_ADDS_KEY = "remove_adds_key";
    /**
     * DIC_ITEM_KEY and DIC_FLAG_KEY switch back to camelCase values, while DICT_LIST_KEY on the
     * next line returns to snake case.
     */
    private static final String DIC_ITEM_KEY = "DicItemInsertKey";
    private static final String DIC_FLAG_KEY = "DicFlagKey";
    private static final String DICT_LIST_KEY = "dict_list_key";
    private static final String MY_PREFERENCE = "mypref";
    /**
     * Index keys come in first/second pairs for source text, des text and dic; within each pair
     * the values differ only in the leading f or s, as in "fIndexText" and "sIndexText".
     */
    private static final String FIRST_INDEX_SOURCE_TEXT_KEY = "fIndexText";
    private static final String SECOND_INDEX_SOURCE_TEXT_KEY = "sIndexText";
    private static final String FIRST_INDEX_DES_TEXT_KEY = "fDesIndexText";
    private static final String SECOND_INDEX_DES_TEXT_KEY = "sDesIndexText";
    private static final String FIRST_INDEX_DIC_KEY = "fIndexDic";
    private static final String SECOND_INDEX_DIC_KEY = "sIndexDic";
    /**
     * Values end in _key though the constant names do not.
     */
    private static final String CHARACTER_PER_DAY = "character_per_day_key";
    private static final String CHARACTER_AT_ONCE = "character_at_once_key";

    /**
     * Unlike the STT, STS and IT groups, the des item value here is "ttsDesTextKey" rather than
     * ending in DesItemInsertKey, so group values can't be built from one template.
     */
    private static final String TTS_SOURCE_TEXT_ITEM_KEY = "ttsSourceItemInsertKey";
    private static final String TTS_DES_TEXT_ITEM_KEY = "ttsDesTextKey";
    private static final String TTS_SOURCE_FLAG_TEXT_KEY = "ttsSourceFlagTextKey";
    private static final String TTS_DES_FLAG_TEXT_KEY = "ttsDesFlagTextKey";
    private static final String TTS_FIRST_INDEX_SOURCE_KEY = "ttsFirstIndexKey";
    private static final String TTS_SECOND_INDEX_SOURCE_KEY = "ttsSecondIndexKey";
    private static final String TTS_FIRST_INDEX_DES_KEY = "ttsFindexDesKey";
    private static final String TTS_SECOND_INDEX_DES_KEY = "ttsSIndexDesKey";
    private static final String STT_SOURCE_TEXT_ITEM_KEY = "sttSourceItemInsertKey";
    private static final String STT_DES_TEXT_ITEM_KEY = "sttDesItemInsertKey";
    private static final String STT_SOURCE_FLAG_TEXT_KEY = "sttSourceFlagTextKey";
    private static final String STT_DES_FLAG_TEXT_KEY = "sttDesFlagTextKey";
    /**
     * Second-index values differ across groups by letter order alone: "sttsindexKey" here against
     * "stssindexKey" in the STS group, and "sttsindexDesKey" against "stssindexDesKey", so editing
     * one letter can turn one into the other.
     */
    private static final String STT_FIRST_INDEX_SOURCE_KEY = "sttFindexKey";
    private static final String STT_SECOND_INDEX_SOURCE_KEY = "sttsindexKey";
    private static final String STT_FIRST_INDEX_DES_KEY = "sttFindexDesKey";
    private static final String STT_SECOND_INDEX_DES_KEY = "sttsindexDesKey";
    private static final String STS_SOURCE_TEXT_ITEM_KEY = "stsSourceItemInsertKey";
    private static final String STS_DES_TEXT_ITEM_KEY = "stsDesItemInsertKey";
    private static final String STS_SOURCE_FLAG_TEXT_KEY = "stsSourceFlagTextKey";
    private static final String STS_DES_FLAG_TEXT_KEY = "stsDesFlagTextKey";
    private static final String STS_FIRST_INDEX_SOURCE_KEY = "stsFindexKey";
    private static final String STS_SECOND_INDEX_SOURCE_KEY = "stssindexKey";
    private static final String STS_FIRST_INDEX_DES_KEY = "stsFindexDesKey";
    private static final String STS_SECOND_INDEX_DES_KEY = "stssindexDesKey";

    /**
     * Every IT value starts with "it", but five of the eight start with "its" and three do not,
     * e.g. "itSourceItemInsertKey" against "itsDesItemInsertKey", so a prefix match on "its"
     * misses part of the group.
     */
    private static final String IT_SOURCE_TEXT_ITEM_KEY = "itSourceItemInsertKey";
    private static final String IT_DES_TEXT_ITEM_KEY = "itsDesItemInsertKey";
    private static final String IT_SOURCE_FLAG_TEXT_KEY = "itsSourceFlagTextKey";
    private static final String IT_DES_FLAG_TEXT_KEY = "itsDesFlagTextKey";
    private static final String IT_FIRST_INDEX_SOURCE_KEY = "itFindexKey";
    private static final String IT_SECOND_INDEX_SOURCE_KEY = "itssindexKey";
    private static final String IT_FIRST_INDEX_DES_KEY = "itFindexDesKey";
    private static final String IT_SECOND_INDEX_DES_KEY = "itssindexDesKey";
    /**
     * Declared after the IT group but not part of it; its getter sits with the ungrouped getters.
     */
    private static final String SAVE_DATE_KEY = "save_date_key";


    /**
     * Reads the mutable field on each call, so the result reflects the last assignment.
     */
    public static String getRemainingDetectLangKey() {
        return remainingDetectLangKey;
    }

    /**
     * Each getter below returns its constant unchanged; code outside the class reaches the private
     * keys only through these.
     */
    public static String getSourceTextItemKey() {
        return SOURCE_TEXT_ITEM_KEY;
    }

    public static String getDesTextItemKey() {
        return DES_TEXT_ITEM_KEY;
    }

    public static String getSourceFlagTextKey() {
        return SOURCE_FLAG_TEXT_KEY;
    }

    public static String getDesFlagTextKey() {
        return DES_FLAG_TEXT_KEY;
    }

    public static String getProductIdListKey() {
        return PRODUCT_ID_LIST_KEY;
    }

    public static String getPlanPurchasesd() {
        return PLAN_PURCHASESD;
    }

    public static String getDictPlanPurchaseKey() {
        return DICT_PLAN_PURCHASE_KEY;
    }

    public static String getFirstDictPlanPurchased() {
        return FIRST_DICT_PLAN_PURCHASED;
    }

    public static String getProfessionalPlan() {
        return PROFESSIONAL_PLAN;
    }

    public static String getProfessionalPlusPlan() {
        return PROFESSIONAL_PLUS_PLAN;
    }

    public static String getUnlimitedPlan() {
        return UNLIMITED_PLAN;
    }

    public static String getProUnlimitedPlan() {
        return PRO_UNLIMITED_PLAN;
    }

    public static String getStudentPlan() {
        return STUDENT_PLAN;
    }

    public static String getFirstPlanPurchaseKey() {
        return FIRST_PLAN_PURCHASE_KEY;
    }

    public static String getRateUsClickKey() {
        return RATE_US_CLICK_KEY;
    }

    public static String getRateCboxKey() {
        return RATE_CBOX_KEY;
    }

    public static String getUsedCharacterKey() {
        return USED_CHARACTER_KEY;
    }

    public static String getDetectLangKey() {
        return DETECT_LANG_KEY;
    }

    public static String getPurchaseDetectLangKey() {
        return PURCHASE_DETECT_LANG_KEY;
    }

    public static String getPurchaseListKey() {
        return PURCHASE_LIST_KEY;
    }

    public static String getRemoveAddsKey() {
        return REMOVE_ADDS_KEY;
    }

    public static String getDicItemKey() {
        return DIC_ITEM_KEY;
    }

    public static String getDicFlagKey() {
        return DIC_FLAG_KEY;
    }

    public static String getDictListKey() {
        return DICT_LIST_KEY;
    }

    public static String getMyPreference() {
        return MY_PREFERENCE;
    }

    public static String getFirstIndexSourceTextKey() {
        return FIRST_INDEX_SOURCE_TEXT_KEY;
    }

    public static String getSecondIndexSourceTextKey() {
        return SECOND_INDEX_SOURCE_TEXT_KEY;
    }

    public static String getFirstIndexDesTextKey() {
        return FIRST_INDEX_DES_TEXT_KEY;
    }

    public static String getSecondIndexDesTextKey() {
        return SECOND_INDEX_DES_TEXT_KEY;
    }

    public static String getFirstIndexDicKey() {
        return FIRST_INDEX_DIC_KEY;
    }

    public static String getSecondIndexDicKey() {
        return SECOND_INDEX_DIC_KEY;
    }

    public static String getCharacterPerDay() {
        return CHARACTER_PER_DAY;
    }

    public static String getCharacterAtOnce() {
        return CHARACTER_AT_ONCE;
    }

    /**
     * Placed before the grouped getters, though its constant is declared last.
     */
    public static String getSaveDateKey() {
        return SAVE_DATE_KEY;
    }

    /**
     * The grouped getters follow the constant order within each group: item keys, flag keys, then
     * first and second index for source and then for des.
     */
    public static String getTtsSourceTextItemKey() {
        return TTS_SOURCE_TEXT_ITEM_KEY;
    }

    public static String getTtsDesTextItemKey() {
        return TTS_DES_TEXT_ITEM_KEY;
    }

    public static String getTtsSourceFlagTextKey() {
        return TTS_SOURCE_FLAG_TEXT_KEY;
    }

    public static String getTtsDesFlagTextKey() {
        return TTS_DES_FLAG_TEXT_KEY;
    }

    public static String getTtsFirstIndexSourceKey() {
        return TTS_FIRST_INDEX_SOURCE_KEY;
    }

    public static String getTtsSecondIndexSourceKey() {
        return TTS_SECOND_INDEX_SOURCE_KEY;
    }

    public static String getTtsFirstIndexDesKey() {
        return TTS_FIRST_INDEX_DES_KEY;
    }

    public static String getTtsSecondIndexDesKey() {
        return TTS_SECOND_INDEX_DES_KEY;
    }

    /**
     * STT getters, in the same eight-key order as TTS.
     */
    public static String getSttSourceTextItemKey() {
        return STT_SOURCE_TEXT_ITEM_KEY;
    }

    public static String getSttDesTextItemKey() {
        return STT_DES_TEXT_ITEM_KEY;
    }

    public static String getSttSourceFlagTextKey() {
        return STT_SOURCE_FLAG_TEXT_KEY;
    }

    public static String getSttDesFlagTextKey() {
        return STT_DES_FLAG_TEXT_KEY;
    }

    public static String getSttFirstIndexSourceKey() {
        return STT_FIRST_INDEX_SOURCE_KEY;
    }

    public static String getSttSecondIndexSourceKey() {
        return STT_SECOND_INDEX_SOURCE_KEY;
    }

    public static String getSttFirstIndexDesKey() {
        return STT_FIRST_INDEX_DES_KEY;
    }

    public static String getSttSecondIndexDesKey() {
        return STT_SECOND_INDEX_DES_KEY;
    }

    /**
     * STS getters, same order.
     */
    public static String getStsSourceTextItemKey() {
        return STS_SOURCE_TEXT_ITEM_KEY;
    }

    public static String getStsDesTextItemKey() {
        return STS_DES_TEXT_ITEM_KEY;
    }

    public static String getStsSourceFlagTextKey() {
        return STS_SOURCE_FLAG_TEXT_KEY;
    }

    public static String getStsDesFlagTextKey() {
        return STS_DES_FLAG_TEXT_KEY;
    }

    public static String getStsFirstIndexSourceKey() {
        return STS_FIRST_INDEX_SOURCE_KEY;
    }

    public static String getStsSecondIndexSourceKey() {
        return STS_SECOND_INDEX_SOURCE_KEY;
    }

    public static String getStsFirstIndexDesKey() {
        return STS_FIRST_INDEX_DES_KEY;
    }

    public static String getStsSecondIndexDesKey() {
        return STS_SECOND_INDEX_DES_KEY;
    }

    /**
     * IT getters return the mixed it/its values noted at the constants unchanged.
     */
    public static String getItSourceTextItemKey() {
        return IT_SOURCE_TEXT_ITEM_KEY;
    }

    public static String getItDesTextItemKey() {
        return IT_DES_TEXT_ITEM_KEY;
    }

    public static String getItSourceFlagTextKey() {
        return IT_SOURCE_FLAG_TEXT_KEY;
    }

    public static String getItDesFlagTextKey() {
        return IT_DES_FLAG_TEXT_KEY;
    }

    public static String getItFirstIndexSourceKey() {
        return IT_FIRST_INDEX_SOURCE_KEY;
    }

    public static String getItSecondIndexSourceKey() {
        return IT_SECOND_INDEX_SOURCE_KEY;
    }

    public static String getItFirstIndexDesKey() {
        return IT_FIRST_INDEX_DES_KEY;
    }

    /**
     * Last getter; the class has no setters and its other fields are final, so apart from
     * remainingDetectLangKey no key can change at run time.
     */
    public static String getItSecondIndexDesKey() {
        return IT_SECOND_INDEX_DES_KEY;
    }
}
