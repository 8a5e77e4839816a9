/*
 * Holds one card detail record read from a JSON object and reports whether it passes a chain of
 * checks. parseFields first lets the superclass read its own part, then fills six string fields
 * and six int fields through getters inherited from ApiValidator, each under a key produced by
 * StringDecoder.decode. isComplete is meaningful only after parseFields has run, because until
 * then every field keeps its "" or 0 default. The remaining methods just expose the parsed values.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import stringcodec.StringCodec;
import textfiller.StringDecoder;

public class CardDetail2 extends ApiValidator {
    /**
     * Every field keeps this "" or 0 default until parseFields assigns it, so reading a getter
     * before parsing returns the default, not server data.
     */
    private int typeCode = 0;
    private String title = "";

    private String summary = "";

    private String author = "";

    private String thumbnailUrl="";

    private String dateText="";

    private String category = "";

    private int viewCount = 0;

    private int commentCount = 0;

    private int likeCount = 0;

    private int pageIndex = 0;

    private int rank = 0;

    private int status = 0;

    public int getViewCount() {
        return viewCount;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getAuthor() {
        return author;
    }

    public int getRank() {
        return rank;
    }

    /**
     * True when every parsed field passes its validation.
     */
    public boolean isComplete() {
        // The checks are inherited, since this class declares none of them, and && stops at the
        // first one that fails. Each check receives exactly the field written here: viewCount goes
        // to isTypeZeroOrTwo, pageIndex to checkCreditBrand, likeCount to checkCreditType and
        // commentCount to checkMemberType. dateText and category are judged together, and title is
        // tested twice. Changing what a field holds means rechecking its partner check.
        return !isInCachedList(title)
                && isTypeZeroOrTwo(viewCount)
                && checkCreditBrand(pageIndex) && checkCreditType(likeCount)
                && checkMemberType(commentCount)
                && checkAccessLevel(rank)
                && isStatusAllowed(status)
                && isDateInRange(dateText, category)
                && isValidNumericCode(title);
    }

    @Override
    protected void parseFields(JSONObject content) {
        // The superclass must parse first so its fields are set before this class reads its own;
        // removing the call would leave them unparsed.
        super.parseFields(content);

        // Each key is computed by StringDecoder.decode right after a fresh seed; what the required
        // getters do on a missing key is decided in ApiValidator.
        int seed = StringDecoder.seed();
        typeCode = getRequiredInt(content, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 75), 5));

        seed = StringDecoder.seed();
        title =
                getRequiredString(content, StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringCodec.decode(55, ""), 27));

        seed = StringDecoder.seed();
        summary =
                getRequiredString(content, StringDecoder.decode(seed * 4 % seed != 0 ? StringCodec.decode(85, "") : "", 3));

        seed = StringDecoder.seed();
        author =
                getRequiredString(content, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 57), 287));

        seed = StringDecoder.seed();
        thumbnailUrl =
                getRequiredString(content, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 126) : "", 12));

        seed = StringDecoder.seed();
        dateText =
                getRequiredString(content, StringDecoder.decode(seed * 5 % seed != 0 ? StringCodec.decode(58, "") : "", -41));

        seed = StringDecoder.seed();
        category =
                getRequiredString(content, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringCodec.decode(18, ""), 4));

        seed = StringDecoder.seed();
        viewCount =
                getRequiredInt(content, StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(20, "") : "", 98));

        seed = StringDecoder.seed();
        commentCount =
                getRequiredInt(content, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode(50, ""), -4));

        seed = StringDecoder.seed();
        likeCount =
                getRequiredInt(content, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 5) : "", 4));

        seed = StringDecoder.seed();
        pageIndex =
                getRequiredInt(content, StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 9), 1815));

        seed = StringDecoder.seed();
        rank =
                getRequiredInt(content, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode(28, ""), 6));

        seed = StringDecoder.seed();
        // status is the only field read through getOptionalInt; every other field uses a required
        // getter.
        status =
getOptionalInt(content, StringDecoder.decode(seed * 2 % seed != 0 ? StringCodec.decode(70, "") : "", 645));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getCategory() {
        return category;
    }

    public String getDateText() {
        return dateText;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
