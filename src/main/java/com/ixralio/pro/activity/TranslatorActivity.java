/*
 * Lets the user type, share or dictate text and have it translated by a remote service, with the
 * result shown in tvTranslateTo. handleSendText fills the input from the launching intent and may
 * start doTranslate at once, and the translate button starts it on demand. doTranslate posts the
 * trimmed input through Retrofit and disables the button and input until the callback re-enables
 * them. mTranslate holds the latest translation for the long-press copy to the clipboard. The
 * result view's layout weight is 0 at the start of each attempt and 1 once a reply with data
 * arrives.
 */
package com.ixralio.pro.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ixralio.pro.R;
import com.ixralio.pro.api.DefinitionApi;
import com.ixralio.pro.http.DefinitionApiCallback;
import com.ixralio.pro.http.ErrorResponse;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.http.models.BaseResponse;
import com.ixralio.pro.http.models.Translate;
import com.ixralio.pro.utils.JsonUtil;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.utils.Util;
import com.ixralio.pro.view.TextViewStyled;
import com.ixralio.pro.view.TextViewUnicode;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

public class TranslatorActivity extends BaseActivity {
    /**
     * Boolean intent extra; when true, handleSendText calls doTranslate right after filling the
     * input, so the caller gets a translation without a tap.
     */
    public static final String EXTRA_AUTOTRANSLATE = "EXTRA_AUTOTRANSLATE";

    /**
     * Request code matched in onActivityResult to pick out a speech recognizer reply.
     */
    private static final int RESULT_SPEECH = 110;
    protected static final int REQUEST_CODE_TRANSLATION = 82;

    private EditText etTranslateFrom;
    private TextViewUnicode tvTranslateTo;
    private Button btnTranslate;
    private TextViewStyled tvDefinitionEn;
    private String english;
    /**
     * Created empty in onCreate and replaced only by a reply whose data is non-null, so after
     * onCreate the long-press listener finds an object here.
     */
    private Translate mTranslate;

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                // Only a successful reply with an intent is used; the first entry of
                // EXTRA_RESULTS, the recognizer's top match, replaces the input text.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etTranslateFrom.setText(text.get(0));
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocale();
        setContentView(R.layout.activity_translator);
        initTitle(R.string.label_translator, R.drawable.icon_menu_translator);
        mTranslate = new Translate();
        initViews();
        // Runs after initViews because it writes into etTranslateFrom and may call doTranslate,
        // which uses the views and mTranslate set up above.
        handleSendText();
    }

    private void handleSendText() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // A shared item is used only when its MIME type is exactly text/plain; other shared
            // types leave the input empty.
            if ("text/plain".equals(type)) {
                //handle sharing
                String word = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (word != null) {
                    etTranslateFrom.setText(word);
                }
            }
        } else {
            //handle normal flow
            String word = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Any launch that is not a typed ACTION_SEND copies EXTRA_TEXT straight in; a missing
            // extra gives null, which a TextView shows as empty text.
            etTranslateFrom.setText(word);
        }
        // check auto translate
        boolean autoTranslate = intent.getBooleanExtra(EXTRA_AUTOTRANSLATE, false);
        // Checked after either path has filled the input, so it translates what the intent
        // supplied; with no text, doTranslate only shows the empty-input toast.
        if (autoTranslate) {
            doTranslate();
        }

    }

    public void bindData() {
        tvDefinitionEn.setText(english);
    }

    public void initViews() {
        etTranslateFrom = findViewById(R.id.etTranslateFrom);
        // The result view is found by the id etTranslateTo.
        tvTranslateTo = findViewById(R.id.etTranslateTo);
        btnTranslate = findViewById(R.id.btnTranslate);
        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTranslate();
            }
        });
        tvTranslateTo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mTranslate == null) {
                    return false;
                }
                // Below Gingerbread the copy is skipped. Every path of this listener returns
                // false, so the long press is never marked as handled.
                if (Util.getApiVersion() < Build.VERSION_CODES.GINGERBREAD) {
                    return false;
                }
                // get clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // put val
                ClipData clip = ClipData.newPlainText(mTranslate.getTranslateTo(), mTranslate.getTranslateTo());
                // assign to clipboard
                clipboard.setPrimaryClip(clip);
                return false;
            }
        });
    }

    /**
     * Checks input and connectivity, posts the trimmed text, and locks the button and input until
     * a response or an error arrives.
     */
    private void doTranslate() {

        // set wrap_content
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 0 returns the result view to its natural height before each attempt, even one
        // rejected by the checks below; a reply with data sets weight 1 again.
        lp.weight = 0;
        tvTranslateTo.setLayoutParams(lp);

        // Input of only spaces counts as empty, as the trimmed text is what is sent.
        if (etTranslateFrom.getText().toString().trim().length() == 0) {
            ToastUtil.showLongErrorToast(this, getString(R.string.message_please_type_some_text_to_traslate));
            etTranslateFrom.requestFocus();
            return;
        }
        if (!Util.haveInternet(this)) {
            ToastUtil.showLongErrorToast(this, getString(R.string.message_internet_required));
            return;
        }
        // The body is a JSON object with one translateFrom property, wrapped by
        // JsonUtil.packageJson; for example, input "  hello " is sent as "hello".
        JsonObject jO = new JsonObject();
        jO.addProperty("translateFrom", etTranslateFrom.getText().toString().trim());
        Retrofit retrofit = RetrofitClient.getInstance().build(this);
        // If no Retrofit instance is built, nothing is sent and the controls stay enabled, so the
        // user can tap again.
        if (retrofit != null) {
            retrofit.create(DefinitionApi.class)
                    .translate(JsonUtil.packageJson(getBaseContext(), jO))
                    .enqueue(new DefinitionApiCallback<BaseResponse<Translate>>(getBaseContext()) {
                        @Override
                        public void onResponseWithData(BaseResponse<Translate> response) {
                            super.onResponseWithData(response);
                            // The button and input are enabled again here, with or without data,
                            // or on an error.
                            btnTranslate.setEnabled(true);
                            btnTranslate.setText(R.string.label_translate);
                            etTranslateFrom.setEnabled(true);
                            // A reply without data leaves the previous translation, mTranslate and
                            // the layout as they were.
                            if (response.getData() != null) {
                                mTranslate = response.getData();
                                tvTranslateTo.setText(response.getData().getTranslateTo());
                                // set weight
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.weight = 1;
                                tvTranslateTo.setLayoutParams(lp);
                                // When the service returns an empty translation, the display falls
                                // back to the source text, while mTranslate keeps the reply's
                                // value for the long-press copy.
                                if (tvTranslateTo.getText().toString().length() == 0) {
                                    tvTranslateTo.setText(etTranslateFrom.getText());
                                }
                            }
                        }

                        @Override
                        protected void onCatchApiError(ErrorResponse error, Response<BaseResponse<Translate>> response) {
                            // A failed call shows a toast and enables the button and input again
                            // for a retry.
                            ToastUtil.showLongErrorToast(getApplicationContext(), "Translator service is not available at this moment!.");
                            btnTranslate.setEnabled(true);
                            btnTranslate.setText(R.string.label_translate);
                            etTranslateFrom.setEnabled(true);
                        }
                    });
            // waiting; only when a request was sent, as its reply or error enables them again
            btnTranslate.setEnabled(false);
            btnTranslate.setText(R.string.label_translating_);
            etTranslateFrom.setEnabled(false);
        }
    }
}
