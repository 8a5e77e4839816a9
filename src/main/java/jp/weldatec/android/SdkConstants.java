/*
 * Groups the SDK's fixed values in nested holder classes: JSON field names, card status names,
 * wallet event keys, HTTP header names and timeouts, log setting names, and numeric result,
 * error-kind, level, flag and status-word values. Every member is a compile-time constant, so
 * javac copies its value into each class that uses it, and changing one means recompiling those
 * classes as well. The class is package-private, so only code in jp.weldatec.android can reach it.
 */
package jp.weldatec.android;

final class SdkConstants {
    public static final String BUILD_NUMBER = "21";
    public static final String EMPTY_VALUE = "";
    public static final String ERROR_CODE_KEY = "ecode";
    public static final String SDK_NAME = "issuersdk";
    public static final String VERSION_NAME = "3.1.1";

    /**
     * Event keys are plain Strings matched exactly, case included: "walletECode" and "walletecode"
     * are different keys.
     */
    public static final class WalletEvents {
        public static final String FELICA_EVENT = "felicaEvent";
        public static final String MFI_EVENT = "mfiEvent";
        public static final String WALLET_E_CODE = "walletECode";
        public static final String WALLET_ERROR = "walletError";
    }

    public static final class Results {
        /**
         * Results, ErrorKinds and Levels all use the values 0 to 3, so an int alone does not show
         * which group it came from; keep track of its source when comparing.
         */
        public static final int RESULT_0 = 0;
        public static final int RESULT_1 = 1;
        public static final int RESULT_2 = 2;
        public static final int RESULT_3 = 3;
    }

    public static final class SeCodes {
        /**
         * Kept as Strings so the leading zero survives; Integer.parseInt("0111") gives 111, which
         * no longer matches the constant as text.
         */
        public static final String CODE_0111 = "0111";
        public static final String CODE_0112 = "0112";
    }

    public static final class JsonKeys {
        public static final String API_LEVEL = "apilevel";
        public static final String CARD_DATA = "carddata";
        public static final String CARD_INFO = "cardInfo";
        /**
         * The two CARD_INFORMATION_LIST keys differ only in the case of the first letter, so a
         * case-sensitive lookup treats them as separate keys.
         */
        public static final String CARD_INFORMATION_LIST = "cardInformationList";
        public static final String CARD_INFORMATION_LIST_ALT = "CardInformationList";
        public static final String CARD_LIST = "cardList";
        public static final String CARD_STATUS = "cardStatus";
        public static final String CARD_TYPE = "cardType";
        public static final String CONTAINER = "container";
        public static final String CTYPE = "ctype";
        public static final String DATA_ID = "dataId";
        public static final String DATA_KEY = "data";
        public static final String DCARD_APL_FLAG = "dcardAplflag";
        public static final String EMPTY_A = "";
        public static final String EMPTY_B = "";
        public static final String EMPTY_C = "";
        public static final String EMPTY_D = "";
        public static final String EMPTY_E = "";
        public static final String EMPTY_F = "";
        public static final String EMPTY_G = "";
        public static final String EMPTY_H = "";
        public static final String EMPTY_I = "";
        public static final String EMPTY_J = "";
        public static final String EMPTY_K = "";
        public static final String EMPTY_L = "";
        public static final String EMPTY_M = "";
        public static final String IC_CODE = "icCode";
        /**
         * IC_CODE and IC_CODE_ALT hold the same text, as do the PLATFORM_TYPE, SE_TYPE/SE_TYPE_KEY
         * and WALLET_APP_ID pairs; if only one of a pair is edited, data written under one name
         * stops matching reads under the other.
         */
        public static final String IC_CODE_ALT = "icCode";
        public static final String ISSUER_ID = "issuerId";
        public static final String ISSUE_DATE = "issueDate";
        public static final String LAST_BACKGROUND_DATE = "lastBackgroundDate";
        public static final String LINKAGE_DATA = "linkageData";
        public static final String MODEL_NAME = "modelName";
        public static final String PLATFORM_TYPE = "platformType";
        public static final String PLATFORM_TYPE_ALT = "platformType";
        public static final String POSITION = "position";
        public static final String PPIN = "ppin";
        public static final String PROCESSING_TYPE = "processingType";
        public static final String READ_DATA = "readData";
        public static final String RESULT_CODE = "resultCode";
        public static final String RESULT_MESSAGE = "resultMessage";
        public static final String SCODE = "scode";
        public static final String SDK_CONTAINER = "sdkContainer";
        public static final String SEP_ID = "sepid";
        public static final String SE_INFO = "seInfo";
        public static final String SE_TYPE = "seType";
        public static final String SE_TYPE_KEY = "seType";
        public static final String SECURE_ELEMENT_INFO = "secureElementInfo";
        /**
         * SENDER_IDENTIFIER uses snake case and SUB_STATUS starts with a capital, unlike the
         * camel-case keys around them; copy each spelling exactly.
         */
        public static final String SENDER_IDENTIFIER = "sender_identifier";
        public static final String SERVICE_PROVIDER = "serviceProvider";
        public static final String SUB_STATUS = "SubStatus";
        public static final String TASK = "task";
        public static final String UID = "uid";
        public static final String UID1 = "uid1";
        public static final String UPDATE_DATE = "updateDate";
        public static final String WALLET_APP_ID = "walletAppId";
        public static final String WALLET_APP_ID_ALT = "walletAppId";
    }

    public static final class CardStatusNames {
        /**
         * Most status names start with a capital, but IN_PROCESS is "inProcess"; String.equals is
         * case-sensitive, so comparisons need this exact casing.
         */
        public static final String ACTIVE = "Active";
        public static final String BACKGROUND = "Background";
        /**
         * Four digits kept as a String, so the leading zeros are part of the value.
         */
        public static final String CODE_OK = "0000";
        public static final String DELETED = "Deleted";
        public static final String DISABLE = "Disable";
        public static final String ENABLE = "Enable";
        public static final String FOREGROUND = "Foreground";
        public static final String IN_PROCESS = "inProcess";
        public static final String ISSUE = "Issue";
        public static final String LOST = "Lost";
        public static final String PENDING = "Pending";
        public static final String PERMANENT_DELETE = "PermanentDelete";
    }

    public static final class Flags {

        public static final class ReadFlags {
            /**
             * FLAG_1 through FLAG_16 and FLAG_4096 are single bits, combined with | and tested
             * with &; FLAG_4097 is FLAG_1 | FLAG_4096, so it sets two bits.
             */
            public static final int FLAG_1 = 1;
            public static final int FLAG_16 = 16;
            public static final int FLAG_2 = 2;
            public static final int FLAG_4 = 4;
            public static final int FLAG_4096 = 4096;
            public static final int FLAG_4097 = 4097;
            public static final int FLAG_8 = 8;
            /**
             * 65535 is 0xFFFF, so MASK_ALL keeps all 16 low bits and changes none of the flags
             * here.
             */
            public static final int MASK_ALL = 65535;
            /**
             * 61441 is 0xF001: it keeps FLAG_1, FLAG_4096 and the three bits above it, and clears
             * FLAG_2 through FLAG_16; for example (FLAG_4 | FLAG_4097) & MASK_HIGH = 4097.
             */
            public static final int MASK_HIGH = 61441;

            public @interface ReadFlagsVal {
            }
        }
    }

    public static final class StatusWords {
        /**
         * Every value is below 65536, so each fits in 16 bits and passes through MASK_ALL
         * unchanged.
         */
        public static final int CODE_14528 = 14528;
        public static final int CODE_16520 = 16520;
        public static final int CODE_16523 = 16523;
        public static final int CODE_16527 = 16527;
        public static final int CODE_16587 = 16587;
        public static final int CODE_16715 = 16715;
        public static final int CODE_65024 = 65024;
    }

    public static class HttpStatus {
        /**
         * Standard HTTP status codes; only HTTP_OK is a 2xx success, while the rest are 4xx client
         * or 5xx server errors.
         */
        public static final int HTTP_FORBIDDEN = 403;
        public static final int HTTP_NOT_FOUND = 404;
        public static final int HTTP_OK = 200;
        public static final int HTTP_REQUEST_TIMEOUT = 408;
        public static final int HTTP_SERVER_ERROR = 500;
        public static final int HTTP_UNAVAILABLE = 503;
    }

    public static class ReturnCodes {
        /**
         * Five-character codes kept as Strings, so "00012" is not reduced to 12.
         */
        public static final String CODE_00012 = "00012";
        public static final String CODE_00612 = "00612";
        public static final String PLACEHOLDER_1 = "";
        public static final String PLACEHOLDER_2 = "";
        public static final String PLACEHOLDER_3 = "";
        public static final String PLACEHOLDER_4 = "";
        public static final String PLACEHOLDER_5 = "";
        public static final String PLACEHOLDER_6 = "";
        public static final String PLACEHOLDER_7 = "";
        public static final String PLACEHOLDER_8 = "";
    }

    public static class ErrorKinds {
        /**
         * KIND_NEG1 is the only negative kind; the rest run from 0 to 9 without gaps.
         */
        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;
        public static final int KIND_3 = 3;
        public static final int KIND_4 = 4;
        public static final int KIND_5 = 5;
        public static final int KIND_6 = 6;
        public static final int KIND_7 = 7;
        public static final int KIND_8 = 8;
        public static final int KIND_9 = 9;
        public static final int KIND_NEG1 = -1;
    }

    public static class Levels {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
    }

    public static final class HttpConstants {
        /**
         * HTTP header names are case-insensitive, so the lower-case CONNECTION still names the
         * Connection header.
         */
        public static final String ACCEPT_CHARSET = "Accept-Charset";
        public static final String ACCEPT_ENCODING = "Accept-Encoding";
        public static final String CHARSET_KEY = "charset";
        public static final String CONNECTION = "connection";
        public static final String CONNECTION_CLOSE = "close";
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String EQUALS = "=";
        /**
         * Sent in Accept-Encoding, "identity" asks for a body with no content coding, meaning no
         * compression.
         */
        public static final String IDENTITY_ENCODING = "identity";
        public static final String JSON_CONTENT_TYPE = "application/json";
        public static final String POST_METHOD = "POST";
        /**
         * READ_TIMEOUT_MS and TIMEOUT_MS are both 30000 ms (30 seconds) but are separate
         * constants, so changing one leaves the other as it is.
         */
        public static final int READ_TIMEOUT_MS = 30000;
        public static final String SEMICOLON = ";";
        /**
         * UTF-8 is one of the charsets every Java platform must support; Shift_JIS is not in that
         * required set, so its availability depends on the runtime.
         */
        public static final String SHIFT_JIS = "Shift_JIS";
        public static final String SPACE = " ";
        public static final int TIMEOUT_MS = 30000;
        public static final String UTF8 = "UTF-8";
    }

    public static class LogSettings {
        /**
         * COMMERCIAL and COMMERCIAL_LOG_ON are distinct strings; matching uses the full text.
         */
        public static final String COMMERCIAL = "commercial";
        public static final String COMMERCIAL_LOG_ON = "commercial_log_on";
        public static final String DEVELOP_LOG_ON = "develop_log_on";
        public static final String KENSHO_LOG_ON = "kensho_log_on";
    }
}
