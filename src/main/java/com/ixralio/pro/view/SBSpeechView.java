/*
 * A centred speaker button swaps to a small spinner when tapped, and back when
 * notifySpeechSuccessfully is called. The button and spinner are created in onFinishInflate, so
 * they exist only for views inflated from layout XML, and notifySpeechSuccessfully must only be
 * called after that inflation. A tap first tells the optional SBSpeechViewListener and then swaps
 * the views. The caller starts playback from OnClickSoundBtn and calls notifySpeechSuccessfully
 * when it finishes.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixralio.pro.R;

public class SBSpeechView extends LinearLayout {

    private Context mContext;
    private SBSpeechViewListener listener;
    private ImageButton imgBtnPlaySound;
    private ProgressBar progressLoading;

    public SBSpeechView(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER);
    }

    public SBSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setGravity(Gravity.CENTER);
    }

    public SBSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setGravity(Gravity.CENTER);
    }

    private void init() {

        imgBtnPlaySound = new ImageButton(mContext);
        imgBtnPlaySound.setImageResource(R.drawable.icon_speaker);
        // Resource 0 clears the button's background, leaving only the icon.
        imgBtnPlaySound.setBackgroundResource(0);
        imgBtnPlaySound.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imgBtnPlaySound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no listener set the swap still happens, and the spinner stays visible until
                // notifySpeechSuccessfully is called.
                if (listener != null) {
                    listener.OnClickSoundBtn();
                }

                imgBtnPlaySound.setVisibility(GONE);
                progressLoading.setVisibility(VISIBLE);

            }
        });
        addView(imgBtnPlaySound);

        progressLoading = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        progressLoading.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressLoading.setVisibility(GONE);
        addView(progressLoading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void setSBSpeechViewListener(SBSpeechViewListener speechViewListener) {
        listener = speechViewListener;
    }

    public void notifySpeechSuccessfully() {
        progressLoading.setVisibility(GONE);
        imgBtnPlaySound.setVisibility(VISIBLE);
    }

    public interface SBSpeechViewListener {
        void OnClickSoundBtn();
    }
}
