/*
 * Turns a contract-information API response into an ErrorType.Info that describes what the app
 * should show. handleResponse caches the response data, then branches on the HTTP status. A
 * successful 200 goes through the return-code check in resolveAladinResult and then the
 * server-message check in resolveStatusResult. 4xx and 5xx go through buildErrorResult, 302 and an
 * unsuccessful 200 give REDIRECT, and any other status gives NONE. resolveStatusResult can return
 * null, which is passed on to the caller.
 */
package app.card.flow;

import android.text.TextUtils;

import app.api2.BaseApiResponse;
import api2.ErrorClassifier;
import errors.ErrorType;
import errors.ErrorType.Info;
import seedsource.StringTable;
import app.storage.ContractInfoCache;
import textfiller.StringDecoder;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.http.apiobjects.ContractInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCAladinInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;
import com.ixvano.android.dcard.model.http.apiobjects.DCSystemErrorResponse;
import com.ixvano.android.dcard.model.http.apiobjects.ServerMessage;

import java.util.Map;

public final class ResponseResolver {

    /**
     * Created once at class load and returned by getInstance.
     */
    private static ResponseResolver instance = new ResponseResolver();

    /**
     * Null data gives NONE. A return code that differs from the expected value is looked up in
     * ErrorType.ERROR_MAP, with NONE for unknown codes. A matching code, or missing return-code
     * info, moves on to the server message.
     */
    private static Info resolveAladinResult(BaseApiResponse apiResponse2) {
        Info info = ErrorType.NONE;
        final ContractInformation contractInformation = (ContractInformation) apiResponse2.getData();

        if (contractInformation != null) {
            final DCAladinInfo aladinInfo = contractInformation.getAladinInfo();

            if (aladinInfo != null) {
                final String rtn = aladinInfo.getRtn();
                int seed = StringTable.seed();
                String rtnCompare;

                if (seed * 2 % seed == 0) {
                    rtnCompare = "34567";
                } else {
                    rtnCompare = StringTable.decode(91, "");
                }

                // A null rtn never equals the decoded value, so it goes to the map lookup.
                if (!StringTable.decode(3, rtnCompare).equals(rtn)) {
                    Map errorMap = ErrorType.ERROR_MAP;
                    if (!errorMap.containsKey(rtn)) {
                        return info;
                    }

                    return (Info) errorMap.get(rtn);
                }
            }

            return resolveStatusResult(contractInformation);
        }

        return info;
    }

    /**
     * ErrorClassifier decides from the message text. SKIP returns null, and SHOW builds an Info
     * carrying the text and link with the default screen, normal severity and the flag false. Any
     * other kind, or no server message, gives NONE.
     */
    private static Info resolveStatusResult(ContractInformation contractInformation) {
        Info info = ErrorType.NONE;
        final ServerMessage serverMessage = contractInformation.getServerMessage();

        if (serverMessage != null) {
            final String text = serverMessage.getText();
            final String link = serverMessage.getLink();
            final ErrorClassifier.Kind kind = ErrorClassifier.classify(text);
            if (kind == ErrorClassifier.Kind.SKIP) {
                return null;
            } else {
                if (kind != ErrorClassifier.Kind.SHOW) {
                    return info;
                }

                ErrorType.Severity severity = ErrorType.Severity.NORMAL;
                ErrorType.ScreenKey screenKey = ErrorType.ScreenKey.DEFAULT;
                boolean retireRequired = false;
                return new ErrorType.Info(text, link, screenKey, severity, retireRequired);
            }
        }

        return info;
    }

    /**
     * The body's own error code is used first, and the nested business code only when that is
     * empty. A code that isKnownErrorCode accepts for the status wins; otherwise a non-empty
     * system error code is used, and both carry the status as a string. Example: status 500 with
     * an unrecognised code and a system code present gives an Info built from the system code.
     */
    private Info buildErrorResult(BaseApiResponse apiResponse2) {
        final DCServerBaseObject body = (ContractInformation) apiResponse2.getData();
        final String statusCode = String.valueOf(apiResponse2.getStatusCode());
        Info info = ErrorType.NONE;

        if (body != null) {
            String responseErrorCode = body.getResponseErrorCode();

            if (TextUtils.isEmpty(responseErrorCode)) {
                final DCSystemErrorResponse dcSystemErrorResponse = body.getDCSystemErrorResponse();

                if (dcSystemErrorResponse != null && dcSystemErrorResponse.getBusiness() != null) {
                    responseErrorCode = dcSystemErrorResponse.getBusiness().getResponseErrorCode();
                }
            }

            if (isKnownErrorCode(apiResponse2.getStatusCode(), responseErrorCode)) {
                return new Info(
                        statusCode,
                        responseErrorCode,
                        ErrorType.ScreenKey.SYSTEM,
                        ErrorType.Severity.NORMAL,
                        false);
            }

            final String code = body.getSystemErrorCode();
            if (code != null && !code.isEmpty()) {
                return new Info(statusCode, code, ErrorType.ScreenKey.SYSTEM, ErrorType.Severity.NORMAL, false);
            }
        }

        return info;
    }

    public static ResponseResolver getInstance() {
        return instance;
    }

    /**
     * Only statuses 400 and 500 have recognised codes, two each, compared against values decoded
     * by StringTable. An empty code or any other status gives false.
     */
    private boolean isKnownErrorCode(int responseCode, String responseErrorCode) {
        if (!TextUtils.isEmpty(responseErrorCode)) {
            if (responseCode == 400) {
                int seed = StringTable.seed();
                String compare;

                if (seed * 2 % seed == 0) {
                    compare = "";
                } else {
                    compare = StringTable.decode(116, "");
                }

                if (responseErrorCode.equals(StringTable.decode(24, compare))) {
                    return true;
                }

                seed = StringTable.seed();

                if (seed * 5 % seed == 0) {
                    compare = "";
                } else {
                    compare = StringTable.decode(17, "");
                }

                return responseErrorCode.equals(StringTable.decode(9, compare));
            }

            if (responseCode == 500) {
                int seed = StringTable.seed();
                String compare;

                if (seed * 3 % seed == 0) {
                    compare = "";
                } else {
                    compare = StringDecoder.decode("", 87);
                }

                if (responseErrorCode.equals(StringTable.decode(2067, compare))) {
                    return true;
                }

                seed = StringTable.seed();

                if (seed * 2 % seed == 0) {
                    compare = "";
                } else {
                    compare = StringDecoder.decode("", 117);
                }

                return responseErrorCode.equals(StringTable.decode(44, compare));
            }
        }

        return false;
    }

    /**
     * Example: a 503 goes to buildErrorResult and a 204 returns NONE. A 200 that
     * AmountFormatter.isSuccessful rejects falls through to REDIRECT, the same as a 302.
     */
    public ErrorType.Info handleResponse(BaseApiResponse apiResponse2) {
        ErrorType.Info info = ErrorType.NONE;

        if (apiResponse2 != null) {
            final ContractInformation contractInformation = (ContractInformation) apiResponse2.getData();
            final int statusCode = apiResponse2.getStatusCode();

            // The data is cached before any status check, so error responses also replace the
            // cached value, even with null.
            ContractInfoCache.getInstance().setContractInfo(contractInformation);
            if (statusCode == 200) {
                if (AmountFormatter.isSuccessful(apiResponse2)) {
                    return resolveAladinResult(apiResponse2);
                }
            } else if (statusCode != 302) {
                if (400 <= statusCode && statusCode <= 599) {
                    info = buildErrorResult(apiResponse2);
                }

                return info;
            }

            info = ErrorType.REDIRECT;
        }

        return info;
    }

}
