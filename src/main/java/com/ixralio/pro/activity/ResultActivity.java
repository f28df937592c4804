/*
 * Shows a looked-up word, first from the local dictionary and then enriched by an online lookup
 * with related and opposite words, image previews, vote counts and a banner. onCreate reads the
 * word and an optional JSON-encoded Definition from the intent. search() then queries
 * DefinitionRepository, binds the distinct English and Myanmar texts and records the word in
 * history. executeDefinitionSearch() posts the word to DefinitionApi, and on success stores the
 * result in mOnlineDefinition before onReceivedData draws the online sections. Keyword drawing,
 * the image buttons and the image JSON all read that shared field, so they only have content after
 * the response arrives; the menu, vote, save and speech buttons act on the word directly.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixralio.pro.R;
import com.ixralio.pro.api.DefinitionApi;
import com.ixralio.pro.http.DefinitionApiCallback;
import com.ixralio.pro.http.ErrorResponse;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.http.models.BaseResponse;
import com.ixralio.pro.http.models.GoogleImageModel;
import com.ixralio.pro.http.models.ResultModel;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.models.DefinitionVote;
import com.ixralio.pro.models.Favourite;
import com.ixralio.pro.models.History;
import com.ixralio.pro.models.Quiz;
import com.ixralio.pro.repository.DefinitionRepository;
import com.ixralio.pro.utils.JsonUtil;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.utils.Util;
import com.ixralio.pro.view.ButtonStyled;
import com.ixralio.pro.view.KeywordsView;
import com.ixralio.pro.view.SBSpeechView;
import com.ixralio.pro.view.TextViewStyled;
import com.ixralio.pro.view.TextViewUnicodeBold;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registers itself as the TextToSpeech init listener, so the engine created in initTTS reports
 * back through onInit.
 */
public class ResultActivity extends BaseActivity implements TextToSpeech.OnInitListener {

    public static final String EXTRA_SEARCH_MODE = "EXTRA_SEARCH_MODE";
    public static final String EXTRA_DEFINITION_ID = "EXTRA_DEFINITION_ID";
    /**
     * Key under which the word is sent in both the lookup and the vote request bodies.
     */
    public static final String JSON_KEY_Q = "q";
    /**
     * Sent as false in the lookup request built by executeDefinitionSearch.
     */
    public static final String JSON_KEY_IMAGE_RESULT = "JSON_KEY_IMAGE_RESULT";

    /**
     * Overwritten in initIntentData with the EXTRA_TEXT extra, which can be null; search,
     * executeDefinitionSearch and the bookmark code return early on null.
     */
    private String word = "";
    /**
     * Stays null until onCreateOptionsMenu finds the bookmark item.
     */
    private MenuItem menuItemFavourite;
    private TextViewStyled tvDefinitionEn;
    private TextViewUnicodeBold tvDefinitionMm;
    private TextToSpeech tts;
    private SBSpeechView sbSpeechEnglish;
    private Button btnTranslateIt;
    private TextViewStyled tvLabelSynonyms, tvLabelOpposit;
    private ImageButton btnSaveWord;
    private LinearLayout llImagesContainer;
    /**
     * Starts as the Definition decoded from the intent, and search() replaces it with the first
     * local match; when it is non-null, onReceivedData keeps the local Myanmar text instead of the
     * online one.
     */
    private Definition mDefinition = null;
    private DefinitionRepository mDefinitionRepo;
    private KeywordsView llRelatedWords, llOppositWords,llKeywords;
    private ProgressBar progressImageResult, progressOppositWords, progressRelatedWords, progressSearchingOnInternet;
    private TextView tvProgressOppositWords, tvProgressRelatedWords;
    /**
     * Set only in the lookup success callback, so it is null while the request is pending,
     * offline, or after an API error.
     */
    private ResultModel mOnlineDefinition;
    private ImageView imgIxralioBanner;
    private ButtonStyled imgResultBtn, imgBtnVoteUp, imgBtnVoteDown;
    private LinearLayout llImageResultView;

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initTitle(R.string.title_activity_result, 0);
        // Views must be bound before search() and executeDefinitionSearch(), since both write into
        // them straight away.
        initViews();
        initInterstitialAd();
        initIntentData();
        initTTS();
        // search() runs after initIntentData() because it reads word and mDefinition from the
        // intent; when local results exist it replaces mDefinition with the first match, which
        // the explanation text below then uses.
        search();
        llKeywords.setText(word);
        if (mDefinition != null) {
            llKeywords.setExplanationText(mDefinition.getEn());
        }
        // The lookup is enqueued and returns at once; the online sections stay in their loading
        // state until the callback runs.
        executeDefinitionSearch();
        initAdaptiveAds();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine bound in initTTS.
        tts.shutdown();
        super.onDestroy();
    }

    private void initTTS() {
        // The engine binds asynchronously and calls onInit when ready; until then the language is
        // not set.
        tts = new TextToSpeech(this, this);
        // A rate of 1 is the engine's normal speaking speed.
        tts.setSpeechRate(1);
    }

    /**
     * Collects distinct English and Myanmar texts in first-seen order, so repeated senses show
     * once; e.g. definitions with English "run", "run", "sprint" give the list ["run", "sprint"].
     * An empty input passes two empty lists.
     */
    private void bindData(ArrayList<Definition> definitions) {
        List<String> words = new ArrayList<String>();
        List<String> explainations = new ArrayList<String>();

        for (Definition definition : definitions) {
            if (!words.contains(definition.getEn())) {
                words.add(definition.getEn());
            }

            if (!explainations.contains(definition.getMm())) {
                explainations.add(definition.getMm());
            }
        }

        tvDefinitionEn.addWord(words);
        tvDefinitionMm.addWord(explainations);
    }

    /**
     * Looks the word up locally, shows the results and records the word in history; does nothing,
     * not even creating the repository, when the word is null or empty.
     */
    private void search() {
        if (word == null || word.length() <= 0) {
            return;
        }

        mDefinitionRepo = new DefinitionRepository(getApplication());

        ArrayList<Definition> definitions = new ArrayList<>();

        // A Definition passed in the intent is used as the search key in preference to the plain
        // word.
        if (mDefinition != null) {
            definitions.addAll(mDefinitionRepo.search(mDefinition));
        } else {
            definitions.addAll(mDefinitionRepo.search(word));
        }

        // The first match becomes mDefinition, which onCreate uses for the explanation text and
        // onReceivedData uses to keep the local Myanmar text.
        if (definitions.size() > 0) {
            mDefinition = definitions.get(0);
        }

        bindData(definitions);

        // With no local match the English view still shows the searched word itself.
        if (definitions.isEmpty()) {
            tvDefinitionEn.setText(word);
        }

        try {
            // A repeated word raises SQLiteConstraintException, which is swallowed, so looking up
            // the same word again leaves history as it was.
            this.getDatabase().historyDao().insert(new History(this.word));
        } catch (SQLiteConstraintException e) {
            // Word is already in the history
        }
    }

    /**
     * Both extras are optional: word may end up null, and mDefinition stays null when no JSON
     * definition was sent.
     */
    private void initIntentData() {
        word = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String jsonObject = getIntent().getStringExtra("Ixralio.Definition");

        if (jsonObject != null) {
            // The extra holds a Definition serialised with Gson, so its field names must match
            // Definition for decoding to fill it.
            mDefinition = new Gson().fromJson(jsonObject, Definition.class);
        }
    }

    private void initViews() {
        tvDefinitionEn = findViewById(R.id.tvDefinitionEn);
        sbSpeechEnglish = findViewById(R.id.sbSpeechEnglish);
        btnTranslateIt = findViewById(R.id.btnTranslateIt);
        tvDefinitionMm = findViewById(R.id.tvDefinitionMm);
        tvProgressRelatedWords = findViewById(R.id.tvProgressRelatedWords);
        tvProgressOppositWords = findViewById(R.id.tvProgressOppositWords);
        tvDefinitionMm.setMovementMethod(LinkMovementMethod.getInstance());
        llKeywords = findViewById(R.id.llKeywords);

        llImagesContainer = findViewById(R.id.llImagesContainer);
        llRelatedWords = findViewById(R.id.llRelatedWords);
        llRelatedWords.setType(KeywordsView.KEYWORD_TYPE_SIMILAR);
        llOppositWords = findViewById(R.id.llOppositWords);
        llOppositWords.setType(KeywordsView.KEYWORD_TYPE_OPPOSIT);
        tvLabelSynonyms = findViewById(R.id.tv_label_synonyms);
        tvLabelOpposit = findViewById(R.id.tv_label_opposit);
        imgIxralioBanner = findViewById(R.id.imgIxralioBanner);
        progressImageResult = findViewById(R.id.progressImageResult);
        progressSearchingOnInternet = findViewById(R.id.progressSearchingOnInternet);
        progressRelatedWords = findViewById(R.id.progressRelatedWords);
        progressOppositWords = findViewById(R.id.progressOppositWords);
        llImageResultView = findViewById(R.id.llImageResultView);
        imgBtnVoteUp = findViewById(R.id.imgBtnVoteUp);
        imgBtnVoteDown = findViewById(R.id.imgBtnVoteDown);
        // The save button is the view with id imgBtnQuiz and stores into the quiz table.
        btnSaveWord    = findViewById(R.id.imgBtnQuiz);

        //Events and Listener
        llImageResultView.setClickable(true);
        llImageResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is shown only when one is available; the delayed navigation below runs
                // either way.
                if (getInterstitialAd() != null) {
                    getInterstitialAd().show(ResultActivity.this);
                }

                // Open the image results after the ad had time to show
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ResultActivity.this, GoogleImageResultActivity.class);
                        // Carries whatever getImageResultJsonStrimg returns, which is null if the
                        // online result has not arrived.
                        intent.putExtra("EXTRA_JSON_DATA", getImageResultJsonStrimg());
                        intent.putExtra(Intent.EXTRA_TEXT, word);

                        startActivity(intent);
                    }
                }, 2000);

            }
        });

        imgResultBtn = findViewById(R.id.imgBtnSearchImages);
        // The camera icon starts disabled; onReceivedData swaps in the enabled icon once an image
        // list arrives.
        imgResultBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_camera_disabled,0);
        imgResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // No online result yet, or none at all: there are no images to open.
                if (getImageResultJsonStrimg() == null) {
                    ToastUtil.showLongErrorToast(getBaseContext(), getString(R.string.message_image_result_is_not_available));
                    return;
                }

                Intent intent = new Intent(ResultActivity.this, GoogleImageResultActivity.class);
                intent.putExtra("EXTRA_JSON_DATA", getImageResultJsonStrimg());
                intent.putExtra(Intent.EXTRA_TEXT, word);

                startActivity(intent);
            }
        });

        sbSpeechEnglish.setSBSpeechViewListener(new SBSpeechView.SBSpeechViewListener() {
            @Override
            public void OnClickSoundBtn() {
                // QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word
                // instead of stacking it.
                tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
                // The speech view is told of success after a fixed 1000 ms, not when the engine
                // finishes speaking.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sbSpeechEnglish.notifySpeechSuccessfully();
                    }
                }, 1000);
            }
        });


        btnSaveWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tvDefinitionEn.getText().toString() == null) {
                    return;
                }

                try {

                    // Saves whatever text the English view shows, which is the joined local words
                    // or the searched word; a duplicate raises SQLiteConstraintException and gives
                    // the error toast instead.
                    getDatabase().savedwordDao().insert(new Quiz(tvDefinitionEn.getText().toString()));
                    ToastUtil.showLongSuccessToast(getApplicationContext(), "Definition has been saved successfully!.");
                } catch (SQLiteConstraintException e) {

                    ToastUtil.showLongErrorToast(getApplicationContext(), "Quiz is already exists!.");
                }

            }
        });

        // Opens the translator with the word and has it translate at once.
        btnTranslateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, TranslatorActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, word);
                intent.putExtra(TranslatorActivity.EXTRA_AUTOTRANSLATE, true);
                startActivity(intent);
            }
        });


        // Both vote buttons go to onClick_Vote, which tells them apart by view id.
        findViewById(R.id.imgBtnVoteUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick_Vote(view);
            }
        });

        findViewById(R.id.imgBtnVoteDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick_Vote(view);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The bookmark item is captured before refreshFavouriteWord, which sets its icon from the
        // favourites table.
        getMenuInflater().inflate(R.menu.dict, menu);
        menuItemFavourite = menu.findItem(R.id.menu_bookmark);
        refreshFavouriteWord();
        return true;
    }

    /**
     * Chooses the filled icon when the word is in favourites and the plain one otherwise.
     */
    private void refreshFavouriteWord() {
        if (word == null) {
            return;
        }
        Favourite favourite = getDatabase().favourteDao().find(word);

        if (favourite != null && menuItemFavourite != null) {
            menuItemFavourite.setIcon(R.drawable.icon_favorite_active);
        } else {
            menuItemFavourite.setIcon(R.drawable.icon_favorite);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, returns true from this method.
        switch(item.getItemId())
        {
            case android.R.id.home: {
                onActionBarHomeBtnClick(item);
            }break;
            // Toggles the favourite: a missing word is inserted with the filled icon, an existing
            // one is deleted with the plain icon.
            case   R.id.menu_bookmark : {
                if(word == null){
                    break;
                }
                Favourite favourite = getDatabase().favourteDao().find(word);

                if(favourite == null){
                    item.setIcon(R.drawable.icon_favorite_active);
                    getDatabase().favourteDao().insert(new Favourite(word));
                }else {
                    item.setIcon(R.drawable.icon_favorite);
                    getDatabase().favourteDao().delete(favourite);
                }
            } break;

        }
        return true;
    }


    /**
     * Copies the trimmed Myanmar text to the clipboard and confirms with a toast.
     */
    public void onClick_copyDefinitionMyanmar(View v) {
        Util.copyToClipboard(this, tvDefinitionMm.getText().toString().trim());
        ToastUtil.showLongInfoToast(this, getString(R.string.msg_copied));
    }


    /**
     * Starts the online lookup for the word; without internet it shows the internet-required
     * message in both keyword sections, hides the image section and sends nothing.
     */
    private void executeDefinitionSearch() {
        if (word == null || word.length() <= 0) {
            return;
        }

        if (Util.haveInternet(getBaseContext()) == false) {

            llImageResultView.setVisibility(View.GONE);
            progressRelatedWords.setVisibility(View.GONE);
            tvProgressRelatedWords.setVisibility(View.VISIBLE);
            tvProgressRelatedWords.setText(R.string.error_required_internet);

            progressOppositWords.setVisibility(View.GONE);
            tvProgressOppositWords.setVisibility(View.VISIBLE);
            tvProgressOppositWords.setText(R.string.error_required_internet);

            return;
        }

        //Load Related Word
        JsonObject object = new JsonObject();
        object.addProperty(JSON_KEY_Q, word);
        object.addProperty(JSON_KEY_IMAGE_RESULT, false);

        Retrofit retrofit = RetrofitClient.getInstance().build(this);

        // When no Retrofit instance is built, no request is made and the loading indicators stay
        // as they are.
        if (retrofit != null) {
            DefinitionApi api = retrofit.create(DefinitionApi.class);
            Call<BaseResponse<ResultModel>> call = api.getDataModel(JsonUtil.packageJson(getBaseContext(), object));

            call.enqueue(new DefinitionApiCallback<BaseResponse<ResultModel>>(getBaseContext()) {
                @Override
                public void onResponseWithData(BaseResponse<ResultModel> response) {
                    super.onResponseWithData(response);
                    // The field is set before onReceivedData because drawKeywords and
                    // getImageResultJsonStrimg read the field, not the parameter.
                    mOnlineDefinition = response.getData();
                    onReceivedData(response.getData());
                }

                @Override
                protected void onCatchApiError(ErrorResponse error, Response<BaseResponse<ResultModel>> response) {

                    llImageResultView.setVisibility(View.GONE);

                    progressRelatedWords.setVisibility(View.GONE);

                    progressOppositWords.setVisibility(View.GONE);

                    tvProgressRelatedWords.setText(R.string.error_required_internet);
                    tvProgressRelatedWords.setVisibility(View.VISIBLE);
                    tvProgressOppositWords.setText(R.string.error_required_internet);
                    tvProgressOppositWords.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    /**
     * Disables the tapped button before anything else, so each button can be used once per screen;
     * the offline return happens after this, leaving it disabled with nothing sent.
     */
    public void onClick_Vote(View v) {
        v.setEnabled(false);
        v.setClickable(false);

        JsonObject object = new JsonObject();
        object.addProperty("q", word);

        if(Util.haveInternet(getBaseContext()) == false){
            return;
        }

        // The vote type is chosen by which button was tapped: up sends VOTE_LIKE, any other id
        // sends VOTE_DISLIKE.
        if (v.getId() == R.id.imgBtnVoteUp) {
            object.addProperty("type", Definition.VOTE_LIKE);

        } else {
            object.addProperty("type", Definition.VOTE_DISLIKE);
        }

        Retrofit retrofit = RetrofitClient.getInstance().build(this);

        if (retrofit != null) {
            DefinitionApi api = retrofit.create(DefinitionApi.class);
            Call<BaseResponse<DefinitionVote>> call = api.submitVote(JsonUtil.packageJson(getBaseContext(), object));
            call.enqueue(new DefinitionApiCallback<BaseResponse<DefinitionVote>>(getBaseContext()) {
                @Override
                public void onResponseWithData(BaseResponse<DefinitionVote> response) {
                    super.onResponseWithData(response);

                    // Both counters are refreshed from the returned totals; an error response
                    // changes nothing.
                    if (response.getData() != null) {
                        imgBtnVoteUp.setBoldText(String.valueOf(response.getData().getLike()));
                        imgBtnVoteDown.setBoldText(String.valueOf(response.getData().getDislike()));
                    }
                }

                @Override
                protected void onCatchApiError(ErrorResponse error, Response<BaseResponse<DefinitionVote>> response) {

                }
            });
        }

    }

    /**
     * The parameter shadows the field of the same name; the success callback passes the same
     * object it has just stored. A result counts as empty when it is null or has no English text,
     * no Myanmar text and no related words.
     */
    private void onReceivedData(final ResultModel mOnlineDefinition) {
        progressSearchingOnInternet.setVisibility(View.GONE);
        if (mOnlineDefinition == null ||
                (mOnlineDefinition != null &&
                        mOnlineDefinition.getEn() == null &&
                        mOnlineDefinition.getMm() == null &&
                        mOnlineDefinition.getRelatedWords() == null)) {

            //No Result
            progressRelatedWords.setVisibility(View.GONE);
            progressOppositWords.setVisibility(View.GONE);
            tvProgressRelatedWords.setText(R.string.label_not_found);
            tvProgressRelatedWords.setVisibility(View.VISIBLE);

            llRelatedWords.setVisibility(View.GONE);
            llOppositWords.setVisibility(View.GONE);

            tvProgressOppositWords.setVisibility(View.VISIBLE);
            tvProgressOppositWords.setText(R.string.label_not_found);

            llImageResultView.setVisibility(View.GONE);

            return;
        }

        // The keyword sections and image previews are drawn from the stored result before the
        // counters and banner below are updated.
        if (mOnlineDefinition != null) {
            drawKeywords(KeywordsView.KEYWORD_TYPE_SIMILAR);
            drawKeywords(KeywordsView.KEYWORD_TYPE_OPPOSIT);
            drawImageResult(mOnlineDefinition.getImages());

            //Use the online Myanmar definition when there is no local one.
            if (mDefinition == null) {
                if(mOnlineDefinition.getMm() != null){
                    tvDefinitionMm.setText(Html.fromHtml(mOnlineDefinition.getMm()));
                }
            }

            progressSearchingOnInternet.setVisibility(View.GONE);
        }

        // An image list, even an empty one, puts its size on the image button and switches it to
        // the enabled camera icon.
        if (mOnlineDefinition.getImages() != null) {
            imgResultBtn.setBoldText(String.valueOf(mOnlineDefinition.getImages().size()));
            imgResultBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_camera,0);
        }

        if (mOnlineDefinition.getVote() != null) {
            imgBtnVoteUp.setBoldText(String.valueOf(mOnlineDefinition.getVote().getLike()));
            imgBtnVoteDown.setBoldText(String.valueOf(mOnlineDefinition.getVote().getDislike()));
        }

        if (mOnlineDefinition.getBanner() != null) {
            // The banner load is skipped once the activity is finishing, so no image load starts
            // for a screen that is going away.
            if (isFinishing()) {
                //Do nothing...
            } else {


                try {
                    Glide
                            .with(this)
                            .load(mOnlineDefinition.getBanner().getBannerImageUrl())
                            .error(getDrawable(R.drawable.no_image))
                            .into(imgIxralioBanner);
                    Animation aniFade = AnimationUtils.loadAnimation(this, R.anim.fadein);
                    imgIxralioBanner.setAnimation(aniFade);
                    imgIxralioBanner.setVisibility(View.VISIBLE);
                    imgIxralioBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Open banner link
                            try {
                                // Opens the banner's redirect URL; any failure to open it is
                                // ignored.
                                startActivityForUrl(mOnlineDefinition.getBanner().getRedirectUrl());
                            } catch (Exception e) {
                                //Do nothing...
                            }

                        }
                    });
                } catch (Exception e) {
                    //Catch all exception
                }
            }
        }
    }


    /**
     * Fills one keyword section from mOnlineDefinition; returns without touching either section
     * unless the result and both word lists are non-null.
     */
    void drawKeywords(int type) {
        if (mOnlineDefinition == null) {
            return;
        }

        if (mOnlineDefinition.getOppositWords() == null || mOnlineDefinition.getRelatedWords() == null) {
            return;
        }

        if (type == KeywordsView.KEYWORD_TYPE_SIMILAR) {
            progressRelatedWords.setVisibility(View.GONE);
            tvProgressRelatedWords.setVisibility(View.VISIBLE);

            // The full related list is kept as JSON in the view's tag, which
            // onClick_AllRelatedKeywords passes on to RelatedWordsActivity.
            llRelatedWords.setTag(new Gson().toJson(mOnlineDefinition.getRelatedWords()));

            if (mOnlineDefinition.getRelatedWords() != null && !mOnlineDefinition.getRelatedWords().isEmpty()) {
                llRelatedWords.addKeywords(mOnlineDefinition.getRelatedWords(), 6);

                tvProgressRelatedWords.setVisibility(View.GONE);
                // The label counts the whole list; e.g. 14 related words put 14 into the label.
                tvLabelSynonyms.setText(getString(R.string.label_synonyms_with_arg, mOnlineDefinition.getRelatedWords().size()));

            } else {
                // An empty list leaves the message view visible with the no-data text.
                tvProgressRelatedWords.setText(R.string.label_no_data_to_display);
            }


        } else if (type == KeywordsView.KEYWORD_TYPE_OPPOSIT) {
            progressOppositWords.setVisibility(View.GONE);
            tvProgressOppositWords.setVisibility(View.VISIBLE);

            // The full opposite list is stored the same way for onClick_AllOppositKeywords.
            llOppositWords.setTag(new Gson().toJson(mOnlineDefinition.getOppositWords()));
            if (mOnlineDefinition.getOppositWords() != null && !mOnlineDefinition.getOppositWords().isEmpty()) {
                llOppositWords.addKeywords(mOnlineDefinition.getOppositWords(), 6);

                tvProgressOppositWords.setVisibility(View.GONE);
                tvLabelOpposit.setText(getString(R.string.label_opposite_with_arg, mOnlineDefinition.getOppositWords().size()));

            } else {
                tvProgressOppositWords.setText(R.string.label_no_data_to_display);
            }
        }
    }

    /**
     * Shows the image count and previews up to three images; a null or empty list hides the whole
     * image section.
     */
    void drawImageResult(ArrayList<GoogleImageModel> imageList) {
        if (imageList == null || (imageList != null && imageList.isEmpty())) {
            llImageResultView.setVisibility(View.GONE);
            return;
        }

        TextViewStyled tvImageResultTitle = llImageResultView.findViewById(R.id.tvImageResultTitle);
        tvImageResultTitle.setText(getString(R.string.label_image_result_count_with_arg, imageList.size()));

        llImagesContainer.setVisibility(View.VISIBLE);
        progressImageResult.setVisibility(View.GONE);

        try {
            // Only the first three images are previewed
            for (int i = 0; i < imageList.size(); i++) {
                GoogleImageModel imageModel = imageList.get(i);

                if (imageModel.getLink() != null) {
                    if (i <= 2) {

                        if (i == 0) {
                            Glide
                                    .with(this)
                                    .load(imageModel.getLink())
                                    .error(getDrawable(R.drawable.no_image))
                                    .into((ImageView) llImageResultView.findViewById(R.id.imgPreview1));
                        }

                        if (i == 1) {
                            Glide
                                    .with(this)
                                    .load(imageModel.getLink())
                                    .error(getDrawable(R.drawable.no_image))
                                    .into((ImageView) llImageResultView.findViewById(R.id.imgPreview2));
                        }

                        if (i == 2) {
                            Glide
                                    .with(this)
                                    .load(imageModel.getLink())
                                    .error(getDrawable(R.drawable.no_image))
                                    .into((ImageView) llImageResultView.findViewById(R.id.imgPreview3));
                        }

                    } else {
                        // The loop stops at the first entry with a link at index 3 or beyond.
                        break;
                    }
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the online image list as JSON for GoogleImageResultActivity, or null before any
     * online result exists.
     */
    private String getImageResultJsonStrimg() {
        if (mOnlineDefinition != null) {
            return new Gson().toJson(mOnlineDefinition.getImages());
        }
        return null;
    }

    /**
     * Opens the result list for the trimmed English text after a 100 ms delay.
     */
    public void onClick_Swipe(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ResultActivity.this, ResultListFragmentActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, tvDefinitionEn.getText().toString().trim());
                startActivity(intent);
            }
        }, 100);

    }


    /**
     * Called by the speech engine once binding ends; any status other than SUCCESS only shows the
     * error toast, leaving the language unset.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            Locale locale = Locale.getDefault();

            if (locale == null) {
                ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
                return;
            }

            if (status == TextToSpeech.LANG_MISSING_DATA
                    || status == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
            } else {
                try {
                    // An unsupported locale or one without its data gives the error toast.
                    int result = tts.setLanguage(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
                    }
                } catch (IllegalStateException e) {
                    ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
                } catch (Exception e) {
                    ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
                }
            }
        } else {
            ToastUtil.showLongErrorToast(ResultActivity.this, getString(R.string.error_tts_failed_to_initialized));
        }

    }

    /**
     * Passes the related-word JSON stored in the tag by drawKeywords; before that runs the tag is
     * null.
     */
    public void onClick_AllRelatedKeywords(View view) {
        Intent intent = new Intent(this, RelatedWordsActivity.class);
        intent.putExtra(RelatedWordsActivity.EXTRA_WORDS, (String) llRelatedWords.getTag());
        intent.putExtra(Intent.EXTRA_TEXT, word);
        startActivity(intent);
    }

    public void onClick_AllOppositKeywords(View view) {
        Intent intent = new Intent(this, RelatedWordsActivity.class);
        intent.putExtra(RelatedWordsActivity.EXTRA_WORDS, (String) llOppositWords.getTag());
        // EXTRA_UID tells RelatedWordsActivity to treat the list as opposite words.
        intent.putExtra(Intent.EXTRA_UID, RelatedWordsActivity.RELATED_WORD_OPPOSIT);
        intent.putExtra(Intent.EXTRA_TEXT, word);
        startActivity(intent);
    }

}
