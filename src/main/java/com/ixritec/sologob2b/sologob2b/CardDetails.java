/*
 * Activity that collects payment-card details and mirrors each typed field onto a card preview
 * that flips between a gray face and a blue face. Text watchers on the number field group digits
 * in fours and ask CreditCardUtils for the brand icon. Once 13 digits are entered they also enable
 * the pay button and reveal the billing section. The expiry watcher inserts a slash after the
 * month. The flip methods share the showingGray flag and the two animator sets loaded in onCreate,
 * so a flip can only run after onCreate has loaded those sets.
 */
package com.ixritec.sologob2b.sologob2b;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CardDetails extends AppCompatActivity {
    
    /**
     * Loaded once in onCreate and retargeted on every flip: outSet rotates the visible face away
     * while inSet brings the other face in.
     */
    private AnimatorSet outSet, inSet;
    /**
     * Starts true because the gray face is shown first; each flip method acts only when this flag
     * says the opposite face is up.
     */
    private boolean showingGray = true;
    
    CardView cardBlue, cardGray;

    EditText card_number, card_experydate, card_holdername, card_cvvno;
    LinearLayout billing_detailsLay;
    TextInputLayout cardnumber_textInput;
    ImageView card_ImageType, icon_help_gray, icon_help_blue;
    TextView text_card_number, text_card_cvvNo, text_card_expDate, text_card_holderName;
    ProgressBar progressHorizontal;
    Button pay_secureBtn;
    Toolbar card_toolbar;
    CreditCardType creditCardType;
    /**
     * Callback contract carrying one integer card type; setCardType below uses 0 for no icon and 1
     * to 4 for brand icons.
     */
    public interface CreditCardType{
        void setCardType(int cardType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);

        cardnumber_textInput = (TextInputLayout) findViewById(R.id.card_numberTextInput);

        card_number = (EditText) findViewById(R.id.card_number);
        card_experydate = (EditText) findViewById(R.id.card_experydate);
        card_holdername = (EditText) findViewById(R.id.card_holdername);
        card_cvvno = (EditText) findViewById(R.id.card_cvvvno);

        text_card_number = (TextView) findViewById(R.id.text_card_number);
        text_card_cvvNo = (TextView) findViewById(R.id.text_cvv_code);
        text_card_expDate = (TextView) findViewById(R.id.text_expired_date);
        text_card_holderName = (TextView) findViewById(R.id.text_card_holder);

        pay_secureBtn = (Button) findViewById(R.id.pay_secureBtn);
        billing_detailsLay = (LinearLayout) findViewById(R.id.billing_detailsLay);
        
        icon_help_gray = (ImageView) findViewById(R.id.icon_help_gray);
        icon_help_blue = (ImageView) findViewById(R.id.icon_help_blue);
        
        card_ImageType = (ImageView) findViewById(R.id.card_imageType);
        
        cardBlue = (CardView) findViewById(R.id.card_blue);
        cardGray = (CardView) findViewById(R.id.card_gray);
        
        progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);

        // The billing section starts hidden and appears only once the number field holds at least
        // 13 digits.
        billing_detailsLay.setVisibility(View.GONE);

        card_toolbar = (Toolbar) findViewById(R.id.card_toolbar);
        setSupportActionBar(card_toolbar);
        // The toolbar's navigation arrow goes through onBackPressed, so it takes the same exit
        // path as the system back button.
        card_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ArrayList<String> cardTypes = new ArrayList<>();
        cardTypes.add("^4[0-9]{6,}$"); //VISA
        cardTypes.add("^5[1-5][0-9]{5,}$"); //MC
        cardTypes.add("^3[47][0-9]{5,}$"); //AMEX
        cardTypes.add("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$"); //Diners Club
        cardTypes.add("^6(?:011|5[0-9]{2})[0-9]{3,}$"); //Discover
        cardTypes.add("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$"); //JCB

        

        icon_help_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(CardDetails.this,
                        "The CVV Number (\"Card Verification Value\") is a 3 or 4 digit number on your credit and debit cards",
                        Toast.LENGTH_LONG).show();
            }
        });
        

        card_number.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry: inserting a space inside afterTextChanged fires this
            // watcher again, and the flag makes that nested call return at once.
            private boolean lock;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty input asks for the blue face; flipToBlue does nothing once blue is
                // showing, so later keystrokes cause no further flips.
                if (charSequence.length() != 0) {
                    flipToBlue();
                }
                // Spaces are stripped before counting, so "4111 1111 1111 1" (16 characters, 13
                // digits) already enables payment and shows billing.
                if (card_number.getText().toString().replace(" ", "").length() >= 13) {
                    pay_secureBtn.setEnabled(true);
                    pay_secureBtn.setBackgroundResource(R.color.colorPrimary);
                    billing_detailsLay.setVisibility(View.VISIBLE);
                    cardnumber_textInput.setHint(getString(R.string.valid_cardnumber));
                    cardnumber_textInput.setHintAnimationEnabled(true);
                } else {
                    // With fewer than 13 digits the button is disabled and grayed again and
                    // billing is hidden, so deleting digits undoes the unlocked state.
                    pay_secureBtn.setEnabled(false);
                    pay_secureBtn.setBackgroundResource(R.color.lightgray);
                    billing_detailsLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editableText) {
                String source = editableText.toString();
                int inputLength = source.length();
                
                // Brand detection waits for four characters; CreditCardUtils receives the icon
                // view and this activity and updates the icon itself.
                if (inputLength >= 4) {
                    CreditCardUtils.getCardType(source, card_ImageType, CardDetails.this);
                }
                
                // Past 16 characters no separator is inserted, so grouping only covers the
                // positions reachable within that length.
                if (lock || editableText.length() > 16) {
                    return;
                }
                lock = true;
                // group the digits in blocks of four
                for (int i = 4; i < editableText.length(); i += 5) {
                    if (editableText.toString().charAt(i) != ' ') {
                        editableText.insert(i, " ");
                    }
                }
                lock = false;
            }
        });

        card_experydate.addTextChangedListener(new TextWatcher() {

            private boolean lock;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only text of up to four characters is formatted. Typing "122" triggers an insert
                // at index 2 and gives "12/2". A further "5" makes "12/25", whose length of 5
                // skips formatting.
                if (lock || editable.length() > 4) {
                    return;
                }
                lock = true;
                if (editable.length() > 2 && editable.toString().charAt(2) != '/') {
                    editable.insert(2, "/");
                }
                lock = false;
            }
        });

        // Both sets must exist before the first keystroke reaches flipToBlue, which calls
        // isRunning on them.
        inSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_in);
        outSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_out);
        
        // Each pair copies an input field into its matching label on the card preview as the user
        // types.
        ontextChange(card_number, text_card_number);
        ontextChange(card_cvvno, text_card_cvvNo);
        ontextChange(card_experydate, text_card_expDate);
        ontextChange(card_holdername, text_card_holderName);
    }

    /**
     * Mirror of flipToBlue. It refuses to start while either set is running, so an in-progress
     * rotation is never retargeted. Both elevations drop to zero for the rotation, and the
     * incoming gray card gets 12dp back when inSet ends.
     */
    private void flipToGray() {
        if (!showingGray && !outSet.isRunning() && !inSet.isRunning()) {
            showingGray = true;
            cardBlue.setCardElevation(0);
            cardGray.setCardElevation(0);
            outSet.setTarget(cardBlue);
            outSet.start();
            inSet.setTarget(cardGray);
            inSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Shadow is restored only after the rotation finishes, so the turning card is
                    // drawn flat.
                    cardGray.setCardElevation(convertDpToPixel(12, CardDetails.this));
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            inSet.start();
        }
    }

    /**
     * Refuses while blue is already up or either set is still running. Otherwise it rotates the
     * gray card out and the blue card in, with elevation zeroed until inSet ends.
     */
    private void flipToBlue() {
        if (showingGray && !outSet.isRunning() && !inSet.isRunning()) {
            showingGray = false;
            cardGray.setCardElevation(0);
            cardBlue.setCardElevation(0);
            outSet.setTarget(cardGray);
            outSet.start();
            inSet.setTarget(cardBlue);
            inSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Same deferral as the gray flip: the 12dp shadow returns only once the
                    // incoming blue card has finished rotating.
                    cardBlue.setCardElevation(convertDpToPixel(12, CardDetails.this));
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            inSet.start();
        }
    }

    /**
     * Scales by densityDpi / 160; at 480 dpi, 12 dp gives 12 × 3 = 36 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Inverse of convertDpToPixel; at 320 dpi, 36 px gives 36 / 2 = 18 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }


    private void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests a plain hide with no extra conditions; the view supplies the window
        // token the keyboard is attached to.
        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyboard(View v) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(v, 0);
    }

    /**
     * Animates the bar's progress property from its current value to number over 300 ms, slowing
     * towards the end.
     */
    private void updateProgressBar(int number) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressHorizontal, "progress",
                number);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Attaches a watcher that copies the field's current text into textView on every change.
     */
    private void ontextChange(EditText editText, final TextView textView){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = editText.getText().toString();
                // An emptied field clears the label rather than leaving the last shown value.
                if (charSequence.length() != 0) {
                    textView.setText(s);
                } else {
                    textView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editableText) {

            }
        });
    }

    public ImageView getCardType(){
        return card_ImageType;
    }


    /**
     * Maps 0 to a transparent image, 1 to Visa, 2 to Mastercard, 3 to Discover and 4 to Amex; any
     * other value leaves the current icon in place.
     */
    public void setCardType(int cardType){
        switch (cardType){
            case 0:card_ImageType.setImageResource(android.R.color.transparent);
                break;
            case 1:card_ImageType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_visa));
                break;
            case 2:card_ImageType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mastercard));
                break;
            case 3:card_ImageType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_discover));
                break;
            case 4:card_ImageType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_amex));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
