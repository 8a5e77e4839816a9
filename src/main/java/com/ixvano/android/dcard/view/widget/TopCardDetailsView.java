/*
 * Card face header for the card details screen. The constructors inflate the layout and apply
 * styled attributes, and display is the entry point: it resolves the card state, looks up design
 * data by design code, writes the card numbers and then picks a face. A DESIGNED card with design
 * data loads a thumbnail and then a logo remotely, and applyCardFace paints them with a parsed
 * text colour. Any other case, or a missing image or bad colour, falls back to bundled gold or
 * silver resources. All drawing helpers share the child view fields found in initView.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CardDesignRepository;

import com.ixvano.android.dcard.model.http.apiobjects.ArticleItem;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import app.bitmapcache.ImageLoader;
import app.bitmapcache.ImageLoadSource;
import cipher.TextDecoder;
import decoder.DStringDecoder;

/**
 * TopCardDetailsView
 *  Create a custom view for the card details screen's main screen.
 */
public class TopCardDetailsView extends RelativeLayout {

    /**
     * Values read from styled attributes in init and applied in initView.
     */
    private int backgroundColor;
    private boolean showDetails;
    private float viewAlpha;

    /**
     * Initialize the parameters required for this layout.
     * Card top screen layout.
     */
    public TopCardDetailsView(Context context) {
        super(context);
        init(null);
    }

    /**
     * Inflate the layout for the card's top screen.
     *
     * @param attrs attribute set
     */
    public TopCardDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Inflate the layout for the card's top screen.
     *
     * @param attrs attribute set
     */
    public TopCardDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating first matters: initView looks children up with findViewById, which finds
        // nothing until the layout is attached to this view.
        inflate(getContext(), R.layout.layout_card_details_top, this);
        final Context context = getContext();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                com.ixvano.android.dcard.R.styleable.TopCardDetailsView, 0, 0);
        try {
            // When no value is supplied, colour and alpha default to 0, so the whole view is drawn
            // fully transparent; showDetails defaults to true.
            backgroundColor = a.getColor(1, 0);
            viewAlpha = a.getFloat(0, 0);
            showDetails = a.getBoolean(2, true);
        } catch (RuntimeException e) {
        } finally {
            try {
                a.recycle();
            } catch (RuntimeException e) {
            }
        }
        initView();
    }

    /**
     *  Initialize the view for the card's top screen.
     */
    private void initView() {
        setBackgroundColor(backgroundColor);
        setAlpha(viewAlpha);

        asteriskFirstView = findViewById(R.id.dcard_number_asterisk_first);
        cardNumberView = findViewById(R.id.card_number);
        cardTypeView = findViewById(R.id.card_type);
        logoView = findViewById(R.id.card_image_logo);
        thumbView = findViewById(R.id.card_thumb);
        scardNumberView = findViewById(R.id.scard_number);

        // GONE hides the number and type and lets the layout close up around them.
        if (!showDetails) {
            cardNumberView.setVisibility(View.GONE);
            cardTypeView.setVisibility(View.GONE);
        }
    }

    // UI
    private TextView asteriskFirstView;
    private TextView cardNumberView;
    private TextView cardTypeView;
    private ImageView logoView;
    private ImageView thumbView;
    private TextView scardNumberView;

    /**
     * Loads the logo image after the thumbnail, then applies the card face.
     */
    private void loadCardFaceBitmap(
            String logoUrl,
            String textColor,
            ArticleItem designData,
            DCCardInformation info,
            StateManager.State cardState,
            Bitmap thumbBitmap) {
        // Second stage of the remote face: it runs once the thumbnail has loaded, then loads the
        // logo and passes both bitmaps, with the captured card data, to applyCardFace.
        ImageLoader.getInstance().load(logoUrl, ImageLoadSource.Kind.REMOTE,
                value -> applyCardFace(thumbBitmap, textColor, designData, info, cardState, (Bitmap) value));
    }

    /**
     * Based on external data, set thumbnails and other devices.
     */
    private void applyCardFace(Bitmap thumbBitmap, String textColor, ArticleItem designData, DCCardInformation info, StateManager.State cardState, Bitmap logoBitmap) {
        boolean execFlg = true;
        // A missing view, bitmap or colour string turns off the remote face and sends the card to
        // the local fallback at the end.
        if(thumbView == null || thumbBitmap == null || logoBitmap == null || TextUtils.isEmpty(textColor)) execFlg = false;
        int color = 0;
        if(execFlg){
            try {
                // Color.parseColor accepts forms such as #RRGGBB, e.g. "#FFFFFF"; an unparseable
                // value throws IllegalArgumentException, which also forces the fallback.
                color = Color.parseColor(textColor);
            } catch (IllegalArgumentException e) {
                execFlg = false;
            }
        }

        if(execFlg){
            // The drawable wraps a mutable copy of the thumbnail rather than the bitmap handed
            // back by the loader; the logo below gets the same treatment.
            Drawable drawable  = new BitmapDrawable(getResources(), thumbBitmap.copy(thumbBitmap.getConfig(), true));
            thumbView.setImageDrawable(drawable);

            asteriskFirstView.setTextColor(color);
            scardNumberView.setTextColor(color);

            drawable = new BitmapDrawable(getResources(), logoBitmap.copy(logoBitmap.getConfig(), true));

            logoView.setImageDrawable(drawable);
            int seed;
            // The design label is compared with three strings from TextDecoder; a match labels the
            // card gold, and anything else, including a null label, labels it silver.
            if(TextDecoder.decode(4, (seed = TextDecoder.seed()) * 3 % seed == 0 ? "" : TextDecoder.decode(58, "")).equals(designData.getLabel()) ||
                    TextDecoder.decode(218, (seed = TextDecoder.seed()) * 5 % seed != 0 ? TextDecoder.decode(108, "") : "").equals(designData.getLabel()) ||
                    TextDecoder.decode(-12, (seed = TextDecoder.seed()) * 2 % seed == 0 ? "" : TextDecoder.decode(119, "")).equals(designData.getLabel())) {
                cardTypeView.setText(getContext().getString(R.string.dcard_gold));
            } else {
                cardTypeView.setText(getContext().getString(R.string.dcard_silver));
            }
            // Change the position of the logo to the position for the card for thumbnails.
            setLogoCardPosition(true);
            // A remote face hides asteriskFirstView and scardNumberView, as the designed local
            // faces do.
            setVisibleCreditCardNumber(false);
        }else {
            // Fall back to the local card design.
            setCardDesignDefaultFromLocal(info, cardState);
        }
    }
    private void setCardCreditNumber(DCCardInformation info) {
        // A null or empty credit number leaves both number views as they were. Otherwise
        // cardNumberView gets a TextDecoder prefix followed by the number, while scardNumberView
        // gets the bare number.
        String creditNumber = info.getCreditNumber();

        if (!TextUtils.isEmpty(creditNumber)) {

            StringBuilder ccardBuilder = new StringBuilder();
            int seed = TextDecoder.seed();
            String ccardNumber = ccardBuilder
                    .append(TextDecoder.decode(3, seed * 3 % seed == 0 ? "" : DStringDecoder.decode("", 19)))
                    .append(creditNumber)
                    .toString();
            cardNumberView.setText(ccardNumber);
            scardNumberView.setText(creditNumber);
        }
    }
    private void setCardDesignDefaultFromLocal(DCCardInformation info, StateManager.State cardState) {
        String credits = info.getCreditType();
        boolean gold = false;
        int seed;
        // gold is set when the credit type equals one of three decoder strings; an empty type
        // leaves it false, which gives silver.
        if(!TextUtils.isEmpty(credits)){
            if (DStringDecoder.decode((seed = DStringDecoder.seed()) * 5 % seed != 0 ? DStringDecoder.decode("", 96) : "", 649).equals(credits) ||
                    DStringDecoder.decode((seed = DStringDecoder.seed()) * 3 % seed != 0 ? DStringDecoder.decode("", 10) : "", 1121).equals(credits) ||
                    DStringDecoder.decode((seed = DStringDecoder.seed()) * 2 % seed != 0 ? DStringDecoder.decode("", 53) : "", 2091).equals(credits)){
                gold = true;
            }
        }
        // For a DESIGNED card, the design code picks the face. The first code forces the gold
        // design face and the second the silver design face, whatever the credit type. An empty
        // code, or either of two further codes, gives the plain face of the credit type, and any
        // other code gives the design face of the credit type.
        if(cardState == StateManager.State.DESIGNED){
            String designCode = info.getDesignCode();

            if (DStringDecoder.decode((seed = DStringDecoder.seed()) * 3 % seed != 0 ? DStringDecoder.decode("", 59) : "", 1).equals(designCode)) {
                setCardGoldLocal(true);
            }
            else if (DStringDecoder.decode((seed = DStringDecoder.seed()) * 3 % seed != 0 ? TextDecoder.decode(10, "") : "", -1).equals(designCode)) {
                setCardSilverLocal(true);
            }
            else if(TextUtils.isEmpty(designCode) ||
                    DStringDecoder.decode((seed = DStringDecoder.seed()) * 2 % seed != 0 ? DStringDecoder.decode("", 3) : "", 4).equals(designCode) ||
                    DStringDecoder.decode((seed = DStringDecoder.seed()) * 4 % seed != 0 ? TextDecoder.decode(93, "") : "", -45).equals(designCode)){
                if(gold) {
                    setCardGoldLocal(false);
                }else {
                    setCardSilverLocal(false);
                }
            }
            else {
                if(gold) {
                    setCardGoldLocal(true);
                }else {
                    setCardSilverLocal(true);
                }
            }
        }else {
            // Cards in any other state get the plain face of their credit type.
            if(gold) {
                setCardGoldLocal(false);
            }else {
                setCardSilverLocal(false);
            }
        }
    }
    /**
     * Based on the configuration, set the thumbnail image.
     */
    private void setCardFaceImage(StateManager.State cardState, DCCardInformation info, ArticleItem designData) {
        boolean realFlg = false;
        // The remote path needs both the DESIGNED state and design data; design data alone is
        // ignored for other states.
        if(cardState == StateManager.State.DESIGNED){
            if(designData != null)realFlg = true;
        }
        if (realFlg) {
            // ArticleItem fields carry the design here: link is the thumbnail URL, author the logo
            // URL and date the text colour string.
            String thumbUrl = designData.getLink();
            String logoUrl = designData.getAuthor();
            String textColor = designData.getDate();

            // Loading is chained, thumbnail first and then logo; until both callbacks have run,
            // the face views keep their previous content.
            ImageLoader.getInstance().load(thumbUrl, ImageLoadSource.Kind.REMOTE,
                    value -> loadCardFaceBitmap(logoUrl, textColor, designData, info, cardState, (Bitmap) value));
        }else{
            //Registration is not complete or no design is registered
            setCardDesignDefaultFromLocal(info, cardState);
        }
    }
    /**
     * check true gives the designed gold face: numbers hidden, the large logo layout, gold text
     * colour and the gold logo. check false gives the plain gold face, with white numbers shown
     * and the standard logo.
     */
    private void setCardGoldLocal(boolean check) {
        cardTypeView.setText(getContext().getString(R.string.dcard_gold));
        setLogoCardPosition(check);
        setVisibleCreditCardNumber(!check);
        if(check) {
            thumbView.setImageResource(R.drawable.dcard_gold_00008);
            asteriskFirstView.setTextColor(getResources().getColor(R.color.text_color_card_gold, null));
            scardNumberView.setTextColor(getResources().getColor(R.color.text_color_card_gold, null));
            logoView.setImageResource(R.drawable.icon_logo_dcard_gold);
        }else{
            thumbView.setImageResource(R.drawable.dcard_gold);
            asteriskFirstView.setTextColor(getResources().getColor(R.color.color_white, null));
            scardNumberView.setTextColor(getResources().getColor(R.color.color_white, null));
            logoView.setImageResource(R.drawable.dcard_logo_option_menu);
        }
    }
    /**
     * Same switch as the gold variant, with silver images and text colour; the logo image is the
     * standard one in both cases.
     */
    private void setCardSilverLocal(boolean check) {
        cardTypeView.setText(getContext().getString(R.string.dcard_silver));
        setLogoCardPosition(check);
        setVisibleCreditCardNumber(!check);
        if(check) {
            thumbView.setImageResource(R.drawable.dcard_silver_00005);
            asteriskFirstView.setTextColor(getResources().getColor(R.color.text_color_card_silver, null));
            scardNumberView.setTextColor(getResources().getColor(R.color.text_color_card_silver, null));
        }else{
            thumbView.setImageResource(R.drawable.dcard_silver);
            asteriskFirstView.setTextColor(getResources().getColor(R.color.color_white, null));
            scardNumberView.setTextColor(getResources().getColor(R.color.color_white, null));
        }
        logoView.setImageResource(R.drawable.dcard_logo_option_menu);
    }
    /**
     * Change the block and logo layout positions to thumbnails.
     */
    private void setLogoCardPosition(boolean isGoldCard) {
        // A new LayoutParams object replaces the old one, so any RelativeLayout rules set on the
        // logo in XML no longer apply; only the size and the left and top margins below position
        // it.
        RelativeLayout.LayoutParams logoLp;
        // true uses a wrap-content width with the gold height and margins; false uses fixed width
        // and height dimensions. applyCardFace passes true for every remote face.
        if (isGoldCard == true) {
            logoLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.dcard_logo_gold_height));
            logoLp.setMargins(((int) getResources().getDimension(R.dimen.dcard_logo_margin_gold_left)),
                    ((int) getResources().getDimension(R.dimen.dcard_logo_gold_margin_top)),
                    0, 0);
        } else {
            logoLp = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.dcard_logo_width),
                    (int) getResources().getDimension(R.dimen.dcard_logo_height));
            logoLp.setMargins(((int) getResources().getDimension(R.dimen.dcard_logo_margin_left)),
                    ((int) getResources().getDimension(R.dimen.dcard_logo_margin_top)),
                    0, 0);
        }
        logoView.setLayoutParams(logoLp);
    }
    private void setVisibleCreditCardNumber(boolean visible) {
        // GONE rather than INVISIBLE removes both views from the layout pass.
        if(visible) {
            asteriskFirstView.setVisibility(View.VISIBLE);
            scardNumberView.setVisibility(View.VISIBLE);
        }else {
            asteriskFirstView.setVisibility(View.GONE);
            scardNumberView.setVisibility(View.GONE);
        }
    }

    /**
     * Set the card information for display.
    */
    public void display(DCCardInformation info) {
        // Null card info leaves the view unchanged.
        if(info == null) return;

        StateManager.State cardState;
        cardState = StateManager.resolveState(info);

        ArticleItem designData;

        String designCode = info.getDesignCode();
        CardDesignRepository cardDesignRepository = CardDesignRepository.getInstance();
        // When the lookup gives null, setCardFaceImage takes the local fallback.
        designData = cardDesignRepository.findByDesignCode(designCode);

        // Numbers are written first, and synchronously, so they are in place while any remote
        // images are still loading.
        setCardCreditNumber(info);
        setCardFaceImage(cardState, info, designData);
    }
}
