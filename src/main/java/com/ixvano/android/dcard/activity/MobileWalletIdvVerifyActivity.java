/*
 * Collects the SMS one-time code and passes it onward. initVariables reads a session id from the
 * Intent. initViews shows the cached card, focuses the code field, and enables Next only while at
 * least six characters are entered. Next opens DCIDInformationReadingActivity.DcardNext with the
 * session id and the typed code as extras.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.storage.CardInformationCache;

import textcipher.StringCipher;
import textfiller.StringDecoder;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.view.widget.TopCardDetailsView;
import com.ixvano.dcard.R;

public class MobileWalletIdvVerifyActivity extends ActionBarTemplateActivity {

    /**
     * Read from the Intent in initVariables and forwarded unchanged; it stays null if the extra is
     * absent.
     */
    private String otpSessionId = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_wallet_idv_vertify;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {

    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    protected void initVariables(final Bundle savedInstanceState) {
        Intent intent = getIntent();
        int seed = StringDecoder.seed();
        otpSessionId = intent.getStringExtra(
                StringDecoder.decode(seed * 2 % seed != 0 ? StringCipher.decode(102, "") : "", 142));
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        DCCardInformation tempCardInfo = CardInformationCache.getInstance().getCardInformation();
        // Same four-field copy as on the selection screen, so the card view receives only these
        // values.
        DCCardInformation cloneCardInfo = new DCCardInformation();
        cloneCardInfo.setCreditType(tempCardInfo.getCreditType());
        cloneCardInfo.setCreditBrand(tempCardInfo.getCreditBrand());
        cloneCardInfo.setCreditNumber(tempCardInfo.getCreditNumber());
        cloneCardInfo.setDesignCode(tempCardInfo.getDesignCode());

        TopCardDetailsView dcardLayout = findViewById(R.id.dcard_layout);
        dcardLayout.display(cloneCardInfo);

        final EditText otpEditText = findViewById(R.id.mobile_wallet_idv_vertify_otp);
        final Button nextButton = findViewById(R.id.mobile_wallet_idv_vertify_button_next);

        // Focus starts on the code field so typing can begin at once.
        otpEditText.requestFocus();

        otpEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(final Editable s) {}

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // This runs on every edit, so deleting below six disables Next again. For example,
                // "12345" leaves Next disabled with zero elevation. "123456" selects both views,
                // raises the button by elevation_2 and enables it. Longer input also passes, since
                // only a minimum is checked.
                final boolean condition = s.length() >= 6;
                otpEditText.setSelected(condition);
                nextButton.setSelected(condition);
                nextButton.setElevation(condition? getResources().getDimensionPixelSize(R.dimen.elevation_2) : 0);
                nextButton.setEnabled(condition);
            }
        });

        nextButton.setOnClickListener(view -> goToReading(otpEditText, view));
    }

    private void goToReading(final EditText otpEditText, final View view) {
        Intent intent = new Intent(getApplicationContext(), DCIDInformationReadingActivity.DcardNext.class);
        int seed = StringCipher.seed();
        // The session id is forwarded under a key from StringCipher.
        intent.putExtra(StringCipher.decode(156, seed * 3 % seed != 0 ? StringCipher.decode(85, "") : ""), otpSessionId);
        int seed2 = StringCipher.seed();
        // The typed code is sent as entered, without trimming or a length check beyond the
        // six-character minimum that gates Next.
        intent.putExtra(StringCipher.decode(161, seed2 * 5 % seed2 != 0 ? StringCipher.decode(40, "") : ""),
                otpEditText.getText().toString());
        startActivity(intent);
    }
}
