/*
 * Holds shared constants as public static fields: short string names, a few int limits, a debug
 * flag and several encoded strings. None is final, so any code can reassign a value at run time,
 * and every later reader sees the change. TextDecoder.decrypt reads ENCODED_MASTER_KEY and
 * ENCRYPTED_KEY.
 */
package com.galdaren.elearning.voa.listening.english.util;

public class AppConstants {
    public static String PREVENT_OPEN_MENU = "PreventOpenMenu";
    public static String HEX_STRING_A = "a1530e14221ec97";
    public static String HEX_STRING_B = "a1530e1d30a2b52";

    public static String CHECK_LANGUAGE_MAIN = "CHECKLANGAUGEMAIN";

    public static int ITEM_LIMIT = 7;
    public static String IS_TRANSLATE_SENTENCE = "isTranslateSentence";
    public static String URL_AUDIO = "URLAudio";
    public static String POPUP_SELECTED_INDEX = "PopupSelectedIndex";
    public static String HEADER_NAME = "HeaderName";
    public static String SELECTED_ID = "SELECTEDID";
    public static String KEYWORD_SEARCH = "KeywordSearch";

    public static String APP_JSON = "APPJSON";
    public static String EXPANSION_VERSION = "ExpansionVersion";
    public static String DB_VERSION_KEY = "DBVersionKey";
    public static int RETRY_LIMIT = 13;
    /**
     * Defaults to off; because it is not final, it can be switched at run time.
     */
    public static boolean DEBUG_MODE = false;
    public static String UPDATE_SERVER = "UpdateServer";
    public static String APP_VERSION_KEY = "AppVersionKey";
    public static String PR_APP = "PRApp";
    public static String PR_APP_TEMP = "PRAppTemp";

    public static String PREFIXED_BLOB_A1 = "=aHODgwMjQ1MzA1MzYyNzQzXzg4MDYxMjk5ODY1OTMwNw==";
    public static String PREFIXED_BLOB_A2 = "=aHODgwMjQ1MzA1MzYyNzQzXzg4MDYzMjc0ODY1NzMzMg==";
    public static String PREFIXED_BLOB_A3 = "=aHODgwMjQ1MzA1MzYyNzQzXzg4MDYxMTQ4MTk5Mjc5Mg==";
    public static String PREFIXED_BLOB_B1 = "=aHY2EtYXBwLXB1Yi04NTg3NTk2MjEwMzA3MTI5LzkxODEyOTcyOTM=";
    public static String PREFIXED_BLOB_B2 = "=aHY2EtYXBwLXB1Yi04NTg3NTk2MjEwMzA3MTI5LzYyNzI5NjY0OTM=";
    public static String PREFIXED_BLOB_B3 = "=aHY2EtYXBwLXB1Yi04NTg3NTk2MjEwMzA3MTI5Lzc3NDk2OTk2OTU=";

    public static String IS_FACEBOOK_ADS = "isFacebookAds";

    public static String ENCODED_BLOB_1 = "aHR0cDovL3d3dy52aWV0dGVscGxheS5jb20vY29uZmlnL21hcHB2aS50eHQ=";
    public static String ENCODED_BLOB_2 = "aHR0cDovL3d3dy52aWV0dGVscGxheS5jb20vY29uZmlnL21hcHBlbi50eHQ=";
    public static String ENCODED_BLOB_3 = "aHR0cDovL3d3dy52aWV0dGVscGxheS5jb20vY29uZmlnL3ZvYS50eHQ=";

    public static String ENCODED_BLOB_4 = "aHR0cDovL3d3dy5sYXB0cmluaGFuZHJvaWQuaW5mby92b2FkYXRhLw==";

    public static String LANGUAGE_KEY = "language";
    public static String LANGUAGE_ID = "LANGUAGE_ID";

    /**
     * TextDecoder.decrypt Base64-decodes this value and passes it, with ENCRYPTED_KEY, to
     * CryptoHelper.decrypt.
     */
    public static String ENCODED_MASTER_KEY = "S2VQaGFtMTIz";
    /**
     * Not used on its own: it is decrypted first, and the result becomes the first argument when
     * TextDecoder.decrypt handles other text.
     */
    public static String ENCRYPTED_KEY = "cLZwa98BsYqCFhiifVPR/g==";
    public static int CODE_LENGTH = 16;
}
