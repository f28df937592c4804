/*
 * Shows a styled long toast with a message and a background colour chosen by TOAST_TYPE. The Toast
 * and its view holder are built on the first call and reused, and each call restyles them before
 * showing. The three showLong methods only pick a type.
 */
package com.ixralio.pro.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralio.pro.R;

/**
 * Keeps a single Toast and its inflated view in static fields, built on the application context so
 * that no screen is held by them.
 */
public class ToastUtil {

	/**
	 * Shared by all calls and set only while null, so it is never rebuilt once created.
	 */
	private static Toast toast;
	private static ToastHolder toastHolder;

	public enum TOAST_TYPE {TOAST_TYPE_INFO, TOAST_TYPE_SUCCESS, TOAST_TYPE_DANGER}

	private static class ToastHolder {
		LinearLayout llToast;
		ImageView ivToastIcon;
		TextView tvToastMessage;
	}

	public static void showToast(final Context context, final String message,
			final TOAST_TYPE toastType) {

		try {
			// Only the first call inflates layout_toast; later calls reuse the same views, so a
			// new message overwrites the text of the shared view.
			if (null == toast) {
				toast = new Toast(context.getApplicationContext());

				final ViewGroup view = (ViewGroup) LayoutInflater.from(context.getApplicationContext())
						.inflate(R.layout.layout_toast, null);
				toastHolder = new ToastHolder();
				toastHolder.llToast = (LinearLayout) view;
				toastHolder.ivToastIcon = view
						.findViewById(R.id.ivToastIcon);
				toastHolder.tvToastMessage = view
						.findViewById(R.id.tvToastMessage);

				toast.setView(view);
			}

			// Any type other than DANGER or SUCCESS, including null, gets the inverse background.
			if (toastType == TOAST_TYPE.TOAST_TYPE_DANGER)
				toastHolder.llToast
						.setBackgroundResource(R.drawable.bg_toast_danger);
			else if (toastType == TOAST_TYPE.TOAST_TYPE_SUCCESS)
				toastHolder.llToast
						.setBackgroundResource(R.drawable.bg_toast_success);
			else
				toastHolder.llToast
						.setBackgroundResource(R.drawable.bg_toast_inverse);

			// Padding is set after the background because a background drawable with its own
			// padding replaces the view's padding; the values are raw pixels, not dp.
			toastHolder.llToast.setPadding(30, 20, 30, 20);
			toast.setDuration(Toast.LENGTH_LONG);
			toastHolder.tvToastMessage.setText(message);
			// The icon is hidden on every call, so ivToastIcon never shows.
			toastHolder.ivToastIcon.setVisibility(View.GONE);

			// Any exception from inflating or showing, such as a call from a thread without a
			// Looper, is swallowed and no toast appears.
			toast.show();
		}catch (final Exception ex){
		}
	}

	public static void showLongInfoToast(final Context context, final String message){
		showToast(context, message, TOAST_TYPE.TOAST_TYPE_INFO);
	}

	public static void showLongErrorToast(final Context context, final String message){
		showToast(context, message, TOAST_TYPE.TOAST_TYPE_DANGER);
	}

	public static void showLongSuccessToast(final Context context, final String message){
		showToast(context, message, TOAST_TYPE.TOAST_TYPE_SUCCESS);
	}

}
